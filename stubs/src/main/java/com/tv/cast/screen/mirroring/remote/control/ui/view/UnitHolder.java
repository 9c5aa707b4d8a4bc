// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * Holds the state of one ad format (splash, banner, enter interstitial).
 */
public class UnitHolder {
    public final UnitState config = new UnitState();
}
