// Stands in for Google Mobile Ads' AdSize (com.google.android.gms.ads). No ad is ever loaded.
package com.google.android.gms.ads;

/**
 * The size of a banner ad slot, in dp.
 */
public final class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    /**
     * Google's AdSize gives these through getWidth() and getHeight() instead.
     */
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
