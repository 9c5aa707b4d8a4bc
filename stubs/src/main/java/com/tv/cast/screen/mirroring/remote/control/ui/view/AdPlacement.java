// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * A placement to show through AdShowManager.
 */
public class AdPlacement {
    public final AdSlot slot;
    public final String placement;
    public final boolean loadingDialog;
    public final long timeoutMillis;
    public final int priority;
    public final boolean preload;
    public final boolean silent;
    public boolean immediate;

    public AdPlacement(AdSlot slot, String placement, boolean loadingDialog, long timeoutMillis, int priority,
                       boolean preload, boolean silent) {
        this.slot = slot;
        this.placement = placement;
        this.loadingDialog = loadingDialog;
        this.timeoutMillis = timeoutMillis;
        this.priority = priority;
        this.preload = preload;
        this.silent = silent;
    }
}
