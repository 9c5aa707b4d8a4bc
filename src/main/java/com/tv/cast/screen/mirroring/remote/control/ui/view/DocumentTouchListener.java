/*
 * Debounces casting after touches: each lift or cancel reposts one shared DocumentDelayRunnable on
 * the main handler.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.MotionEvent;
import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.DocumentCastControlActivity;

/**
 * Touches on the PDF viewer. The viewer keeps its own scrolling and zooming; with auto cast on,
 * the page shown is cast again 500 ms after the finger leaves, the wait starting over with every
 * touch.
 */
public class DocumentTouchListener implements View.OnTouchListener {
    public final DocumentCastControlActivity activity;
    public final DocumentDelayRunnable delayRunnable;

    public DocumentTouchListener(DocumentCastControlActivity activity) {
        this.activity = activity;
        this.delayRunnable = new DocumentDelayRunnable(activity);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && activity.getAutoCast()) {
            // Removing the pending run first means only the last lift counts; two lifts 300 ms
            // apart give a single cast 500 ms after the second.
            MainHandler.getHandler().removeCallbacks(delayRunnable);
            MainHandler.getHandler().postDelayed(delayRunnable, 500L);
        }
        // false leaves the event unconsumed, so the viewer still scrolls and zooms.
        return false;
    }
}
