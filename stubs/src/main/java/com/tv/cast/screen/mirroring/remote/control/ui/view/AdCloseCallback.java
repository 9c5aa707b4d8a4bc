// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * Told when an interstitial is over. The SDK calls both methods; each screen overrides the one it
 * needs and goes on from there, whether or not an ad was shown.
 */
public interface AdCloseCallback {

    default void onClose(boolean adShown) {
    }

    default void onAdClosed(boolean adShown) {
    }
}
