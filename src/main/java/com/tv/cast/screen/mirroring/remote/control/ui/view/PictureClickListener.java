package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.ui.fragment.PictureFragment;

/**
 * "Allow" on the picture tab's no-permission panel: asks for the image read permission.
 */
public class PictureClickListener implements View.OnClickListener {
    public final PictureFragment fragment;

    public PictureClickListener(PictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestPermission(true);
    }
}
