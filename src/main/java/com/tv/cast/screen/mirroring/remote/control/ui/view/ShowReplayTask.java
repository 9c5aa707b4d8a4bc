/*
 * Shows the replay view and starts a Timer whose task moves back to the UI thread to hide it.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastControlActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows the replay prompt and hides it again after replayTimeout seconds.
 */
public class ShowReplayTask implements Runnable {

    private final CastControlActivity activity;

    public ShowReplayTask(CastControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.mReplayPopView.setVisibility(View.VISIBLE);
        // Cancelling the previous timer makes a repeated call restart the countdown, instead of
        // letting an older hide fire early.
        if (activity.replayTimer != null) {
            activity.replayTimer.cancel();
        }
        activity.replayTimer = new Timer();
        // The Timer runs on its own thread, so the view change goes through runOnUiThread. The
        // delay converts seconds to milliseconds in long arithmetic: 5 gives 5000 ms.
        activity.replayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.mReplayPopView != null) {
                            activity.mReplayPopView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }, activity.replayTimeout * 1000L);
    }
}
