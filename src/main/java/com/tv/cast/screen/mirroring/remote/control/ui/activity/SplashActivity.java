/*
 * Launch screen that starts background loading, hides the navigation bar and clears the selected
 * cast device. BackgroundLoader receives this activity as its SplashCallback; onSplashReady then
 * initializes AdInitializer and, only when both its app and appConfig are set, resets the
 * loadState of every ad config to 0. Next it either connects AdManager or loads an interstitial,
 * and finally starts a delayed task that polls with the configured count. Back presses are
 * ignored, and any returned activity result finishes the splash.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdInitializer;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppExecutors;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppItem;
import com.tv.cast.screen.mirroring.remote.control.ui.view.BackgroundLoader;
import com.tv.cast.screen.mirroring.remote.control.ui.view.BytePairSender;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastConnectOptions;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastState;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ChannelItem;
import com.tv.cast.screen.mirroring.remote.control.ui.view.DelayConstants;
import com.tv.cast.screen.mirroring.remote.control.ui.view.DelayedTask;
import com.tv.cast.screen.mirroring.remote.control.ui.view.InterstitialAdManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.SplashCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.view.SplashCallbackHolder;
import com.tv.cast.screen.mirroring.remote.control.ui.view.SplashTimeoutTask;

public class SplashActivity extends BaseActivity implements SplashCallback {
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        // The loader runs on AppExecutors.backgroundExecutor, so initViews returns without waiting
        // for it.
        BackgroundLoader loader = new BackgroundLoader(this);
        AppExecutors.backgroundExecutor.execute(loader);
    }

    @Override
    public void initData() {
        // immersive mode with the navigation bar hidden
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Initial state
        CastState.setDevice(null);
    }

    /**
     * Left empty so the back button cannot leave the splash.
     */
    @Override
    public void onBackPressed() {
        // ignore
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result finishes the splash, whatever the request or result code.
        finish();
    }

    @Override
    public void onSplashReady() {
        AdInitializer adInitializer = AdInitializer.INSTANCE;
        // The holder wraps this activity and is later passed to SplashTimeoutTask.
        SplashCallbackHolder callbackHolder = new SplashCallbackHolder(this);
        adInitializer.init();

        // Both fields must be non-null after init; otherwise only the send call below runs and no
        // ad work starts.
        if (adInitializer.app != null && adInitializer.appConfig != null) {
            BytePairSender.send(new byte[]{}, new byte[]{});
            // Reset the load state of every ad config
            if (AdManager.getInstance().isEnabled()) {
                AdManager.getInstance().getState().config.loadState = 0;
            }
            // Each getter result may carry a null config, so each reset is guarded separately.
            if (adInitializer.getSplashConfig().config != null) {
                adInitializer.getSplashConfig().config.loadState = 0;
            }
            adInitializer.getSplashConfig();
            if (adInitializer.getBannerConfig().config != null) {
                adInitializer.getBannerConfig().config.loadState = 0;
            }
            adInitializer.getInterstitial();
            adInitializer.getNative();
            // Every placement and every slot has its loadState set to 0, with no enabled check.
            for (ChannelItem item : adInitializer.getConfig().switchConfig.placements) {
                item.state.loadState = 0;
            }
            for (AppItem item : adInitializer.getConfig().adConfig.slots) {
                item.state.loadState = 0;
            }
            // Enabled: connect AdManager with its own config and a false flag, then show the
            // splash interstitial if its config exists. Disabled: only load an interstitial.
            if (AdManager.getInstance().isEnabled()) {
                AdManager adManager = AdManager.getInstance();
                adManager.connect(adInitializer.app, new CastConnectOptions(adManager.getState().config, false), null);
                if (adInitializer.getSplashConfig().config != null) {
                    InterstitialAdManager.getInstance().show(adInitializer.app, adInitializer.getSplashConfig().config);
                }
            } else {
                InterstitialAdManager interstitialAdManager = InterstitialAdManager.getInstance();
                // Loading holds the manager's lock, so it does not overlap other code that
                // synchronizes on the same object.
                synchronized (interstitialAdManager.lock) {
                    interstitialAdManager.load(adInitializer.app, null);
                }
            }
            // The count from the config goes to DelayedTask with the start time and handler; the
            // first check fires after DelayConstants.checkInterval milliseconds.
            final int count = adInitializer.getConfig().count;
            SplashTimeoutTask timeoutTask = new SplashTimeoutTask(adInitializer, callbackHolder);
            int checkInterval = DelayConstants.checkInterval;
            // Start timer
            Handler handler = new Handler();
            long startTime = System.currentTimeMillis();
            handler.postDelayed(new DelayedTask(timeoutTask, startTime, count, handler), checkInterval);
        } else {
            BytePairSender.send(new byte[]{}, new byte[]{});
        }
    }
}
