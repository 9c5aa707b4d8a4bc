// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * The load state of one ad unit; 0 means not loaded.
 */
public class UnitState {
    public int loadState;
}
