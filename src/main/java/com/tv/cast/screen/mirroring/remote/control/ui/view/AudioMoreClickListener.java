/*
 * Click handler bound to one row of MediaAdapter that passes the tapped button and the row's
 * position to the adapter's onMediaActionListener.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.adapter.MediaAdapter;

/**
 * More button of an audio row. The list's listener opens the Add / Play / Cast menu anchored to
 * the button.
 */
public class AudioMoreClickListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    /**
     * The row's position as it was when this listener was created.
     */
    public final int position;

    public AudioMoreClickListener(MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens while the adapter has no action listener set.
        if (adapter.onMediaActionListener != null) {
            adapter.onMediaActionListener.onMoreClick(v, position);
        }
    }
}
