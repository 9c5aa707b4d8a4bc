/*
 * Switches between the banner container and the promotion card on the banner manager's load
 * result. Each callback makes one of the two visible and hides the other.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.ScreenMirrorActivity;

/**
 * ScreenMirrorActivity's banner: shows the banner when one loaded, otherwise the app's own promotion card.
 */
public class ScreenMirrorBannerAdListener implements BannerAdManager.BannerListener {
    public final ScreenMirrorActivity activity;

    public ScreenMirrorBannerAdListener(ScreenMirrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        activity.mFlBanner.setVisibility(View.VISIBLE);
        activity.mAdScreen.setVisibility(View.GONE);
    }

    @Override
    public void onFailed() {
        // On failure the container is removed from the layout, so the card takes its slot.
        activity.mFlBanner.setVisibility(View.GONE);
        activity.mAdScreen.setVisibility(View.VISIBLE);
    }
}
