// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's banner / app-unit list.
 */
public class AdConfig {
    public boolean enabled;
    public final List<AppItem> slots = new ArrayList<>();
}
