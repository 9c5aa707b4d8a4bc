/*
 * Called with the stop-cast dialog's answer. On yes it stops playback, either through the
 * browser-cast controller or through the connected device's media control. It then clears the
 * shared cast state and closes the screen.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastControlActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.dialog.StopCastDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * The stop-cast dialog's answer: on yes the cast is stopped on the TV and the control screen
 * closes.
 */
public class StopCastListener implements StopCastDialog.StopCastCallback {

    private final CastControlActivity activity;

    public StopCastListener(CastControlActivity activity) {
        this.activity = activity;
    }

    public void onResult(boolean confirmed) {
        if (!confirmed) {
            return;
        }
        CastManager manager = CastManager.getInstance();
        if (CastManager.webCastConnected) {
            // MIME types containing "mp3" take the audio stop; everything else takes the video
            // stop.
            if (CastState.currentMedia != null && CastState.currentMedia.getMimeType().contains("mp3")) {
                CastController.stopAudio();
            } else {
                CastController.stopVideo();
            }
        } else {
            // Either object may be null; each is stopped or closed only when present, with no
            // result listener.
            if (manager.mediaControl != null) {
                manager.mediaControl.stop(null);
            }
            if (manager.mediaLaunchObject != null && manager.mediaLaunchObject.launchSession != null) {
                manager.mediaLaunchObject.launchSession.close(null);
            }
        }
        manager.stopped = true;
        CastState.setCurrentMedia(null);
        // Sticky, so screens that subscribe later still receive the not-casting state.
        EventBus.getDefault().postSticky(new CastStateEvent(false));
        activity.exitCast();
    }
}
