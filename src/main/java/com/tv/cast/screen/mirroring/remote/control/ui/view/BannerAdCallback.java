/*
 * BannerAdManager listener for SearchDeviceActivity that switches between its banner container and
 * its own card. Each callback shows one and hides the other, so exactly one is visible after
 * either result.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.SearchDeviceActivity;

/**
 * SearchDeviceActivity's banner: shows the banner when one loaded, otherwise the app's own promotion card.
 */
public class BannerAdCallback implements BannerAdManager.BannerListener {
    public final SearchDeviceActivity activity;

    public BannerAdCallback(SearchDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        activity.mFlBanner.setVisibility(View.VISIBLE);
        activity.mAdView.setVisibility(View.GONE);
    }

    @Override
    public void onFailed() {
        activity.mFlBanner.setVisibility(View.GONE);
        activity.mAdView.setVisibility(View.VISIBLE);
    }
}
