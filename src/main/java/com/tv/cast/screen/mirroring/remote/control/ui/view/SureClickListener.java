/*
 * Stops the current cast when the user confirms. A browser cast is stopped through CastController;
 * otherwise the player control and the launch session held by CastManager are each closed if
 * present. The shared cast state is then cleared and a sticky event is posted before the dialog is
 * dismissed.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.app.Activity;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * "Stop" in the stop-cast dialog of the picture screens (PictureBannerActivity,
 * PhotoCastControlActivity): the picture is taken off the TV, then the dialog closes, and its
 * dismiss listener leaves the screen.
 */
public class SureClickListener implements View.OnClickListener {
    public final Activity activity;
    public final CenterDialog dialog;

    public SureClickListener(Activity activity, CenterDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CastManager manager = CastManager.getInstance();
        // The two cast paths keep separate handles, so only the one that is active is told to
        // stop.
        if (CastManager.webCastConnected) {
            CastController.stop();
        } else {
            if (manager.mediaControl != null) {
                manager.mediaControl.stop(null);
            }
            if (manager.mediaLaunchObject != null) {
                manager.mediaLaunchObject.launchSession.close(null);
            }
        }
        // These steps run on both paths, so the shared state reads "not casting" whichever stop
        // was used.
        manager.stopped = true;
        CastState.setCurrentMedia(null);
        // The event is sticky, so a subscriber that registers later still receives the off state.
        EventBus.getDefault().postSticky(new CastStateEvent(false));
        dialog.dismiss();
    }
}
