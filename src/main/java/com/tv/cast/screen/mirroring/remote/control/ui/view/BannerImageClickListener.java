/*
 * Click listener for slideshow pages that flips a single visibility flag held by
 * PictureBannerAdapter and passes it to the adapter's activity.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.adapter.PictureBannerAdapter;

/**
 * Tap on a slideshow page: hides or shows the top bar, for an unobstructed view of the picture.
 */
public class BannerImageClickListener implements View.OnClickListener {
    public final PictureBannerAdapter adapter;

    public BannerImageClickListener(PictureBannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The flag lives on the adapter, so every page toggles the same state.
        adapter.topViewVisible = !adapter.topViewVisible;
        adapter.activity.setTopViewVisible(adapter.topViewVisible);
    }
}
