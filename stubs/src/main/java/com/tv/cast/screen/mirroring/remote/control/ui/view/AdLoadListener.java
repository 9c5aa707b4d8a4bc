// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * Passes the result of AdShowManager.show on to the app's callback.
 */
public class AdLoadListener implements AdCloseCallback {
    public final AdManager manager;
    public final AdCloseCallback callback;

    public AdLoadListener(AdManager manager, AdCloseCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onClose(boolean adShown) {
        callback.onClose(adShown);
    }

    @Override
    public void onAdClosed(boolean adShown) {
        callback.onAdClosed(adShown);
    }
}
