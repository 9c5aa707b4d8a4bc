/*
 * Lets the user start screen mirroring by opening the system cast settings, and reports whether
 * mirroring started. On entry it records whether more than one display is present, sets up the
 * transparent status bar, animates the start button and loads a rectangle banner ad. The banner's
 * pause, resume and destroy follow the activity lifecycle. When the user returns from settings,
 * onRestart compares the current display count with the entry state and logs one of four outcomes.
 * Back, from the system or the back icon, always goes through an interstitial and closes once it
 * is dismissed.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdSize;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdCloseCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdConstants;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.BannerAdManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ButtonAnimator;
import com.tv.cast.screen.mirroring.remote.control.ui.view.DecorViewAttachListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.EventTracker;
import com.tv.cast.screen.mirroring.remote.control.ui.view.InterstitialAdManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ScreenMirrorBannerAdListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.StatusBarUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.ScreenMirrorNativeADView;

/**
 * The screen mirroring page has no connection interface of its own; the connection is made
 * through the system cast settings action.
 */
public class ScreenMirrorActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.btn_start)
    public TextView mBtnStart;
    @BindView(R.id.tv_message_one)
    public TextView mTvMessageOne;
    @BindView(R.id.tv_message_two)
    public TextView mTvMessageTwo;
    @BindView(R.id.cl_top)
    public ConstraintLayout mClTop;
    @BindView(R.id.frame_banner_mirror)
    public FrameLayout mFlBanner;
    @BindView(R.id.ad_screen)
    public ScreenMirrorNativeADView mAdScreen;

    //Judging whether to project before
    public boolean wasMirroring = false;

    @Override
    public void initViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_screen_mirror;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // Captured once at creation, and onRestart compares against it.
        wasMirroring = isExternalDisplayConnected();
        //The activity is displayed
        EventTracker.logEvent("enter_mirror");
        Window window = getWindow();
        int sdkInt = Build.VERSION.SDK_INT;
        // Transparent status bar, skipped on Essential devices below API 26
        if (!(StatusBarUtils.deviceBrand.contains("essential") && sdkInt < Build.VERSION_CODES.O)) {
            // On API 28 and up, cutout handling needs the attached decor view. It is applied now,
            // or deferred to a listener that runs on attach.
            if (sdkInt >= Build.VERSION_CODES.P) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    if (ViewCompat.isAttachedToWindow(decorView)) {
                        StatusBarUtils.applyCutoutMode(window, decorView);
                    } else {
                        decorView.addOnAttachStateChangeListener(new DecorViewAttachListener(window));
                    }
                }
            }
            // Taken when translucent status is not forced and either no ROM version is known or
            // the API is 23 or higher. The flags lay the content out behind the status bar.
            if (!StatusBarUtils.useTranslucentStatus() && (TextUtils.isEmpty(StatusBarUtils.romVersion) || sdkInt >= Build.VERSION_CODES.M)) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                if (sdkInt >= Build.VERSION_CODES.M) {
                    String model = Build.MODEL;
                    // The status bar is made transparent unless the device model matches the
                    // excluded one or the helper asks for a shade. In those cases, and below API
                    // 23, the fixed colour value is used instead.
                    if (!(model != null && model.toLowerCase().contains("zuk z1")) && !StatusBarUtils.needsStatusBarShade()) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.TRANSPARENT);
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(1073741824);
                    }
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(1073741824);
                }
            } else {
                // This fallback uses the translucent status flag instead of drawing the bar
                // background itself.
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        // Light status bar mode is applied on every path, including when the block above was
        // skipped.
        AppUtils.setStatusBarLightMode(this, true);
        StatusBarUtils.adjustTopView(this, mClTop);
        ButtonAnimator.animate(mBtnStart);
        // The same container is passed to the pause, resume and destroy calls in the lifecycle
        // methods below.
        BannerAdManager.instance.loadBanner(this, mFlBanner, AdConstants.rectangleUnit, "Rectangle_ScreenPage", AdSize.MEDIUM_RECTANGLE, new ScreenMirrorBannerAdListener(this));
        //set text
        mTvMessageOne.setText(getString(R.string.screen_mirror_show_text_one)+" & "+getString(R.string.screen_mirror_show_text_two));
        mTvMessageTwo.setText(getString(R.string.screen_mirror_show_text_three)+" & "+getString(R.string.screen_mirror_show_text_four));
    }

    public final boolean isExternalDisplayConnected() {
        DisplayManager displayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);
        // The display list includes the built-in display, so a count above one means at least one
        // more display is attached.
        return displayManager.getDisplays().length > 1;
    }

    /**
     * Shows an interstitial ad on back press and closes the page afterwards.
     */
    @Override
    public void onBackPressed() {
        InterstitialAdManager adManager = InterstitialAdManager.getInstance();
        // The page closes only from the ad callback.
        adManager.showInterstitial(this, "Inter_ScreenPageBack", adManager.getAdConfig().interstitialAdUnit, new AdCloseCallback() {
            @Override
            public void onAdClosed(boolean closed) {
                finish();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_start:
                EventTracker.logEvent("start_mirror");
                try {
                    // The system cast settings screen does the connecting. If no activity handles
                    // the action, startActivity throws and a toast is shown instead.
                    Intent castIntent = new Intent("android.settings.CAST_SETTINGS");
                    castIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(castIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.screen_mirror_show_text), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        BannerAdManager.instance.destroyBanner(mFlBanner);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        BannerAdManager.instance.pauseBanner(mFlBanner);
    }

    @Override
    public void onResume() {
        super.onResume();
        BannerAdManager.instance.resumeBanner(mFlBanner);
    }

    @Override
    public void onRestart() {
        // Runs on return from the settings screen and logs the display state before and after. For
        // example, one display on entry and two on return logs success1, while one display both
        // times logs failed.
        super.onRestart();
        if (wasMirroring) {
            if (isExternalDisplayConnected()) {
                EventTracker.logEventWithParam("screen_mirroring_success_status", "success3_mirror_page_connect_and_setting_page_return_connect");
            } else {
                EventTracker.logEventWithParam("screen_mirroring_success_status", "success2_mirror_page_connect_and_setting_page_return_un_connect");
            }
        } else {
            if (isExternalDisplayConnected()) {
                EventTracker.logEventWithParam("screen_mirroring_success_status", "success1_mirror_page_un_connect_and_setting_page_return_connect");
            } else {
                EventTracker.logEventWithParam("screen_mirroring_success_status", "failed_mirror_page_un_connect_and_setting_page_return_un_connect");
            }
        }
    }
}
