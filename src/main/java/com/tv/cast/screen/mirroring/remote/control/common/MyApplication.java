/*
 * Process start-up. onCreate builds the ad SDK configuration and hands it to the AdInitializer
 * singleton, which then either sets up ad display at once or prepares the open ad. It then starts
 * analytics, the LitePal database and device discovery for CastManager. Two activity lifecycle
 * callback objects are registered. A background init task runs at each start while the
 * init_collect preference is false.
 */
package com.tv.cast.screen.mirroring.remote.control.common;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.connectsdk.discovery.DiscoveryManager;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.SplashActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdConfig;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdConstants;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdDefaultStrategy;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdEventHandler;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdInitializer;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdInterstitialConfig;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdLoader;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdSdkConfig;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdSwitchConfig;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdShowManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.App;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppExecutors;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppInitTask;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppItem;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppLifecycleCallbacks;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ChannelItem;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ActivityTracker;
import com.tv.cast.screen.mirroring.remote.control.ui.view.BytePairSender;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ConfigListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ConfigLoader;
import com.tv.cast.screen.mirroring.remote.control.ui.view.DefaultAdProvider;
import com.tv.cast.screen.mirroring.remote.control.ui.view.DefaultNativeConfig;
import com.tv.cast.screen.mirroring.remote.control.ui.view.DefaultPlacementConfig;
import com.tv.cast.screen.mirroring.remote.control.ui.view.EventTracker;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ForegroundMonitor;
import com.tv.cast.screen.mirroring.remote.control.ui.view.NetworkUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.OpenAdConfig;
import com.tv.cast.screen.mirroring.remote.control.ui.view.PendingTask;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Arrays;

import org.litepal.LitePal;

public class MyApplication extends App {
    /**
     * Assigned first thing in onCreate and never cleared.
     */
    public static MyApplication instance;
    /**
     * Becomes true only after analytics init and page collection mode are both set in onCreate.
     */
    public static boolean analyticsReady = false;
    public boolean flag;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so that classes in secondary dex files can load on API
        // 20 and below; on later runtimes it does nothing.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate, so code run from App's onCreate can already reach it.
        instance = this;
        super.onCreate();

        // Each sub-config is filled in and attached to the builder. The null checks further down
        // then supply defaults for whatever is still missing, which here means placementConfig and
        // nativeConfig.
        AdSdkConfig.AdConfigBuilder builder = new AdSdkConfig.AdConfigBuilder();
        builder.debug = false;
        builder.timeoutMs = 3000;
        builder.cacheTimeMs = 6000L;

        ConfigLoader configLoader = new ConfigLoader();
        configLoader.adSlot = AdConstants.CONFIG_SLOT;
        configLoader.loadMode = 1;
        builder.configLoader = configLoader;

        OpenAdConfig openAdConfig = new OpenAdConfig();
        openAdConfig.slot = AdConstants.OPEN_AD_SLOT;
        openAdConfig.switchKey = "OpenAd_Switch";
        openAdConfig.excludedActivities.addAll(
                Arrays.asList(new Class[]{SplashActivity.class})
        );
        openAdConfig.provider = DefaultAdProvider.INSTANCE;
        builder.openAdConfig = openAdConfig;

        AdInterstitialConfig interstitialConfig = new AdInterstitialConfig();
        interstitialConfig.slot = AdConstants.CONFIG_SLOT;
        interstitialConfig.excludedActivities.addAll(
                Arrays.asList(new Class[]{SplashActivity.class})
        );
        interstitialConfig.enabled = true;
        builder.interstitialConfig = interstitialConfig;

        AdSwitchConfig switchConfig = new AdSwitchConfig();
        switchConfig.enabled = true;
        // Each placement pairs an ad slot with an event handler: the interstitial slot with the
        // default handler, the native slot with the alternate one.
        switchConfig.placements.addAll(Arrays.asList(
                new ChannelItem(AdConstants.INTERSTITIAL_SLOT, AdEventHandler.DEFAULT_HANDLER)
        ));
        switchConfig.placements.addAll(Arrays.asList(
                new ChannelItem(AdConstants.NATIVE_SLOT, AdEventHandler.ALT_HANDLER)
        ));
        builder.switchConfig = switchConfig;

        AdConfig adConfig = new AdConfig();
        adConfig.enabled = true;
        adConfig.slots.addAll(Arrays.asList(
                new AppItem(AdConstants.BANNER_SLOT)
        ));
        builder.adConfig = adConfig;

        builder.strategy = new AdDefaultStrategy();

