// Stands in for Google Mobile Ads' MediaContent (com.google.android.gms.ads). No ad is ever loaded.
package com.google.android.gms.ads;

/**
 * The main image or video of a native ad.
 */
public interface MediaContent {
    float getAspectRatio();
}
