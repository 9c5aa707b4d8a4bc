/*
 * Each instance is tied to one row's MediaBean. On a tap it passes that bean to the adapter's
 * listener, reading adapter.listener at click time, so a listener set after the row was bound
 * still gets it; with no listener set, nothing happens.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.adapter.WebVideoAdapter;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;

/**
 * Row tap in the detected-web-videos sheet: hands the row's video to the adapter's listener.
 */
public class WebVideoItemClickListener implements View.OnClickListener {
    public final WebVideoAdapter adapter;
    public final MediaBean bean;

    public WebVideoItemClickListener(WebVideoAdapter adapter, MediaBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onMediaClick(bean);
        }
    }
}
