package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.DocumentCastControlActivity;

/**
 * The office or text document is open in the viewer: the loading overlay goes. Its page pictures
 * reach DocumentPictureCallback, which casts them while auto cast is on.
 */
public class DocumentFinishRunnable implements Runnable {
    public final DocumentCastControlActivity activity;

    public DocumentFinishRunnable(DocumentCastControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mDocLoading.setVisibility(View.GONE);
    }
}
