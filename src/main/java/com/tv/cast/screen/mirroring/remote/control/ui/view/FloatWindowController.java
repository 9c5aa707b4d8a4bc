/*
 * A single shared holder for the activity the floating disc sits over and the animator that spins
 * the disc. The activity is held weakly. FloatMagnetListener reads the activity on click, and
 * stopAnimation cancels the spin and removes the disc.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.animation.ObjectAnimator;
import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The app's side of the floating "now casting" disc: the activity it sits over and the disc's
 * rotation.
 */
public class FloatWindowController {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final FloatWindowController INSTANCE = new FloatWindowController();

    public WeakReference<Activity> activityRef;
    public ObjectAnimator rotateAnimator;

    public static FloatWindowController getInstance() {
        return INSTANCE;
    }

    /**
     * Stops the rotation and takes the disc off the screen; nothing happens when none is shown.
     */
    public void stopAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        // remove is called even when no animator existed, so the disc is taken down in either
        // case.
        FloatViewManager.getInstance().remove();
    }
}
