/*
 * Connects the native ad loader to the exit sheet: on success it copies the ad's assets into the
 * sheet's views, registers those views with the ad view and marks the sheet ready.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.google.android.gms.ads.nativead.NativeAd;
import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.ExitNativeAdView;

/**
 * Fills the exit sheet when its native ad loaded and makes the sheet showable. Without an ad the
 * sheet stays unshowable, so back exits at once.
 */
public class ExitAdLoadCallback implements NativeAdManager.NativeLoadCallback {
    public final ExitNativeAdView dialog;

    public ExitAdLoadCallback(ExitNativeAdView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoaded(NativeAd ad) {
        dialog.nativeAd = ad;
        // A native ad may have no icon, and then the layout's icon stays.
        if (ad.getIcon() != null) {
            dialog.iconView.setImageDrawable(ad.getIcon().getDrawable());
        }
        dialog.headlineView.setText(ad.getHeadline());
        dialog.bodyView.setText(ad.getBody());
        dialog.downloadView.setText(ad.getCallToAction());
        dialog.adView.setIconView(dialog.iconView);
        dialog.adView.setHeadlineView(dialog.headlineView);
        dialog.adView.setBodyView(dialog.bodyView);
        dialog.adView.setMediaView(dialog.mediaView);
        dialog.adView.setCallToActionView(dialog.downloadView);
        // Called after the asset views are registered, so the ad view binds the ad to them.
        dialog.adView.setNativeAd(ad);
        // Set last, so the sheet counts as showable only once it is fully filled.
        dialog.adLoaded = true;
    }

    @Override
    public void onFailed() {
        // adLoaded stays false: ExitNativeAdView.show() reports the exit straight away
    }
}
