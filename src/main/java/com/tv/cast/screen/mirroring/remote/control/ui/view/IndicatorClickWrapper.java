/*
 * Each instance fixes one dot's index when it is created, so a single shared listener can tell
 * which dot was tapped.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

/**
 * Hands a tap on one indicator dot to the listener, with the dot's position.
 */
public class IndicatorClickWrapper implements View.OnClickListener {
    public final IndicatorView.OnIndicatorClickListener listener;
    public final int index;

    public IndicatorClickWrapper(IndicatorView.OnIndicatorClickListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The index is passed on unchanged, so it has whatever base IndicatorView used when it
        // created the wrapper.
        listener.onIndicatorClick(index);
    }
}
