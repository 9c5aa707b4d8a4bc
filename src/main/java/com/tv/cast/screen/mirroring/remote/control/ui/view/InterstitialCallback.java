/*
 * Callback given to the ad code by MainActivity. The adShown flag is ignored: whatever the
 * outcome, the loading overlay is hidden.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.MainActivity;

/**
 * Told when MainActivity's "enter" interstitial is over (closed, failed or skipped): hides the
 * "ad loading" overlay.
 */
public class InterstitialCallback implements AdCloseCallback {
    public final MainActivity activity;

    public InterstitialCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed(boolean adShown) {
        // Skipped when the activity is finishing or the overlay view was never set, so a late
        // callback does not touch a screen that is going away.
        if (!activity.isFinishing() && activity.mAdLoaing != null) {
            activity.mAdLoaing.setVisibility(View.GONE);
        }
    }
}
