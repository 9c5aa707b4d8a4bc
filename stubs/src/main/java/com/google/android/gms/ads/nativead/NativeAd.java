// Stands in for Google Mobile Ads' NativeAd (com.google.android.gms.ads.nativead). The ad SDK
// stand-in never produces one, so no instance exists at run time.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

/**
 * A loaded native ad: its assets, read by the app's ad views.
 */
public abstract class NativeAd {

    /**
     * An image asset of the ad, such as its icon.
     */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public abstract MediaContent getMediaContent();

    public abstract Image getIcon();

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Double getStarRating();

    public abstract void destroy();
}
