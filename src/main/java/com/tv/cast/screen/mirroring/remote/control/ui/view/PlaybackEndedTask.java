package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastControlActivity;

/**
 * The media ended: the button shows paused and the replay prompt opens.
 */
public class PlaybackEndedTask implements Runnable {

    private final CastControlActivity activity;

    public PlaybackEndedTask(CastControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.mPlayPauseBtn.setSelected(false);
        new ShowReplayTask(activity).run();
    }
}
