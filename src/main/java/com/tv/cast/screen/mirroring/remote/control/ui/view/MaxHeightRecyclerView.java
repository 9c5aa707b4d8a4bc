/*
 * RecyclerView whose height is capped at 230 dp. onMeasure swaps the parent's height spec for an
 * AT_MOST spec of maxHeight, so the list is never taller than the cap, even when the parent offers
 * an exact or larger height.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Converts dp to px with rounding: at density 3 this is 690.5, truncated to 690 px. It uses
     * the system display metrics, not the context's.
     */
    public int maxHeight = (int) (230 * Resources.getSystem().getDisplayMetrics().density + 0.5f);

    public MaxHeightRecyclerView(Context context, AttributeSet attributeSet){
        super(context, attributeSet,0);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {

        int newHeightSpec = heightSpec;
        // Setting maxHeight to 0 or less keeps the parent's spec unchanged.
        if (maxHeight > 0) {
            newHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, newHeightSpec);
    }
}
