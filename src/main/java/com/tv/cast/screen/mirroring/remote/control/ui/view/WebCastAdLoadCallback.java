/*
 * Ad load result for the web-cast ad view: a loaded native ad is bound into the view and a failure
 * changes nothing.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.google.android.gms.ads.nativead.NativeAd;
import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.WebCastAdView;

/**
 * Binds the web-cast screen's native ad once loaded. Without an ad the view keeps the promoted app.
 */
public class WebCastAdLoadCallback implements NativeAdManager.NativeLoadCallback {
    public final WebCastAdView view;
    public final String placement;

    public WebCastAdLoadCallback(WebCastAdView view, String placement) {
        this.view = view;
        this.placement = placement;
    }

    @Override
    public void onLoaded(NativeAd ad) {
        // Binding goes through WebCastAdView's static helper, with the view passed in.
        WebCastAdView.bindNativeAd(view, ad);
    }

    @Override
    public void onFailed() {
        // the promoted app stays on screen
    }
}
