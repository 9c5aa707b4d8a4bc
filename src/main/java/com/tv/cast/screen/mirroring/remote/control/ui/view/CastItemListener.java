/*
 * Closes the row's popup menu, then hands the row's position to the audio fragment's playItem;
 * unlike the video menu, it logs no event.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;
import android.widget.PopupWindow;

import com.tv.cast.screen.mirroring.remote.control.ui.fragment.AudioFragment;

/**
 * "Cast" in an audio row's menu.
 */
public class CastItemListener implements View.OnClickListener {

    private final AudioFragment fragment;
    private final int position;
    private final PopupWindow popup;

    public CastItemListener(AudioFragment fragment, int position, PopupWindow popup) {
        this.fragment = fragment;
        this.position = position;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before playItem runs, so the menu is gone whatever that call opens.
        popup.dismiss();
        fragment.playItem(position);
    }
}
