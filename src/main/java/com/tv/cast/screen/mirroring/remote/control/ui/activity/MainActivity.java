/*
 * Runs the app's main screen. It holds a five-page tab pager of media fragments, a first-run
 * overlay guide, banner, interstitial and exit ads, and buttons for settings, history, device
 * search, mirroring and a system file picker. initData sets up the ads, the tab listeners, the
 * pager adapter and the custom view of each tab, using the fragment list that initViews built. A
 * file picked in the system picker comes back through onActivityResult. There its content URI is
 * turned into a filesystem path and the file is sorted by extension into image, audio, video or
 * document, then cast over the web-cast connection, cast to a connected device, or handed to
 * device search. Cast state lives in static fields of CastState, CastManager and related classes,
 * which the cancel button, the result handler and onDestroy all read and reset.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.connectsdk.discovery.DiscoveryManager;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.tabs.TabLayout;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.adapter.MainTabAdapter;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.common.BaseFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.AudioFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.DocumentFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.PictureFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.VideoFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.WebFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.view.BytePairSender;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ExitDialogListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.BaseDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.view.MediaUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AudioCastListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.StringUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.MainHandler;
import com.tv.cast.screen.mirroring.remote.control.ui.view.TabClickListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.VideoCastListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.BannerAdManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdEventHandler;
import com.tv.cast.screen.mirroring.remote.control.ui.view.EventTracker;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastController;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ButtonAnimator;
import com.tv.cast.screen.mirroring.remote.control.ui.view.StatusBarUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.ExitNativeAdView;
import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.SmallOurApps2;
import org.greenrobot.eventbus.EventBus;
import com.tv.cast.screen.mirroring.remote.control.ui.view.InterstitialCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.view.WebConnectedDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.view.NativeAdManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastState;
import com.tv.cast.screen.mirroring.remote.control.ui.view.MainBannerAdListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastStateEvent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdLoadListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdRequest;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdConstants;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ResumeFlag;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdInitializer;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdShowManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.Constants;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdPlacement;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends BaseActivity {
    /**
     * Small badge on the history button. initData hides it on every launch after the first, and
     * tapping the history button hides it as well.
     */
    @BindView(R.id.history_btn_label)
    public ImageView mHistoryNewLabel;
    /**
     * Static, so every instance shares it. onActivityResult sets it to true at the end of every
     * result, whatever the request code, and this class never sets it back to false.
     */
    public static boolean activityResultHandled;

    /**
     * Set when the file-picker button is tapped, even if starting the picker throws. The next
     * onResume clears it and uses it to tell a return from the picker apart from any other resume.
     */
    public boolean fileBrowserOpened = false;
    @BindView(R.id.cl_top)
    public ConstraintLayout mClTop;

    //guide
    @BindView(R.id.cl_bg)
    public ConstraintLayout mClBg;
    /**
     * Progress of the overlay guide. It is 0 before the first tap on the overlay, and that tap
     * raises it to 1. Every later tap takes the finishing branch, so it never goes past 1.
     */
    public int guideStep;


    @BindView(R.id.tab_main)
    public TabLayout mTabMain;
    @BindView(R.id.vp_main)
    public ViewPager mVpMain;

    /**
     * Filled by initViews in the same order as tabTitleIds, so index i in both lists describes
     * pager page i and tab i.
     */
    public ArrayList<BaseFragment> fragments;
    /**
     * String resources for the five tab titles. Its length bounds the custom-view loop in
     * initData, and its order must match the fragments list or titles and pages will not line up.
     */
    public final int[] tabTitleIds = new int[]{R.string.tab_video_new, R.string.tab_web_new, R.string.tab_document_new, R.string.tab_picture_new, R.string.tab_audio_new};

    /**
     * The pager page last selected, starting at 0. The cast button reads it to choose which
     * analytics events to log.
     */
    public int currentTab = 0;

    public int pageCounter = 0;

    /**
     * Casting overlay. It is shown while a picked file is being handled, and hidden by the cancel
     * button and by every outcome except a device cast of audio or video.
     */
    @BindView(R.id.include_main_casting)
    public ConstraintLayout mClCasting;

    @BindView(R.id.cl_ad_loading)
    public ConstraintLayout mAdLoaing;

    @BindView(R.id.frame_banner_main)
    public FrameLayout mFrameBanner;

    @BindView(R.id.rl_layout)
    public RelativeLayout rlLayout;
    @BindView(R.id.our_ad_main)
    public SmallOurApps2 mSmallOurApps;
    @BindView(R.id.btn_mirror)
    public TextView mBtnMirror;

    /**
     * Exit native-ad view. Back presses show it, and onPause, onResume and onDestroy forward its
     * root layout to NativeAdManager.
     */
    public ExitNativeAdView exitAdView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        // initData hands this list to the pager adapter, so it must exist before initData runs.
        // Each call makes fresh fragment instances.
        fragments = new ArrayList<>();
        fragments.add(new VideoFragment());
        fragments.add(new WebFragment());
        fragments.add(new DocumentFragment());
        fragments.add(new PictureFragment());
        fragments.add(new AudioFragment());
    }

    @Override
    public void initData() {

        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.main_status_bar));

        ExitDialogListener exitDialogListener = new ExitDialogListener(this);
        // Created here and never reassigned, so onBackPressed and the lifecycle hooks find it
        // non-null from this point on.
        exitAdView = new ExitNativeAdView(this, exitDialogListener, AdConstants.exitSlot, "NavSmall_ExitDialog");

        AdManager adManager = AdManager.getInstance();
        InterstitialCallback interstitialCallback = new InterstitialCallback(this);
        // One interstitial request for the Inter_Enter placement. The branches below choose how to
        // show it based on the configured mode, and each one first calls BytePairSender.send with
        // two empty arrays.
        AdRequest adRequest = new AdRequest(adManager.getConfig().adUnitId, "Inter_Enter", false);
        AdInitializer.INSTANCE.init();
        // Mode 1 with a unit id shows the request directly through AdManager, and mode 2 with a
        // unit id wraps it in an AdPlacement. Any other mode, or a null unit id, falls through to
        // the same direct show that mode 1 uses.
        if (adManager.getConfig().mode == 1 && adManager.getConfig().adUnitId != null) {
            BytePairSender.send(new byte[]{}, new byte[]{});
            adManager.showAd(this, adRequest, interstitialCallback);
        } else if (adManager.getConfig().mode == 2 && adManager.getConfig().adUnitId != null) {
            BytePairSender.send(new byte[]{}, new byte[]{});
            AdLoadListener adLoadListener = new AdLoadListener(adManager, interstitialCallback);
            // Copies slot, placement, loading dialog, timeout, priority and silent from the
            // request, with the sixth argument fixed at false. The placement is then marked
            // immediate and shown by AdShowManager, with an AdLoadListener built on the same
            // AdManager and interstitial callback.
            AdPlacement adPlacement = new AdPlacement(adRequest.slot, adRequest.placement, adRequest.loadingDialog,
                    adRequest.timeoutMillis, adRequest.priority, false, adRequest.silent);
            adPlacement.immediate = true;
            AdShowManager.INSTANCE.show(this, adPlacement, adLoadListener);
        } else {
            BytePairSender.send(new byte[]{}, new byte[]{});
            adManager.showAd(this, adRequest, interstitialCallback);
        }

        MainBannerAdListener bannerListener = new MainBannerAdListener(this);
        WeakReference<MainActivity> activityReference = new WeakReference<>(this);
        if (activityReference.get() != null) {
            // Loads the adaptive main-page banner into mFrameBanner. onPause, onResume and
            // onDestroy later pause, resume and destroy that same frame.
            BannerAdManager.instance.loadBanner(activityReference.get(), this.mFrameBanner, AdConstants.bannerSlot, "Adaptive_MainPage", AdEventHandler.defaultListener, bannerListener);
        }

        ButtonAnimator.animate(mBtnMirror);

        EventTracker.logEvent("enter_main");
        EventTracker.logEvent("open_app");

        // Writes count_success_cast as true every time initData runs, not only on the first
        // launch.
        AppUtils.putBoolean(MainActivity.this, "count_success_cast", true);

        //监听tab变化
        mTabMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Logs a click event for the tab plus the shared main_all_btn_click counter, then
            // gives the tab's custom view the selected style. Tabs that have no custom view are
            // logged but not styled.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        EventTracker.logEventWithParam("main_btn_click", "video");
                        EventTracker.logEvent("main_all_btn_click");
                        break;
                    case 1:
                        EventTracker.logEventWithParam("main_btn_click", "web");
                        EventTracker.logEvent("main_all_btn_click");
                        break;
                    case 2:
                        EventTracker.logEventWithParam("main_btn_click", "document");
                        EventTracker.logEvent("main_all_btn_click");
                        break;
                    case 3:
                        EventTracker.logEventWithParam("main_btn_click", "picture");
                        EventTracker.logEvent("main_all_btn_click");
                        break;
                    case 4:
                        EventTracker.logEventWithParam("main_btn_click", "audio");
                        EventTracker.logEvent("main_all_btn_click");
                        break;
                }
                // Custom views are null until the setup loop below attaches them, so a selection
                // fired during setupWithViewPager skips the styling.
                if (tab.getCustomView() != null) {
                    TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
                    ImageView ivLine = tab.getCustomView().findViewById(R.id.iv_tab_line);
                    updateTabStyle(tvTitle, ivLine, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Mirror of onTabSelected with the unselected style. The updateTabStyle call also
                // runs its keyboard-hiding step.
                if (tab != null && tab.getCustomView() != null) {
                    TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
                    ImageView ivLine = tab.getCustomView().findViewById(R.id.iv_tab_line);
                    updateTabStyle(tvTitle, ivLine, false);
                }
            }

            // Reselecting the current tab does nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mVpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Each page change, from a swipe or a tab tap, updates currentTab and the shared
            // AppUtils.currentPage. Only pages 0, 3 and 4 log an entry event, and page 0 logs
            // enter_main again.
            @Override
            public void onPageSelected(int position) {
                currentTab = position;

                if (position == 0) {
                    EventTracker.logEvent("tab_video");
                    EventTracker.logEvent("enter_main");

                } else if (position == 3) {
                    EventTracker.logEvent("enter_picture");

                } else if (position == 4) {
                    EventTracker.logEvent("enter_audio");
                }
                AppUtils.currentPage = position;
            }
        });

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the fragment of the visible page
        // reaches the resumed state; the others stay started.
        MainTabAdapter adapter = new MainTabAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, tabTitleIds, fragments, this);
        mVpMain.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter, so the custom tab views have to be
        // attached after it, which the loop below does.
        mTabMain.setupWithViewPager(mVpMain);
        // With five pages, a limit of 4 keeps every page within range of any position, so a
        // fragment's view is kept once created and switching tabs does not destroy pages.
        mVpMain.setOffscreenPageLimit(4);

        // Attaches item_tab_view to each tab, sets its title from tabTitleIds and sends taps on
        // its background to TabClickListener. The null check covers the case where the adapter
        // made fewer tabs than there are titles.
        for (int i = 0; i < tabTitleIds.length; i++) {
            TabLayout.Tab tab = mTabMain.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.item_tab_view);
                if (tab.getCustomView() != null) {
                    TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
                    ImageView ivLine = tab.getCustomView().findViewById(R.id.iv_tab_line);
                    ConstraintLayout clTabBg = tab.getCustomView().findViewById(R.id.cl_tab_bg);
                    tvTitle.setText(getText(tabTitleIds[i]));
                    clTabBg.setOnClickListener(new TabClickListener(this, tab));
                    // Tab 0 is already selected before its custom view exists, so its selected
                    // style is applied here by hand.
                    if (i == 0) {
                        updateTabStyle(tvTitle, ivLine, true);
                    }
                }
            }
        }


        // On the first launch the stored count is 0, so it is set to 1 and the badge stays
        // visible. On any later launch the count is already 1 and the badge is hidden. Example: a
        // fresh install shows the badge once, and the second start hides it.
        int historyLabelCount = AppUtils.getInt(this, "historyNewLabelCount", 0);
        if (historyLabelCount == 0) {
            AppUtils.putInt(this, "historyNewLabelCount", 1);
        } else {
            mHistoryNewLabel.setVisibility(View.GONE);
        }
        // the overlay guide shows until its last step saves the flag
        if (!AppUtils.getBoolean(this, "main_guide_done", false)) {
            // Making the overlay root visible lets its taps reach the v_root case of
            // onViewClicked, which steps through the guide.
            findViewById(R.id.v_root).setVisibility(View.VISIBLE);
        }
    }


    /**
     * One ButterKnife click handler for the toolbar buttons, the cancel control on the casting
     * overlay and the guide overlay. The navigation buttons log analytics before opening their
     * screens.
     */
    @OnClick({R.id.v_root, R.id.cl_cancel, R.id.set_btn, R.id.history_btn, R.id.file_browser_btn, R.id.cast_btn, R.id.btn_mirror})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_btn:
                EventTracker.logEvent("main_all_btn_click");
                EventTracker.logEventWithParam("main_btn_click", "setting");
                EventTracker.logEvent("enter_settings");
                openActivity(SettingActivity.class);
                break;
            case R.id.history_btn:
                EventTracker.logEvent("main_all_btn_click");
                EventTracker.logEventWithParam("main_btn_click", "history");
                mHistoryNewLabel.setVisibility(View.GONE);
                openActivity(CastHistoryActivity.class);
                break;
            case R.id.file_browser_btn:
                EventTracker.logEvent("main_all_btn_click");
                EventTracker.logEventWithParam("main_btn_click", "external_storage");
                try {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    startActivityForResult(intent, 1056);
                } catch (Exception ignored) {
                }
                // Set whether or not the picker started, so the next onResume treats that resume
                // as a return from the file browser.
                this.fileBrowserOpened = true;
                break;
            case R.id.cast_btn:
                // The web tab (index 1) logs an extra web-specific connect event before the shared
                // ones.
                if (this.currentTab == 1) {
                    EventTracker.logEventWithParam("web_main_btn_click", "connect");
                }
                EventTracker.logEvent("main_all_btn_click");
                EventTracker.logEventWithParam("main_btn_click", "connect");
                // Pages 0, 3 and 4 each log their own cast-page event. The web and document pages
                // log none here.
                if (this.currentTab == 0) {
                    EventTracker.logEvent("cast_page_video");
                } else {
                    if (this.currentTab == 3) {
                        EventTracker.logEvent("cast_page_picture");
                    } else {
                        if (this.currentTab == 4) {
                            EventTracker.logEvent("cast_page_audio");
                        }
                    }
                }
                // Always opens device search, even when a cast is already running, unlike
                // openSearchIfDisconnected.
                openActivity(SearchDeviceActivity.class);
                break;
            case R.id.btn_mirror:
                EventTracker.logEvent("main_all_btn_click");
                EventTracker.logEventWithParam("main_btn_click", "mirror");
                openActivity(ScreenMirrorActivity.class);
                break;

            //投屏
            case R.id.cl_cancel:
                // Cancel hides the casting overlay first, then stops whichever cast path is
                // active.
                mClCasting.setVisibility(View.GONE);
                // Web-cast mode stops playback through CastController and clears the current
                // media. Its break leaves the switch before the device-session teardown below.
                if (CastManager.webCastConnected) {
                    MediaBean current = CastState.currentMedia;
                    if (current != null) {
                        if (current.getMimeType().contains("")) {
                            CastController.stopAudio();
                        } else CastController.stopVideo();
                    }
                    CastState.setCurrentMedia(null);
                    // Posted sticky, so subscribers that register later still receive the
                    // not-casting state.
                    EventBus.getDefault().postSticky(new CastStateEvent(false));
                    break;
                }
                // Device mode closes the launched media session only when connected and a launch
                // object exists. Either way it then marks the manager stopped, posts the
                // not-casting event and clears the current media.
                if (CastManager.getInstance().isConnected() && CastManager.getInstance().mediaLaunchObject != null) {
                    CastManager.getInstance().mediaLaunchObject.launchSession.close(null);
                }
                CastManager.getInstance().stopped = true;
                EventBus.getDefault().postSticky(new CastStateEvent(false));
                CastState.setCurrentMedia(null);
                break;
            case R.id.v_root:
                // The first tap raises guideStep to 1 and pushes the guide background down to the
                // status-bar height plus 160dp, in pixels. It also hides the connect hint and
                // device label and shows the background and choose hint.
                if (guideStep == 0) {
                    guideStep++;
                    // The margin change applies only when the layout params support margins; the
                    // view swaps below happen either way.
                    if (mClBg.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mClBg.getLayoutParams();
                        int topMargin = StatusBarUtils.getStatusBarHeight(this) + AppUtils.dp2px(160.0F);
                        layoutParams.topMargin = topMargin;
                        mClBg.requestLayout();
                    }
                    findViewById(R.id.iv_guide_connect).setVisibility(View.GONE);
                    findViewById(R.id.tv_device).setVisibility(View.GONE);
                    findViewById(R.id.cl_bg).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_choose).setVisibility(View.VISIBLE);

                } else {
                    // Any later tap closes the whole overlay and clears fullscreen with
                    // FLAG_FORCE_NOT_FULLSCREEN. It then records the guide as done and opens
                    // device search unless a cast is running.
                    findViewById(R.id.cl_bg).setVisibility(View.GONE);
                    findViewById(R.id.tv_choose).setVisibility(View.GONE);
                    findViewById(R.id.v_root).setVisibility(View.GONE);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    AppUtils.setMainGuideDone(this, true);
                    openSearchIfDisconnected();
                }
                break;
        }
    }

    /**
     * Opens device search with request code 1111 unless isCasting reports an active cast. When
     * that result comes back, onActivityResult logs connect_main_success if a device is then
     * connected.
     */
    public final void openSearchIfDisconnected() {
        if (isCasting()) {
            return;
        }
        startActivityForResult(new Intent(this, SearchDeviceActivity.class), 1111);
    }

    /**
     * The selected look is bold sans-serif at 16sp, the selected color and a visible underline.
     * The unselected look is roboto_medium from assets at 14sp, the unselected color and a hidden
     * underline. Every call also hides the soft keyboard, so both selecting and unselecting a tab
     * dismiss it.
     */
    public final void updateTabStyle(TextView tvTitle, ImageView ivLine, boolean isSelected) {
        if (isSelected) {
            tvTitle.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            tvTitle.setTextSize(16);
            tvTitle.setTextColor(ContextCompat.getColor(this, R.color.tab_selected));
            ivLine.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setTypeface(Typeface.createFromAsset(getAssets(), "roboto_medium.ttf"));
            tvTitle.setTextSize(14);
            tvTitle.setTextColor(ContextCompat.getColor(this, R.color.tab_unselected));
            ivLine.setVisibility(View.GONE);
        }
        //点击tab后隐藏键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the focused view's window token, so the step is skipped when no view holds
        // focus.
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Builds the MediaBean for audio, video and document casts from the picked file, with
     * operation type 1, and also stores it as CastState's cached media. The duration is whatever
     * onActivityResult left in MediaUtils.duration, which is 0 unless the file came from the
     * primary external-storage provider with a readable duration.
     */
    public final MediaBean createMediaBean(File file, String mimeType, String localMediaType) {
        MediaBean mediaBean = new MediaBean();
        mediaBean.setFilename(file.getName());
        mediaBean.setDisplayName(file.getName());
        mediaBean.setDuration(MediaUtils.duration);
        mediaBean.setFilepath(file.getAbsolutePath());
        mediaBean.setMimeType(mimeType);
        mediaBean.setOperationType(1);
        mediaBean.setLocalMediaType(localMediaType);

        CastState.setCachedMedia(mediaBean);
        return mediaBean;
    }

    /**
     * Checks for resultCode 12 first, whatever the request, then goes by request code: 1111 is
     * device search, 1000 reopens search, 1056 is the file picker. Only an OK picker result with a
     * data URI leads to a file being resolved and cast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 12 takes priority over every request code and shows the rating dialog under
        // the first_cast_end_rating key.
        if (resultCode == 12) {
            showRatingDialog(this, "first_cast_end_rating");
        } else if (requestCode == 1111) {
            if (CastManager.getInstance().isConnected()) {
                EventTracker.logEvent("connect_main_success");
            }
        } else if (requestCode == 1000) {
            openSearchIfDisconnected();
        } else if (requestCode == 1056 && resultCode == RESULT_OK) {
            // castMode becomes 1 as soon as the picker returns OK, before the URI is checked, so
            // it is set even when no file ends up cast.
            castMode = 1;
            if (data != null && data.getData() != null && !isFinishing()) {
                Uri uri = data.getData();
                if (uri != null) {
                    // Reset so a duration from an earlier pick never carries over into this file's
                    // MediaBean.
                    MediaUtils.duration = 0L;
                    String realPath = null;
                    // Turns the URI into a real filesystem path. Any exception during this step is
                    // swallowed and leaves realPath null, so nothing is cast and the overlay is
                    // never shown.
                    try {
                        if (DocumentsContract.isDocumentUri(this, uri)) {
                            // External-storage document ids look like primary:Movies/clip.mp4. For
                            // the primary volume, the duration is read from the media metadata and
                            // the path becomes the external storage directory plus
                            // /Movies/clip.mp4. Other volumes leave realPath null.
                            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                                String docId = DocumentsContract.getDocumentId(uri);
                                String[] split = docId.split(":");
                                String type = split[0];
                                if ("primary".equalsIgnoreCase(type)) {
                                    // The retriever is released in finally even when setDataSource
                                    // or the parse fails. A missing or unparseable duration leaves
                                    // 0.
                                    MediaMetadataRetriever retr = null;
                                    try {
                                        retr = new MediaMetadataRetriever();
                                        retr.setDataSource(this, uri);
                                        String extractMetadata = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                        if (extractMetadata != null) {
                                            MediaUtils.duration = Long.parseLong(extractMetadata);
                                        }
                                    } catch (Exception exception) {

                                    } finally {
                                        if (retr != null) {
                                            try {
                                                retr.release();
                                            } catch (Exception ignored) {

                                            }
                                        }
                                    }
                                    realPath = Environment.getExternalStorageDirectory() + "/" + split[1];
                                }
                            } else {
                                // A download document id like
                                // raw:/storage/emulated/0/Download/a.pdf already carries the path
                                // after the colon. For any other id, the part after the colon is
                                // parsed as a row id in the downloads collection, which is
                                // MediaStore.Downloads from API level Q on, and the path is looked
                                // up through MediaUtils.queryFilePath.
                                if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                                    if ("raw".equals(split[0]) && split[1].contains("storage")) {
                                        realPath = split[1];
                                    } else {
                                        Uri contentUri = Uri.parse("content://downloads/public_downloads");
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            contentUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                                        }
                                        realPath = MediaUtils.queryFilePath(this, ContentUris.withAppendedId(contentUri, Long.parseLong(split[1])), null, null);
                                    }
                                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                                    // Media document ids look like video:42. The prefix picks the
                                    // images, video, audio or files collection, and 42 becomes the
                                    // row id appended for the path lookup.
                                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                                    String type = split[0];
                                    Uri contentUri = null;
                                    if ("image".equals(type)) {
                                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                    } else if ("video".equals(type)) {
                                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                    } else if ("audio".equals(type)) {
                                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                    } else if ("document".equals(type)) {
                                        contentUri = MediaStore.Files.getContentUri("external");
                                    }
                                    realPath = MediaUtils.queryFilePath(this, ContentUris.withAppendedId(contentUri, Long.parseLong(split[1])), null, null);
                                }
                            }
                        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                                // For this authority, the last path segment of the URI is taken as
                                // the file path itself.
                                realPath = uri.getLastPathSegment();
                            } else if ("com.tencent.mtt.fileprovider".equals(uri.getAuthority())) {
                                // For this file-provider authority, the first 10 characters of the
                                // URI path are dropped and the rest is resolved under external
                                // storage. The result is kept only if that file exists.
                                String path = uri.getPath();
                                File file = new File(Environment.getExternalStorageDirectory(), path.substring(10, path.length()));
                                if (file.exists()) {
                                    realPath = file.toString();
                                }
                            } else {
                                // Any other content URI is passed as it is to
                                // MediaUtils.queryFilePath.
                                realPath = MediaUtils.queryFilePath(this, uri, null, null);
                            }
                        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                            // A file URI already carries the path.
                            realPath = uri.getPath();
                        }
                    } catch (Exception ignored) {
                    }
                    // An empty path, or one that names no existing file, ends the handling here
                    // and the overlay stays hidden.
                    if (realPath != null && !realPath.isEmpty()) {
                        File file = new File(realPath);
                        if (file.exists()) {
                            // Shows the casting overlay while the file is sorted; each branch
                            // below decides whether to hide it again.
                            mClCasting.setVisibility(View.VISIBLE);
                            // The blocks below sort the file by its extension only. Example:
                            // clip.MP4 gives mp4, which MimeTypeMap maps to video/mp4, so
                            // audioType and imageType end up empty and videoType keeps video/mp4.
                            // A path with no dot leaves all three MIME types empty.
                            String audioType = "";
                            try {
                                if (!TextUtils.isEmpty(realPath) && realPath.contains(".")) {
                                    audioType = realPath.substring(realPath.lastIndexOf(".") + 1).toLowerCase();
                                    if (audioType != null && !audioType.isEmpty()) {
                                        audioType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(audioType);
                                        // Every audio MIME type is reduced to audio/mp3, so a .wav
                                        // and an .mp3 are cast with the same type.
                                        if (audioType != null && !audioType.isEmpty() && audioType.contains("audio")) {
                                            audioType = "audio/mp3";
                                        } else audioType = "";
                                    } else audioType = "";
                                } else audioType = "";
                            } catch (Exception ignored) {
                                audioType = "";
                            }

                            String videoType = "";
                            try {
                                if (!TextUtils.isEmpty(realPath) && realPath.contains(".")) {
                                    videoType = realPath.substring(realPath.lastIndexOf(".") + 1).toLowerCase();
                                    if (videoType != null && !videoType.isEmpty()) {
                                        videoType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(videoType);
                                        // Unlike audio, the video MIME type from MimeTypeMap is
                                        // kept as it is.
                                        if (videoType != null && !videoType.isEmpty() && videoType.contains("video")) {
                                        } else videoType = "";
                                    } else videoType = "";
                                } else videoType = "";
                            } catch (Exception ignored) {
                                videoType = "";
                            }

                            String imageType = "";
                            try {
                                if (!TextUtils.isEmpty(realPath) && realPath.contains(".")) {
                                    imageType = realPath.substring(realPath.lastIndexOf(".") + 1).toLowerCase();
                                    if (imageType != null && !imageType.isEmpty()) {
                                        imageType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(imageType);
                                        if (imageType != null && !imageType.isEmpty() && imageType.contains("image")) {
                                        } else imageType = "";
                                    } else imageType = "";
                                } else imageType = "";
                            } catch (Exception ignored) {
                                imageType = "";
                            }

                            // docType holds the lowercase extension itself, such as pdf or csv,
                            // not a MIME type. It becomes the MediaBean's mime type and the
                            // doc_type extra.
                            String docType = "";
                            try {
                                if (!TextUtils.isEmpty(realPath) && realPath.contains(".")) {
                                    String type = realPath.substring(realPath.lastIndexOf(".") + 1).toLowerCase();
                                    if (!type.isEmpty() && (type.contains("pdf") || type.contains("txt") || type.contains("") || type.contains("") || type.contains("") || type.contains("") || type.contains("doc") || type.contains("") || type.contains("csv"))) {
                                        docType = type;
                                    }
                                }
                            } catch (Exception ignored) {

                            }

                            // Types are tried in the order image, audio, video, then document, so
                            // the first non-empty one wins. A file that matches none only hides
                            // the overlay.
                            if (!imageType.isEmpty()) {
                                MediaBean mediaBean = new MediaBean();
                                mediaBean.setDisplayName(file.getName());
                                mediaBean.setFilename(file.getName());
                                mediaBean.setFilepath(file.getAbsolutePath());
                                mediaBean.setMimeType(imageType);
                                mediaBean.setAuthor("system_photo_control");
                                // The image bean is set directly rather than through
                                // createMediaBean, so it has no duration, no operation type and no
                                // cached copy.
                                CastState.currentMedia = mediaBean;
                                // Over web cast, the image is recorded in history with mode 1 and
                                // the photo controller opens. With a device cast, it is first sent
                                // through castMedia as a one-item list starting at index 0 and
                                // recorded with mode 0. With neither, device search opens. The
                                // overlay is hidden in every case.
                                if (CastManager.webCastConnected) {
                                    recordCastHistory(mediaBean, 1, "image");
                                    startActivity(new Intent(this, PhotoCastControlActivity.class));
                                } else {
                                    if (BaseActivity.isCasting()) {
                                        AppUtils.castMedia(this, Collections.singletonList(mediaBean), 0);
                                        recordCastHistory(mediaBean, 0, "image");
                                        startActivity(new Intent(this, PhotoCastControlActivity.class));
                                    } else {
                                        startActivity(new Intent(this, SearchDeviceActivity.class));
                                    }
                                }
                                mClCasting.setVisibility(View.GONE);

                            } else if (!audioType.isEmpty()) {
                                // Raises CastControlActivity's sShowHint before the cast starts.
                                CastControlActivity.sShowHint = true;
                                CastState.currentMedia = createMediaBean(file, audioType, "audio");
                                if (CastManager.webCastConnected) {
                                    String castUrl = StringUtils.newBuilder("http://").append(AppUtils.getLocalIp(this)).append(":").append(Constants.PORT).append(file.getAbsolutePath().substring(file.getAbsolutePath().contains("/0/") ? file.getAbsolutePath().indexOf("/0/") + 2 : 0)).toString();
                                    CastController.castAudioUrl(castUrl);

                                    startActivity(new Intent(this, CastControlActivity.class));
                                    mClCasting.setVisibility(View.GONE);
                                    recordCastHistory(CastState.currentMedia, 1, "audio");
                                } else if (BaseActivity.isCasting()) {
                                    // With a device cast the overlay stays visible and
                                    // AudioCastListener receives the castMedia callbacks. History
                                    // is recorded with mode 0 right after castMedia returns.
                                    AppUtils.castMedia(this, CastState.currentMedia, new AudioCastListener(this));
                                    recordCastHistory(CastState.currentMedia, 0, "audio");
                                } else {
                                    mClCasting.setVisibility(View.GONE);
                                    startActivity(new Intent(this, SearchDeviceActivity.class));
                                }
                            } else if (!videoType.isEmpty()) {
                                // Video takes the same three-way path as audio, using castVideoUrl
                                // and VideoCastListener and keeping the real video MIME type.
                                CastControlActivity.sShowHint = true;
                                CastState.currentMedia = createMediaBean(file, videoType, "video");
                                if (CastManager.webCastConnected) {
                                    String castUrl = StringUtils.newBuilder("http://").append(AppUtils.getLocalIp(this)).append(":").append(Constants.PORT).append(file.getAbsolutePath().substring(file.getAbsolutePath().contains("/0/") ? file.getAbsolutePath().indexOf("/0/") + 2 : 0)).toString();
                                    CastController.castVideoUrl(castUrl);

                                    startActivity(new Intent(this, CastControlActivity.class));
                                    mClCasting.setVisibility(View.GONE);
                                    recordCastHistory(CastState.currentMedia, 1, "video");
                                } else if (BaseActivity.isCasting()) {
                                    AppUtils.castMedia(this, CastState.currentMedia, new VideoCastListener(this));
                                    recordCastHistory(CastState.currentMedia, 0, "video");
                                } else {
                                    mClCasting.setVisibility(View.GONE);
                                    startActivity(new Intent(this, SearchDeviceActivity.class));
                                }
                            } else if (!docType.isEmpty()) {
                                CastState.currentMedia = createMediaBean(file, docType, "doc_type");
                                // Documents check CastManager.isConnected instead of isCasting.
                                // With a device or web connection, the document controller opens
                                // with doc_auto_cast set; with neither, device search opens.
                                if (!CastManager.getInstance().isConnected() && !CastManager.webCastConnected) {
                                    startActivity(new Intent(this, SearchDeviceActivity.class));
                                } else {
                                    MediaBean current = CastState.currentMedia;
                                    Intent docSelectionIntent = new Intent(this, DocumentCastControlActivity.class);
                                    docSelectionIntent.putExtra("doc_path", current.getFilepath());
                                    docSelectionIntent.putExtra("doc_type", current.getMimeType());
                                    docSelectionIntent.putExtra("doc_auto_cast", true);
                                    startActivity(docSelectionIntent);
                                }
                                mClCasting.setVisibility(View.GONE);
                            } else {
                                mClCasting.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
        // Set after every result, including ones that cast nothing or were cancelled.
        activityResultHandled = true;
    }


    @Override
    public void onBackPressed() {
        // Back shows the exit ad view instead of leaving. Default back handling runs only when the
        // view was never created.
        if (exitAdView != null) {
            exitAdView.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner and the exit view's native ad before taking down the cast state.
        BannerAdManager.instance.destroyBanner(mFrameBanner);
        if (exitAdView != null) {
            NativeAdManager.instance.destroyAd(exitAdView.rootLayout);
            NativeAd nativeAd = exitAdView.nativeAd;
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        }

        // Any active media control is paused and stopped, and the sticky not-casting event is
        // posted whether or not anything was playing.
        if (CastManager.getInstance().mediaControl != null) {
            CastManager.getInstance().mediaControl.pause(null);
            CastManager.getInstance().mediaControl.stop(null);
        }
        EventBus.getDefault().postSticky(new CastStateEvent(false));
        // A connected device named PLAY_ON_PHONE is left alone. Any other connected device is
        // stopped and disconnected, DiscoveryManager is destroyed and connectedDevice is cleared.
        if (CastManager.getInstance().connectedDevice != null && !"PLAY_ON_PHONE".equals(CastManager.getInstance().connectedDevice.getFriendlyName())) {
            if (CastManager.getInstance().mediaControl != null) {
                CastManager.getInstance().mediaControl.stop(null);
            }
            CastManager.getInstance().connectedDevice.disconnect();
            DiscoveryManager.destroy();
            CastManager.getInstance().connectedDevice = null;
        }
        // Drops every pending callback and message on the shared handler and sets it to null, so
        // nothing queued runs after this activity is gone.
        if (MainHandler.handler != null) {
            MainHandler.handler.removeCallbacksAndMessages(null);
            MainHandler.handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Shows the browser dialog only when the intent carries a bundle with webConnected set to
        // true. Device search then opens for every new intent unless a cast is running.
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null && bundle.getBoolean("webConnected", false)) {
            BaseDialog.Builder builder = new BaseDialog.Builder(this);
            builder.customView(R.layout.dialog_browser, false);
            builder.buttonCancelShow = true;
            WebConnectedDialog dialog = new WebConnectedDialog(builder);
            dialog.show();
        }
        openSearchIfDisconnected();
    }

    @Override
    public void onPause() {
        super.onPause();
        BannerAdManager.instance.pauseBanner(mFrameBanner);
        if (exitAdView != null) {
            NativeAdManager.instance.pauseAd(exitAdView.rootLayout);
        }
    }

    @Override
    public void onResume() {
        // The flag is written before super.onResume runs. Example: tap the file browser and come
        // back, and this resume sets notFromFileBrowser to false; the next ordinary resume sets it
        // back to true.
        if (fileBrowserOpened) {
            ResumeFlag.notFromFileBrowser = false;
            fileBrowserOpened = false;
        } else {
            ResumeFlag.notFromFileBrowser = true;
        }

        super.onResume();
        // The banner and exit native ad are resumed after super.onResume, just as onPause pauses
        // them after super.onPause.
        BannerAdManager.instance.resumeBanner(mFrameBanner);
        if (exitAdView != null) {
            NativeAdManager.instance.resumeAd(exitAdView.rootLayout);
        }

    }
}
