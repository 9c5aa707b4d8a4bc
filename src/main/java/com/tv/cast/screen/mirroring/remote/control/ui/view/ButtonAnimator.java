/*
 * Gives each passed view an endless pulse, with one animator per view started at once and never
 * kept or stopped here.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * The endless "breathing" of a call-to-action button.
 */
public class ButtonAnimator {

    public static void animate(View... views) {
        for (View view : views) {
            // Scale runs 1 to 1.08 and back, so the view is 8% larger at the midpoint and ends at
            // normal size, letting each repeat join the last without a jump.
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.08f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.08f, 1f));
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
        }
    }
}
