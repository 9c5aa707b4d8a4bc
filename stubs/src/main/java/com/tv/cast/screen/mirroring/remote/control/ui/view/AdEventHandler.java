// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * A token naming how the SDK reports an ad unit's events.
 */
public class AdEventHandler {
    public static final AdEventHandler DEFAULT_HANDLER = new AdEventHandler();
    public static final AdEventHandler ALT_HANDLER = new AdEventHandler();
    public static final AdEventHandler defaultListener = new AdEventHandler();
}
