/*
 * Receives the outcome of MainActivity's audio cast, hides the casting bar, then opens
 * CastControlActivity on success or shows a failure toast. The work moves onto the activity's UI
 * thread because it touches views and starts an activity.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastControlActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.MainActivity;

/**
 * Result of casting an audio file picked with the system file picker.
 */
public class AudioCastListener implements CastManager.CastListener {

    private final MainActivity activity;

    public AudioCastListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCastResult(final boolean success) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bar is hidden before the finishing check, so it is cleared even when the
                // activity is closing and nothing else is done.
                activity.mClCasting.setVisibility(View.GONE);
                if (activity.isFinishing()) {
                    return;
                }
                if (success) {
                    activity.startActivity(new Intent(activity, CastControlActivity.class));
                } else {
                    Toast.makeText(activity, R.string.cast_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
