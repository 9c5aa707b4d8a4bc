/*
 * One-method callback that the splash start-up code calls when it has finished.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * Told on the main thread when the splash's background start-up work is done.
 */
public interface SplashCallback {
    void onSplashReady();
}
