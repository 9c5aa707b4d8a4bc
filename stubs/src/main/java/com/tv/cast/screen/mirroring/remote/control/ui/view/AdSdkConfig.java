// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * The SDK configuration: a fixed copy of what the app set on the builder.
 */
public class AdSdkConfig {
    public final int timeoutMs;
    public final OpenAdConfig openAdConfig;
    public final AdSwitchConfig switchConfig;
    public final AdConfig adConfig;
    // number of one-second checks the splash waits for its ad
    public final int count;

    // marker: the unused second argument of a Kotlin default constructor (always null)
    public AdSdkConfig(AdConfigBuilder builder, Object marker) {
        this.timeoutMs = builder.timeoutMs;
        this.openAdConfig = builder.openAdConfig;
        this.switchConfig = builder.switchConfig;
        this.adConfig = builder.adConfig;
        this.count = builder.timeoutMs / 1000;
    }

    public static class AdConfigBuilder {
        public boolean debug;
        public int timeoutMs;
        public long cacheTimeMs;
        public ConfigLoader configLoader;
        public OpenAdConfig openAdConfig;
        public AdInterstitialConfig interstitialConfig;
        public AdSwitchConfig switchConfig;
        public AdConfig adConfig;
        public AdDefaultStrategy strategy;
        public DefaultPlacementConfig placementConfig;
        public DefaultNativeConfig nativeConfig;
    }
}
