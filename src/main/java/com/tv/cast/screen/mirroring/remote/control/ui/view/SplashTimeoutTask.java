/*
 * Runnable that forwards to the holder's onSplashDone; if the ad has already ended the splash, the
 * holder's done flag makes this a no-op.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * Runs when the splash wait is over and leaves the splash through the holder.
 */
public class SplashTimeoutTask implements Runnable {
    public final AdInitializer adInitializer;
    public final SplashCallbackHolder holder;

    public SplashTimeoutTask(AdInitializer adInitializer, SplashCallbackHolder holder) {
        this.adInitializer = adInitializer;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.onSplashDone();
    }
}
