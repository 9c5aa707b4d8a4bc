/*
 * Handles dismissal of the rating prompt: closes the dialog, then passes the scene tag back to the
 * activity so it can carry on from where the prompt interrupted it.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;
import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;

/**
 * "Cancel" in the rating dialog: the dialog closes and the screen goes on with what it was doing
 * (exitAfterRating).
 */
public class RatingCancelListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final CenterDialog dialog;
    public final Context context;
    public final String ratingScene;

    public RatingCancelListener(BaseActivity activity, CenterDialog dialog, Context context, String ratingScene) {
        this.activity = activity;
        this.dialog = dialog;
        this.context = context;
        this.ratingScene = ratingScene;
    }

    @Override
    public void onClick(View v) {
        // Unlike the rate button, this writes nothing to preferences, so the stored rating flag
        // stays as it was.
        dialog.dismiss();
        activity.exitAfterRating(context, ratingScene);
    }
}
