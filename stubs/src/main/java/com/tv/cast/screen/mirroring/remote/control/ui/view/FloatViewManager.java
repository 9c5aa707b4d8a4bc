// Stands in for the floating-view library's manager (EnFloatingView's FloatingView). The app moves the view
// between activities itself (BaseActivity.onStart / onStop).
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Holds the one floating view, the activity content frame it is in, and how it is laid out there.
 */
public class FloatViewManager {
    private static final FloatViewManager INSTANCE = new FloatViewManager();

    public FloatView floatView;
    public WeakReference<FrameLayout> containerRef;
    // -1 until the app sets the layout to show
    public int layoutId = -1;
    public ViewGroup.LayoutParams layoutParams = defaultLayoutParams();

    public static FloatViewManager getInstance() {
        return INSTANCE;
    }

    private static FrameLayout.LayoutParams defaultLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.START;
        params.setMargins(13, params.topMargin, params.rightMargin, 500);
        return params;
    }

    /**
     * The activity's content frame.
     */
    public FrameLayout getActivityRoot(Activity activity) {
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public FrameLayout getContainer() {
        return containerRef == null ? null : containerRef.get();
    }

    /**
     * Takes the floating view off the screen and forgets it.
     */
    public void remove() {
        if (floatView == null) {
            return;
        }
        if (floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }
}
