// Stands in for Google Mobile Ads' MediaView (com.google.android.gms.ads.nativead). An empty frame
// that layouts can hold; no ad media is ever shown in it.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame a native ad's main image or video is drawn in.
 */
public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
