// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * The "enter" interstitial manager. It is switched off: no ad unit, mode 0, and showAd reports
 * the ad closed at once.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private final UnitHolder state = new UnitHolder();
    private final Config config = new Config();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return false;
    }

    public UnitHolder getState() {
        return state;
    }

    // listener: always null from the app
    public void connect(Application app, CastConnectOptions options, Object listener) {
    }

    public Config getConfig() {
        return config;
    }

    public void showAd(Activity activity, AdRequest request, final AdCloseCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onClose(false);
                callback.onAdClosed(false);
            }
        });
    }

    public static class Config {
        public AdSlot adUnitId;
        // 1: show through AdManager, 2: through AdShowManager, else the default path
        public int mode;
    }
}