        // Ensures every sub-config is non-null before the builder is turned into an AdSdkConfig.
        if (builder.interstitialConfig == null) {
            builder.interstitialConfig = new AdInterstitialConfig();
        }
        if (builder.configLoader == null) {
            builder.configLoader = new ConfigLoader();
        }
        if (builder.openAdConfig == null) {
            builder.openAdConfig = new OpenAdConfig();
        }
        if (builder.placementConfig == null) {
            builder.placementConfig = new DefaultPlacementConfig();
        }
        if (builder.nativeConfig == null) {
            builder.nativeConfig = new DefaultNativeConfig();
        }
        if (builder.switchConfig == null) {
            builder.switchConfig = new AdSwitchConfig();
        }
        if (builder.adConfig == null) {
            builder.adConfig = new AdConfig();
        }
        // A negative timeout is replaced with 3000.
        if (builder.timeoutMs < 0) {
            BytePairSender.send(new byte[(0)], new byte[(0)]);
            builder.timeoutMs = 3000;
        }

        AdSdkConfig finalConfig = new AdSdkConfig(builder, null);
        AdInitializer initializer = AdInitializer.INSTANCE;
        initializer.context = this;
        initializer.config = finalConfig;

        // getAndSet returns the previous value, so only the call that flips initStarted from false
        // queues a PendingTask. The second check below finds it already true and adds nothing,
        // while startInit is called both times.
        if (!initializer.initStarted.getAndSet(true)) {
            pendingTasks.add(new PendingTask());
        }
        initializer.startInit();
        if (!initializer.initStarted.getAndSet(true)) {
            pendingTasks.add(new PendingTask());
        }
        initializer.startInit();

        // The config listener is registered with the foreground monitor, which keeps it in its
        // listener registry.
        ForegroundMonitor monitor = ForegroundMonitor.getInstance();
        ConfigListener configListener = new ConfigListener(initializer, this);
        monitor.listenerRegistry.register(configListener);

        // If the SDK already reports itself initialised, ad display is set up with the configured
        // timeout. Otherwise a loader is attached and, when an open-ad config exists, the open ad
        // is prepared. It is shown unless skipOnSplash is set and the network is available; for
        // example, with skipOnSplash true and no network, it is still shown.
        if (initializer.initialized.get()) {
            AdSdkConfig cfg = initializer.getConfig();
            AdShowManager.INSTANCE.init(this, cfg.timeoutMs);
        } else {
            initializer.loader = new AdLoader(initializer, null, this);
            if (initializer.config.openAdConfig != null) {
                initializer.prepare();
                if (!initializer.config.openAdConfig.skipOnSplash
                        || !NetworkUtils.isNetworkAvailable(this)) {
                    initializer.showOpenAd(null, this, initializer.loader);
                }
            }
        }

        Context ctx = this;
        MobclickAgent.PageMode pageMode = MobclickAgent.PageMode.AUTO;
        // EventTracker gets the application context before analytics is initialised;
        // analyticsReady flips only after both analytics calls.
        EventTracker.context = ctx;
        UMConfigure.init(ctx, "", "", 1, "");
        MobclickAgent.setPageCollectionMode(pageMode);
        analyticsReady = true;

        // LitePal has to be initialised before any CastHistoryBean.save() from the base activity
        // or fragment.
        LitePal.initialize(this);

        CastManager castMgr = CastManager.getInstance();
        castMgr.appContext = getApplicationContext();
        // DiscoveryManager.init must come before getInstance. Default device types are registered
        // and pairing is turned on before CastManager keeps the instance.
        DiscoveryManager.init(castMgr.appContext);
        DiscoveryManager.getInstance().registerDefaultDeviceTypes();
        DiscoveryManager.getInstance().setPairingLevel(DiscoveryManager.PairingLevel.ON);
        castMgr.discoveryManager = DiscoveryManager.getInstance();

        ActivityTracker tracker = new ActivityTracker();
        // Application delivers activity lifecycle events to callbacks in registration order, so
        // the tracker sees each event before AppLifecycleCallbacks.
        this.registerActivityLifecycleCallbacks(tracker);
        AppLifecycleCallbacks callbacks = new AppLifecycleCallbacks(this);
        this.registerActivityLifecycleCallbacks(callbacks);

        // Nothing in onCreate sets init_collect, so the task is queued on every start until other
        // code stores true.
        if (!AppUtils.getBoolean(App.context, "init_collect", false)) {
            AppExecutors.backgroundExecutor.execute(AppInitTask.INSTANCE);
        }
    }
}
