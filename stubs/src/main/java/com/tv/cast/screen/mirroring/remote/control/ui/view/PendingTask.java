// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * A deferred SDK start-up step. With no ad network there is nothing to do.
 */
public class PendingTask implements Runnable {

    @Override
    public void run() {
    }
}
