// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * An ad-load request handed to AdManager.connect (the name is the SDK's, it has nothing to do
 * with casting).
 */
public class CastConnectOptions {
    public final UnitState state;
    public final boolean preload;

    public CastConnectOptions(UnitState state, boolean preload) {
        this.state = state;
        this.preload = preload;
    }
}
