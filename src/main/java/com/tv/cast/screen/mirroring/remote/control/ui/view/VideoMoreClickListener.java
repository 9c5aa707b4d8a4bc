/*
 * Forwards a row's more-button tap, with the row's position, to the adapter's action listener.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.adapter.MediaAdapter;

/**
 * More button of a video row. The list's listener opens the Add / Play / Cast menu anchored to
 * the button.
 */
public class VideoMoreClickListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    /**
     * The position is fixed when the listener is created at bind time.
     */
    public final int position;

    public VideoMoreClickListener(MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // No listener set means the tap is ignored.
        if (adapter.onMediaActionListener != null) {
            adapter.onMediaActionListener.onMoreClick(v, position);
        }
    }
}
