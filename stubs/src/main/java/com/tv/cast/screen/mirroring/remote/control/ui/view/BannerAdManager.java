// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Loads banner ads into a frame. No banner is ever added: every load reports failure, so the
 * screen shows its own content instead.
 */
public class BannerAdManager {
    public static final BannerAdManager instance = new BannerAdManager();

    /**
     * @param size an AdSize, or AdEventHandler.defaultListener for the adaptive main-page banner
     */
    public void loadBanner(Context context, FrameLayout container, AdSlot unit, String placement, Object size,
                           final BannerListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed();
            }
        });
    }

    // No banner was added to the frame, so there is nothing to destroy, pause or resume.
    public void destroyBanner(FrameLayout container) {
    }

    public void pauseBanner(FrameLayout container) {
    }

    public void resumeBanner(FrameLayout container) {
    }

    /**
     * Told how a banner load ended.
     */
    public interface BannerListener {
        void onLoaded();

        void onFailed();
    }
}
