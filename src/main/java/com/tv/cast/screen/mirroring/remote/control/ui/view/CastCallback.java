/*
 * Receives the outcome of an audio cast and moves its handling onto the main thread through the
 * loading view. On success it records history, makes the media current in CastState and opens the
 * control screen. On failure it shows a toast.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastControlActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.AudioFragment;

/**
 * Result of casting an audio file from the Audio tab.
 */
public class CastCallback implements CastManager.CastListener {

    private final AudioFragment fragment;
    private final View loadingView;
    private final MediaBean media;

    public CastCallback(AudioFragment fragment, View loadingView, MediaBean media) {
        this.fragment = fragment;
        this.loadingView = loadingView;
        this.media = media;
    }

    @Override
    public void onCastResult(final boolean success) {
        // post queues the work on the main thread, so the view and toast work runs there whatever
        // thread reports the result.
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                // Hidden before the attached check, so the spinner goes away even when the
                // fragment has left.
                loadingView.setVisibility(View.GONE);
                // A detached fragment would make requireContext throw, so nothing more is done.
                if (!fragment.isAdded()) {
                    return;
                }
                if (success) {
                    fragment.recordCastHistory(media, 1, "audio");
                    CastState.setCurrentMedia(media);
                    fragment.startActivity(new Intent(fragment.requireContext(), CastControlActivity.class));
                } else {
                    Toast.makeText(fragment.requireContext(), R.string.cast_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
