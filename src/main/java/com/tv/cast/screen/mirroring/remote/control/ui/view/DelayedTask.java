/*
 * The handler reposts the same instance, so ticks accumulates across checks until one of the two
 * limits is reached.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.os.Handler;

/**
 * One check of the splash wait: once count checks (or count seconds) have passed it runs the
 * timeout task, otherwise it checks again after DelayConstants.checkInterval.
 */
public class DelayedTask implements Runnable {
    public final SplashTimeoutTask timeoutTask;
    public final long startTime;
    public final int count;
    public final Handler handler;
    public int ticks;

    public DelayedTask(SplashTimeoutTask timeoutTask, long startTime, int count, Handler handler) {
        this.timeoutTask = timeoutTask;
        this.startTime = startTime;
        this.count = count;
        this.handler = handler;
    }

    @Override
    public void run() {
        ticks++;
        // Ends at count runs or count seconds of wall time, whichever comes first. With count 5
        // and 1000 ms checks, the fifth run fires about 4 s after the first, and a count of 1 or
        // less times out on the first run. The long multiply keeps large counts from overflowing
        // int.
        if (ticks >= count || System.currentTimeMillis() - startTime >= count * 1000L) {
            timeoutTask.run();
        } else {
            handler.postDelayed(this, DelayConstants.checkInterval);
        }
    }
}
