/*
 * Posted with a delay, so it first checks that the screen is still open, then starts the auto cast
 * through the activity's companion.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.DocumentCastControlActivity;

/**
 * Casts the PDF page shown, when auto cast is on and the screen is still open.
 */
public class DocumentDelayRunnable implements Runnable {
    public final DocumentCastControlActivity activity;

    public DocumentDelayRunnable(DocumentCastControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            DocumentCastControlActivity.Companion.startCastIfAuto(activity);
        }
    }
}
