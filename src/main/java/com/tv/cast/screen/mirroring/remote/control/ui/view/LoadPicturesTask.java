/*
 * Background loader for PictureFragment. It queries MediaStore images newest first and builds a
 * MediaBean for each row, with path, names, MIME type and content URI. The beans are grouped by
 * parent folder in a LinkedHashMap. The folder list is posted to the main thread, where it
 * replaces the fragment's items and either shows the grid or switches the loading text to the
 * no-picture message.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.PictureFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's pictures from the MediaStore, newest first, off the main thread, groups them
 * by folder and hands the folders to the picture tab.
 */
public class LoadPicturesTask implements Runnable {
    public final PictureFragment fragment;

    public LoadPicturesTask(PictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // LinkedHashMap keeps insertion order. Because rows arrive newest first, folders end up
        // ordered by their newest picture.
        Map<String, PictureFolder> folders = new LinkedHashMap<>();
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE};
        // try-with-resources closes the cursor. A null cursor just skips the loop and leaves no
        // folders.
        try (Cursor cursor = fragment.requireContext().getContentResolver().query(contentUri, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                MediaBean bean = new MediaBean();
                bean.setFilepath(path);
                bean.setFilename(name);
                bean.setDisplayName(name);
                bean.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)));
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                // The content URI is built from the row id; id 42 gives EXTERNAL_CONTENT_URI
                // followed by /42.
                bean.setUri(ContentUris.withAppendedId(contentUri, id).toString());
                bean.setLocalMediaType("image");
                String dir = new File(path).getParent();
                PictureFolder folder = folders.get(dir);
                if (folder == null) {
                    folder = new PictureFolder(dir);
                    // The first bean seen for a folder becomes its cover, which, given the sort
                    // order, is its newest picture.
                    folder.cover = bean;
                    folders.put(dir, folder);
                }
                folder.pictures.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<PictureFolder> result = new ArrayList<>(folders.values());
        MainHandler.getHandler().post(() -> {
            // The fragment may have been detached while the query ran; in that case nothing is
            // touched.
            if (!fragment.isAdded()) {
                return;
            }
            fragment.items.clear();
            fragment.items.addAll(result);
            fragment.adapter.notifyDataSetChanged();
            if (result.isEmpty()) {
                // With no folders the grid stays hidden, and only the loading text changes.
                fragment.mLoading.setText(R.string.no_picture);
            } else {
                fragment.mRvPicture.setVisibility(View.VISIBLE);
                fragment.mClImageEmpty.setVisibility(View.GONE);
            }
        });
    }
}
