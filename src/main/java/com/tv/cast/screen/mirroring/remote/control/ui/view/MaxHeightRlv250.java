/*
 * RecyclerView with a fixed height limit of 250 dp, applied in onMeasure as an AT_MOST height spec
 * regardless of what the parent asks.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MaxHeightRlv250 extends RecyclerView {

    /**
     * At density 2 this is 500.5, truncated to 500 px; the field is final, so the cap cannot be
     * changed.
     */
    public final int maxHeight = (int) (250 * Resources.getSystem().getDisplayMetrics().density + 0.5f);

    public MaxHeightRlv250(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {

        int newHeightSpec = heightSpec;
        // Any positive density makes this true, so the parent's height spec is always replaced.
        if (maxHeight > 0) {
            newHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, newHeightSpec);
    }
}
