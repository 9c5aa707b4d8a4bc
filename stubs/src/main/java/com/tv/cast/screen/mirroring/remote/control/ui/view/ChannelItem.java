// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * One placement switch of the SDK config.
 */
public class ChannelItem {
    public final AdSlot slot;
    public final AdEventHandler handler;
    public final UnitState state = new UnitState();

    public ChannelItem(AdSlot slot, AdEventHandler handler) {
        this.slot = slot;
        this.handler = handler;
    }
}
