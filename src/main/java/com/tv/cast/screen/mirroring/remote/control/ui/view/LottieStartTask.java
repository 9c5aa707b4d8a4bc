/*
 * Sets SearchDeviceActivity's Lottie view to loop without end and starts it. It touches a view, so
 * it has to run on the main thread.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.airbnb.lottie.LottieDrawable;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.SearchDeviceActivity;

/**
 * Starts the endless device-search animation once its view is laid out.
 */
public class LottieStartTask implements Runnable {
    public final SearchDeviceActivity activity;

    public LottieStartTask(SearchDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mSearchImg.setRepeatCount(LottieDrawable.INFINITE);
        activity.mSearchImg.playAnimation();
    }
}
