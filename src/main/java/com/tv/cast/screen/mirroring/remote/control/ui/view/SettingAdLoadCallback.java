/*
 * Receives the native ad manager's result for the settings screen. A loaded ad is bound into the
 * view and adBound is set only while the activity is alive; a failure changes nothing.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.app.Activity;

import com.google.android.gms.ads.nativead.NativeAd;
import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.SettingNativeADView;

/**
 * Binds the settings screen's native ad once loaded, while the activity is still open. Without an
 * ad the view keeps the promoted app.
 */
public class SettingAdLoadCallback implements NativeAdManager.NativeLoadCallback {
    public final SettingNativeADView view;
    public final Activity activity;
    public final SettingNativeADView.LoadCallback callback;
    public final String placement;

    public SettingAdLoadCallback(SettingNativeADView view, Activity activity, SettingNativeADView.LoadCallback callback,
                                 String placement) {
        this.view = view;
        this.activity = activity;
        this.callback = callback;
        this.placement = placement;
    }

    @Override
    public void onLoaded(NativeAd ad) {
        // The load can finish after the screen has closed; the ad is then not bound into the dead
        // activity's views.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            SettingNativeADView.bindNativeAd(view, ad);
            view.adBound = true;
        }
    }

    @Override
    public void onFailed() {
        // the promoted app stays on screen
    }
}
