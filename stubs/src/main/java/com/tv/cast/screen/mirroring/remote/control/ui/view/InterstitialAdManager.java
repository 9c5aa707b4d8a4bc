// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows interstitials. No ad is ever shown: showInterstitial tells the callback at once that the
 * ad is closed, so the screen goes on.
 */
public class InterstitialAdManager {
    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();

    public final Object lock = new Object();
    private final Config adConfig = new Config();

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    // listener: always null from the app
    public void load(Application app, Object listener) {
    }

    /**
     * Would show the splash unit's ad once loaded; nothing is ever loaded.
     */
    public void show(Application app, UnitState state) {
    }

    public void showInterstitial(Activity activity, String placement, AdSlot unit, final AdCloseCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onClose(false);
                callback.onAdClosed(false);
            }
        });
    }

    public Config getAdConfig() {
        return adConfig;
    }

    public static class Config {
        public AdSlot interstitialAdUnit = AdConstants.INTERSTITIAL_SLOT;
    }
}
