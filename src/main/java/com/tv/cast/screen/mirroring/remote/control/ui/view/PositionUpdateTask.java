/*
 * Runnable that shows one polled play position, in milliseconds, as the seek bar's progress and as
 * formatted time text, and clears CastManager's pending flag.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastControlActivity;

/**
 * Shows a polled play position (ms) on the control screen.
 */
public class PositionUpdateTask implements Runnable {

    private final CastControlActivity activity;
    private final Long position;

    public PositionUpdateTask(CastControlActivity activity, Long position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // Cleared before the finishing check, so a position dropped for a closing screen still
        // clears the flag.
        CastManager.getInstance().positionPending = false;
        if (activity.isFinishing()) {
            return;
        }
        activity.mSeekBar.setProgress(position.intValue());
        activity.mTimeProgress.setText(CastController.formatTime(position));
    }
}
