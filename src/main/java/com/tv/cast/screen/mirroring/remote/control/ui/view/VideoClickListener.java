/*
 * Forwards the no-permission panel's Allow tap to the fragment's permission request.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.ui.fragment.VideoFragment;

/**
 * "Allow" on the video tab's no-permission panel: asks for the video read permission.
 */
public class VideoClickListener implements View.OnClickListener {
    public final VideoFragment fragment;

    public VideoClickListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestPermission(true);
    }
}
