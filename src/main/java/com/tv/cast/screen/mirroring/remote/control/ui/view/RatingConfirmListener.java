/*
 * Records that the user chose to rate and closes the dialog. It then opens the store listing for
 * this app's own package and hands control back to the activity with the scene tag.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;

/**
 * "Rate" in the rating dialog: the dialog is never shown again, the app's store page opens, and
 * the screen goes on with what it was doing (exitAfterRating).
 */
public class RatingConfirmListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final CenterDialog dialog;
    public final Context context;
    public final String ratingScene;

    public RatingConfirmListener(BaseActivity activity, CenterDialog dialog, Context context, String ratingScene) {
        this.activity = activity;
        this.dialog = dialog;
        this.context = context;
        this.ratingScene = ratingScene;
    }

    @Override
    public void onClick(View v) {
        // Written first, before any activity start that can throw, so the choice is stored even if
        // no store can be opened.
        AppUtils.putBoolean(context, "user_rated", true);
        dialog.dismiss();
        String packageName = context.getPackageName();
        try {
            // Tries the store app's market scheme first; if no installed app handles it,
            // startActivity throws ActivityNotFoundException and the web listing opens instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        // Reached only if one of the two starts succeeded; an exception from the web fallback
        // leaves onClick before this call.
        activity.exitAfterRating(context, ratingScene);
    }
}
