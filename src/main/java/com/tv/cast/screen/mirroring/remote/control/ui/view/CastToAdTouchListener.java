/*
 * Consumes every touch on the card and acts only when the finger lifts. If the card has a package
 * name, it asks AppUtils.openApp to open it, with an empty third argument.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.CastToAdView;

/**
 * A tap on the promotion card of the device search screen opens the promoted app's store page.
 */
public class CastToAdTouchListener implements View.OnTouchListener {
    public final CastToAdView view;

    public CastToAdTouchListener(CastToAdView view) {
        this.view = view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !TextUtils.isEmpty(view.packageName)) {
            AppUtils.openApp(view.getContext(), view.packageName, "");
        }
        // Returning true consumes the whole gesture, so the view's own click handling never runs.
        return true;
    }
}
