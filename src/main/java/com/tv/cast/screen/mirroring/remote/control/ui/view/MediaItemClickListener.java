package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.adapter.MediaAdapter;

/**
 * Row tap in MediaAdapter. The position is the one bound with the row; the list's listener casts
 * or opens the media through onItemClick.
 */
public class MediaItemClickListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final int position;

    public MediaItemClickListener(MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.onMediaActionListener != null) {
            adapter.onMediaActionListener.onItemClick(position);
        }
    }
}
