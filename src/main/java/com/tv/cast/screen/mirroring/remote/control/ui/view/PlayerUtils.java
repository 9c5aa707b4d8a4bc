package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Helpers of the phone player: the resume position of each url, kept in SharedPreferences, and the
 * activity behind a view's context.
 */
public class PlayerUtils {

    public static void savePlayPosition(Context context, String url, long position) {
        context.getSharedPreferences("player_play_position", Context.MODE_PRIVATE).edit().putLong(url, position).apply();
    }

    public static long getSavedPlayPosition(Context context, String url) {
        return context.getSharedPreferences("player_play_position", Context.MODE_PRIVATE).getLong(url, 0L);
    }

    /** Unwraps context wrappers down to the activity; null when there is none. */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
