/*
 * Both the ad result and the timeout lead to onSplashDone. The done flag lets only the first call
 * navigate, and later calls return at once.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.app.Activity;
import android.content.Intent;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.GuideActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.MainActivity;

import java.lang.ref.WeakReference;

/**
 * Leaves the splash once its ad is done, failed or timed out: opens the guide on the first run,
 * MainActivity after, and closes the splash.
 */
public class SplashCallbackHolder {
    /**
     * Weak, so a pending timeout does not keep a closed splash in memory; a cleared reference
     * makes the call return.
     */
    public final WeakReference<Activity> activityRef;
    public boolean done;

    public SplashCallbackHolder(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void onSplashDone() {
        Activity activity = activityRef.get();
        if (done || activity == null || activity.isFinishing()) {
            return;
        }
        done = true;
        // With no stored value the default is true, so a fresh install goes to the guide.
        if (AppUtils.getBoolean(activity, "first_allow_guide", true)) {
            activity.startActivity(new Intent(activity, GuideActivity.class));
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        activity.finish();
    }
}
