// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Loads native ads for the app's ad views. No ad is ever loaded: every load reports failure, so
 * the views keep the app's own promotion.
 */
public class NativeAdManager {
    public static final NativeAdManager instance = new NativeAdManager();

    public void loadNativeAd(Activity activity, ViewGroup container, AdSlot unit, String placement,
                             final NativeLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed();
            }
        });
    }

    // No ad was bound to the container, so there is nothing to destroy, pause or resume.
    public void destroyAd(ViewGroup container) {
    }

    public void pauseAd(ViewGroup container) {
    }

    public void resumeAd(ViewGroup container) {
    }

    /**
     * Told how a native ad load ended.
     */
    public interface NativeLoadCallback {
        void onLoaded(NativeAd ad);

        void onFailed();
    }
}
