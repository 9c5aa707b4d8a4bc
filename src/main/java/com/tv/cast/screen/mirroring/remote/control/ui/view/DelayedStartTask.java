/*
 * Runnable posted for the control screen. It clears the static hint flag first; then, if the
 * screen is still open, it asks the media control to play and starts position polling.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastControlActivity;

/**
 * One second after a new local cast opens the control screen: makes sure the media plays and the
 * position is polled. The hint flag is used up.
 */
public class DelayedStartTask implements Runnable {
    public final CastControlActivity activity;

    public DelayedStartTask(CastControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Cleared before the finishing check, so the hint is used up even when the screen is
        // already closing.
        CastControlActivity.sShowHint = false;
        if (activity.isFinishing()) {
            return;
        }
        // Skipped while there is no media control, but polling still starts.
        if (activity.mediaControl != null) {
            activity.mediaControl.play(null);
        }
        activity.startPositionPolling();
    }
}
