/*
 * Runnable that carries a duration to the control screen; it ignores unknown lengths and closed
 * screens.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastControlActivity;

/**
 * Shows the media length (ms) on the control screen and enables seeking once it is known.
 */
public class DurationUpdateTask implements Runnable {

    private final CastControlActivity activity;
    private final Long duration;

    public DurationUpdateTask(CastControlActivity activity, Long duration) {
        this.activity = activity;
        this.duration = duration;
    }

    @Override
    public void run() {
        // duration must not be null, because it is unboxed here. A value of 0 or less means the
        // length is unknown, and the seek bar stays as it was.
        if (activity.isFinishing() || duration <= 0) {
            return;
        }
        // The max is in ms as an int, for example 90000 for a 1:30 clip, which fits media up to
        // about 24 days.
        activity.mSeekBar.setMax(duration.intValue());
        activity.mSeekBar.setEnabled(true);
        activity.mTimeTotal.setText(CastController.formatTime(duration));
    }
}
