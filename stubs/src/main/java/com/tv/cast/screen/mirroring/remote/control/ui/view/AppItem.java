// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * One banner / app unit of the SDK config.
 */
public class AppItem {
    public final AdSlot slot;
    public final UnitState state = new UnitState();

    public AppItem(AdSlot slot) {
        this.slot = slot;
    }
}
