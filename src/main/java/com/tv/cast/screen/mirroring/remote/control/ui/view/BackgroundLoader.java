/*
 * Runnable for the splash's background pool whose only work is to hand control back by posting
 * onSplashReady to the main looper.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.os.Handler;
import android.os.Looper;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.SplashActivity;

/**
 * The splash's start-up step on the background pool. There is no remote promotion config to
 * fetch, so ConfigCache keeps what it holds; when done it tells the splash on the main thread.
 */
public class BackgroundLoader implements Runnable {
    public final SplashActivity activity;

    public BackgroundLoader(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the splash is already finishing, so a user who left during start-up
                // is not taken further.
                if (!activity.isFinishing()) {
                    activity.onSplashReady();
                }
            }
        });
    }
}
