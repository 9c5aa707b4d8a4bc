// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * The default provider of app-open ads.
 */
public class DefaultAdProvider {
    public static final DefaultAdProvider INSTANCE = new DefaultAdProvider();
}
