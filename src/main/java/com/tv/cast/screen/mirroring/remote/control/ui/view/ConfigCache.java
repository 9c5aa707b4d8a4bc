/*
 * A single static, mutable list shared by the whole process; every entry is a string map, so
 * readers must parse the numeric fields themselves.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The developer's own apps promoted in the ad spaces when no ad is shown. Each entry has the keys
 * package, name, small, big, id and rating (id and rating numeric). With no entries the ad views
 * keep their layout's content.
 */
public class ConfigCache {
    public static List<Map<String, String>> promotedApps = new ArrayList<>();
}
