package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * Runs when the splash wait is over. The splash ad would be shown here with the holder told when
 * it closes; the ad SDK loads none, so the holder is told straight away.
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
