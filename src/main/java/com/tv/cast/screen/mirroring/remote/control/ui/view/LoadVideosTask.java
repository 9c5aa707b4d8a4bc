/*
 * Background loader for VideoFragment. It queries MediaStore videos newest first and builds a
 * MediaBean for each row, with duration, a resolution string, MIME type and content URI. Each bean
 * also gets the most recent cast history row for the same path, if any. The list is posted to the
 * main thread, which hands it to the adapter's setData and shows either the list or the no-video
 * message.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.bean.CastHistoryBean;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.VideoFragment;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's videos from the MediaStore, newest first, off the main thread, each with its
 * newest cast history entry for the resume bar, and hands them to the video list.
 */
public class LoadVideosTask implements Runnable {
    public final VideoFragment fragment;

    public LoadVideosTask(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<MediaBean> videos = new ArrayList<>();
        Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.MIME_TYPE};
        try (Cursor cursor = fragment.requireContext().getContentResolver().query(contentUri, projection, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                MediaBean bean = new MediaBean();
                bean.setFilepath(path);
                bean.setFilename(name);
                bean.setDisplayName(name);
                bean.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                // The resolution is written as width, "x", height; 1920 and 1080 give 1920x1080.
                bean.setResolution(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)) + "x"
                        + cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)));
                bean.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)));
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                bean.setUri(ContentUris.withAppendedId(contentUri, id).toString());
                bean.setLocalMediaType("video");
                // One database query runs per video, newest history row first. findFirst gives
                // null when the video was never cast, so such beans carry no history.
                bean.setCastHistoryBean(LitePal.where("filepath = ? and localMediaType = ?", path, "video")
                        .order("currentDateTime desc").findFirst(CastHistoryBean.class));
                videos.add(bean);
            }
        } catch (Exception e) {
            // An exception ends the scan, but the videos read up to that point are still posted.
            e.printStackTrace();
        }
        MainHandler.getHandler().post(() -> {
            // A detached fragment is left alone.
            if (!fragment.isAdded()) {
                return;
            }
            // A new list: setData empties the adapter's list, which is the fragment's, first.
            fragment.adapter.setData(videos);
            if (videos.isEmpty()) {
                // With no videos the list stays hidden, and only the loading text changes.
                fragment.mLoading.setText(R.string.no_video);
            } else {
                fragment.mRvVideo.setVisibility(View.VISIBLE);
                fragment.mClVideoEmpty.setVisibility(View.GONE);
            }
        });
    }
}
