/*
 * Handles the outcome of casting a video found in a web page, on the activity's UI thread. Success
 * makes the media current and opens the control screen, and failure shows a toast. Unlike the tab
 * callbacks, it records no cast history.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastControlActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.WebCastActivity;

/**
 * Result of casting a video found in a web page.
 */
public class CastLoadingCallback implements CastManager.CastListener {

    private final View loadingView;
    private final MediaBean media;
    private final WebCastActivity activity;

    public CastLoadingCallback(View loadingView, MediaBean media, WebCastActivity activity) {
        this.loadingView = loadingView;
        this.media = media;
        this.activity = activity;
    }

    @Override
    public void onCastResult(final boolean success) {
        // runOnUiThread runs the block at once when already on the main thread, and otherwise
        // queues it there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hidden first, so the spinner goes away even when the activity is finishing.
                loadingView.setVisibility(View.GONE);
                // A finishing activity starts no new screen and shows no toast.
                if (activity.isFinishing()) {
                    return;
                }
                if (success) {
                    CastState.setCurrentMedia(media);
                    activity.startActivity(new Intent(activity, CastControlActivity.class));
                } else {
                    Toast.makeText(activity, R.string.cast_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
