// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * The remote-config loader settings. The stand-in loads no remote config.
 */
public class ConfigLoader {
    public AdSlot adSlot;
    public int loadMode;
}
