// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the app going to the foreground / background and keeps the listeners to tell.
 */
public class ForegroundMonitor {
    private static final ForegroundMonitor INSTANCE = new ForegroundMonitor();

    public final ListenerRegistry listenerRegistry = new ListenerRegistry();

    public static ForegroundMonitor getInstance() {
        return INSTANCE;
    }

    public static class ListenerRegistry {
        public final List<ConfigListener> listeners = new ArrayList<>();

        public void register(ConfigListener listener) {
            listeners.add(listener);
        }
    }
}
