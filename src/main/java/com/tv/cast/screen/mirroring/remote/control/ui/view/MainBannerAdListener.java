/*
 * Switches MainActivity's banner area on the ad result. A loaded banner shows its container and
 * frame and hides the promotion card; a failure hides the frame and shows the card.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.MainActivity;

/**
 * MainActivity's banner: shows the banner when one loaded, otherwise the app's own promotion card.
 */
public class MainBannerAdListener implements BannerAdManager.BannerListener {
    public final MainActivity activity;

    public MainBannerAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        activity.rlLayout.setVisibility(View.VISIBLE);
        activity.mFrameBanner.setVisibility(View.VISIBLE);
        activity.mSmallOurApps.setVisibility(View.GONE);
    }

    @Override
    public void onFailed() {
        // On failure rlLayout's visibility is left unchanged.
        activity.mFrameBanner.setVisibility(View.GONE);
        activity.mSmallOurApps.setVisibility(View.VISIBLE);
    }
}
