// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * A request to show a full-screen ad for a placement.
 */
public class AdRequest {
    public final AdSlot slot;
    public final String placement;
    public final boolean loadingDialog;
    public long timeoutMillis;
    public int priority;
    public boolean silent;

    public AdRequest(AdSlot slot, String placement, boolean loadingDialog) {
        this.slot = slot;
        this.placement = placement;
        this.loadingDialog = loadingDialog;
    }
}
