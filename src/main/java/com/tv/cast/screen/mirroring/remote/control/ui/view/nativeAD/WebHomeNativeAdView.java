/*
 * Stores a native ad and reads its icon. getNativeAdView returns null and setWebNativeADListener
 * ignores its argument.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;

public class WebHomeNativeAdView extends ConstraintLayout {

    public NativeAd nativeAd;

    private void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // A null ad or one without media content returns only after the field has been updated.
        if (nativeAd == null || nativeAd.getMediaContent() == null) {
            return;
        }
        NativeAd.Image icon = nativeAd.getIcon();
        // An ad without an icon makes requireNonNull throw NullPointerException here.
        Objects.requireNonNull(icon);
        throw null;
    }

    public NativeAdView getNativeAdView() {
        return null;
    }

    public void setWebNativeADListener(WebCastAdView.WebNativeADListener webNativeADListener) {
    }

    protected WebHomeNativeAdView() {
        super(null);
    }
}
