/*
 * Closes the row's popup menu, logs a cast_video event, then asks the video fragment to cast the
 * item at the row's position.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;
import android.widget.PopupWindow;

import com.tv.cast.screen.mirroring.remote.control.ui.fragment.VideoFragment;

/**
 * "Cast" in a video row's menu.
 */
public class CastClickListener implements View.OnClickListener {

    private final VideoFragment fragment;
    /**
     * Position of the row whose menu was opened, passed unchanged to castVideo.
     */
    private final int position;
    private final PopupWindow popup;

    public CastClickListener(VideoFragment fragment, int position, PopupWindow popup) {
        this.fragment = fragment;
        this.position = position;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        EventTracker.logEvent("cast_video");
        fragment.castVideo(position);
    }
}
