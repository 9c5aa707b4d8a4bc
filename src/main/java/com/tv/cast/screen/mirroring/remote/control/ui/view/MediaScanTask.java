package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.AudioFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's music from the MediaStore off the main thread and hands it to the audio tab.
 * Audio is typed "audio/mp3", the type the cast screens recognise audio by.
 */
public class MediaScanTask implements Runnable {
    public final AudioFragment fragment;

    public MediaScanTask(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<MediaBean> songs = new ArrayList<>();
        Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION};
        try (Cursor cursor = fragment.requireContext().getContentResolver().query(contentUri, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                MediaBean bean = new MediaBean();
                bean.setFilepath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                bean.setFilename(name);
                bean.setDisplayName(name);
                bean.setAuthor(artist == null ? MediaStore.UNKNOWN_STRING : artist);
                bean.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                bean.setMimeType("audio/mp3");
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                bean.setUri(ContentUris.withAppendedId(contentUri, id).toString());
                bean.setAudioCoverPos(songs.size());
                bean.setLocalMediaType("audio");
                songs.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainHandler.getHandler().post(() -> {
            if (!fragment.isAdded()) {
                return;
            }
            fragment.pendingList.clear();
            fragment.pendingList.addAll(songs);
            fragment.mAdapter.setData(fragment.pendingList);
            if (songs.isEmpty()) {
                fragment.mLoading.setText(R.string.no_audio);
            } else {
                fragment.mRvAudio.setVisibility(View.VISIBLE);
                fragment.mClAudioEmpty.setVisibility(View.GONE);
            }
        });
    }
}
