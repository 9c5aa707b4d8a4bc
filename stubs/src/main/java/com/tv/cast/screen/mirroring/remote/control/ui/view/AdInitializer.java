// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The mediation SDK's entry point. The stand-in never finishes initialising (no ad network), but
 * init() hands over the application and config, so the splash runs its normal timer.
 */
public class AdInitializer {
    public static final AdInitializer INSTANCE = new AdInitializer();

    public Context context;
    public AdSdkConfig config;
    public final AtomicBoolean initStarted = new AtomicBoolean(false);
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public AdLoader loader;
    public Application app;
    public Object appConfig;

    private final UnitHolder splashConfig = new UnitHolder();
    private final UnitHolder bannerConfig = new UnitHolder();

    /**
     * Would start the ad networks; there are none, so initialized stays false. Safe to call again.
     */
    public void startInit() {
    }

    public AdSdkConfig getConfig() {
        return config;
    }

    /**
     * Would preload the app-open ad; there is none.
     */
    public void prepare() {
    }

    /**
     * Would show the app-open ad; there is none to show.
     */
    public void showOpenAd(Activity activity, Context context, AdLoader loader) {
    }

    public void init() {
        app = (Application) context.getApplicationContext();
        appConfig = config;
    }

    public UnitHolder getSplashConfig() {
        return splashConfig;
    }

    public UnitHolder getBannerConfig() {
        return bannerConfig;
    }

    public InterstitialAdManager getInterstitial() {
        return InterstitialAdManager.getInstance();
    }

    public NativeAdManager getNative() {
        return NativeAdManager.instance;
    }
}
