// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import java.util.ArrayList;
import java.util.List;

/**
 * The interstitial settings: its unit and the activities it never shows over.
 */
public class AdInterstitialConfig {
    public AdSlot slot;
    public boolean enabled;
    // raw Class: the app adds Arrays.asList(new Class[]{...})
    public final List<Class> excludedActivities = new ArrayList<>();
}
