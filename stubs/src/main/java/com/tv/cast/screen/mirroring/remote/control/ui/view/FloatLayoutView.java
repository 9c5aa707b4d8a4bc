// Stands in for the floating-view library's layout-backed view (EnFloatingView's EnFloatingView).
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;

/**
 * A floating view showing the given layout.
 */
public class FloatLayoutView extends FloatView {

    public FloatLayoutView(Context context, @LayoutRes int layoutId) {
        super(context);
        View.inflate(context, layoutId, this);
    }
}
