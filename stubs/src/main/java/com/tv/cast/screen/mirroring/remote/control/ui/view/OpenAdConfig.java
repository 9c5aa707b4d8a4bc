// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-open ad settings.
 */
public class OpenAdConfig {
    public AdSlot slot;
    public String switchKey;
    // raw Class: the app adds Arrays.asList(new Class[]{...})
    public final List<Class> excludedActivities = new ArrayList<>();
    public DefaultAdProvider provider;
    public boolean skipOnSplash;
}
