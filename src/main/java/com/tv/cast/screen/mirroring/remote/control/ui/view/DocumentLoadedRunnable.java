/*
 * Runnable that hides the document screen's loading overlay; it touches a view, so it must run on
 * the main thread.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.DocumentCastControlActivity;

/**
 * The document is shown (the PDF in the page, or an office or text file in the viewer): the
 * loading overlay goes.
 */
public class DocumentLoadedRunnable implements Runnable {
    public final DocumentCastControlActivity activity;

    public DocumentLoadedRunnable(DocumentCastControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // GONE also removes the overlay from layout.
        activity.mDocLoading.setVisibility(View.GONE);
    }
}
