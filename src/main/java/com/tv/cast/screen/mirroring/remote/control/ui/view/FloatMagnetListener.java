/*
 * Opens CastControlActivity when the floating disc is clicked, using the activity
 * FloatWindowController holds in a weak reference. When no activity is held, or it has already
 * been collected, the click does nothing.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.app.Activity;
import android.content.Intent;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastControlActivity;

/**
 * A tap on the floating "now casting" disc opens the cast control screen.
 */
public class FloatMagnetListener implements FloatView.MagnetViewListener {
    public final FloatWindowController controller;

    public FloatMagnetListener(FloatWindowController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(FloatView view) {
        // The reference may never have been set, or its activity may have been cleared, so both
        // cases are checked before starting anything.
        Activity activity = controller.activityRef == null ? null : controller.activityRef.get();
        if (activity != null) {
            activity.startActivity(new Intent(activity, CastControlActivity.class));
        }
    }
}
