// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * The ad units the app asks for. The ids are placeholders: the stand-in SDK never loads them.
 */
public class AdConstants {
    public static final AdSlot CONFIG_SLOT = new AdSlot("config");
    public static final AdSlot OPEN_AD_SLOT = new AdSlot("open");
    public static final AdSlot INTERSTITIAL_SLOT = new AdSlot("interstitial");
    public static final AdSlot NATIVE_SLOT = new AdSlot("native");
    public static final AdSlot BANNER_SLOT = new AdSlot("banner");
    public static final AdSlot exitSlot = new AdSlot("native_exit");
    public static final AdSlot bannerSlot = new AdSlot("banner_main");
    public static final AdSlot rectangleAdUnitId = new AdSlot("rectangle_search");
    public static final AdSlot rectangleUnit = new AdSlot("rectangle_mirror");
    public static final AdSlot RECTANGLE_AD_ID = new AdSlot("rectangle_cast_control");
    public static final AdSlot NATIVE_AD_ID = new AdSlot("native_web_cast");
    public static final AdSlot settingNativeAdId = new AdSlot("native_setting");
}
