/*
 * An in-app browser screen loads typed text or links into an AgentWeb WebView and gathers the
 * video URLs found on visited pages into a list that can be cast. The WebViewClient resets the
 * per-page state on each history update and hands page or resource URLs to WebVideoParser.
 * VideoUrlEvent posts received on the EventBus are filtered into the shared VideoCache map. When
 * the number of events reaches the expected total, a VideoListReadyEvent turns new map entries
 * into MediaBean items and opens the URL dialog. The bookmark icon, back/forward buttons, menu
 * popup, history records and native ad view follow the current URL through the lifecycle.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.PopupWindowCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.nativead.NativeAd;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.bean.BookmarkBean;
import com.tv.cast.screen.mirroring.remote.control.bean.HistoryBean;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.dialog.WebVideoUrlsDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AddBookmarkClickListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdConstants;
import com.tv.cast.screen.mirroring.remote.control.ui.view.Analytics;
import com.tv.cast.screen.mirroring.remote.control.ui.view.EventTracker;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ClearEditText;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ClickFilter;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CollectPopup;
import com.tv.cast.screen.mirroring.remote.control.ui.view.HistoryClickListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.MainHandler;
import com.tv.cast.screen.mirroring.remote.control.ui.view.WebCastAdListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.NativeAdManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.PopupLayoutListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.SearchEditorActionListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ShowKeyboardTask;
import com.tv.cast.screen.mirroring.remote.control.ui.view.StringUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.TopEditorActionListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.VideoListReadyEvent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.VideoCache;
import com.tv.cast.screen.mirroring.remote.control.ui.view.VideoUrlEvent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.WebProgressIndicator;
import com.tv.cast.screen.mirroring.remote.control.ui.view.WebVideoParser;
import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.WebCastAdView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

public class WebCastActivity extends BaseActivity {
    @BindView(R.id.include_web_casting)
    public ConstraintLayout mClCastLoading;
    @BindView(R.id.cl_top)
    public ConstraintLayout mClTop;
    @BindView(R.id.fl_web)
    public ConstraintLayout flWeb;
    @BindView(R.id.cast)
    public ImageView webCast;
    @BindView(R.id.cl_search)
    public ConstraintLayout mClSearch;
    @BindView(R.id.website_top)
    public ClearEditText etTop;
    @BindView(R.id.website_search)
    public ClearEditText etSearch;
    @BindView(R.id.fl_banner_web_cast)
    public FrameLayout flBanner;

    @BindView(R.id.last)
    public ImageView ivLast;
    @BindView(R.id.next)
    public ImageView ivNext;
    @BindView(R.id.bottom_ad)
    public WebCastAdView webCastAdView;
    @BindView(R.id.ivRefresh)
    public ImageView ivRefresh;

    /**
     * URLs already turned into MediaBean items for the current page. Checking this list keeps a
     * VideoCache entry from being added twice across repeated ready events. It is cleared together
     * with mediaBeans whenever the page changes.
     */
    public final List<String> addedFilePaths = new ArrayList<>();

    /**
     * The video list handed to WebVideoUrlsDialog, both by the automatic show and by the cast
     * button.
     */
    public final List<MediaBean> mediaBeans = new ArrayList<>();

    /**
     * The bookmark toggle inside the menu popup's layout. It is looked up in initData, and the
     * text watchers and WebViewClient callbacks then use it.
     */
    public ImageView ivCollect;

    public ClearEditText editText;
    public ClearEditText secondEditText;
    public View view;
    public View secondView;

    public AgentWeb agentWeb;
    /**
     * URL of the last load or navigation. It drives the banner visibility, the bookmark state and
     * the domain analytics.
     */
    public String currentUrl = "";
    /**
     * Address the WebView reported at the last history update. Its only use is to suppress the
     * automatic dialog on YouTube Shorts pages.
     */
    public String pageUrl = "";
    /**
     * Title captured at the last history update and written into the history record when the page
     * finishes.
     */
    public String pageTitle = "";
    public static final int DEFAULT_INDEX = 0;

    /**
     * Menu popup, built once in initData and reused for every menu tap.
     */
    public CollectPopup collectPopup;

    /**
     * Generic main-thread subscriber that branches on the runtime type of the event. Only
     * VideoUrlEvent and VideoListReadyEvent are acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void events(T event) {
        // Once the activity is finishing, the handler neither touches the shared cache nor shows a
        // dialog.
        if (isFinishing()) {
            return;
        }
        if (event instanceof VideoUrlEvent) {
            VideoUrlEvent addVideoUrlEvent = (VideoUrlEvent) event;
            // Every event is counted, including those dropped as duplicates below, so the check
            // against totalCount fires when the last event of a batch arrives.
            VideoCache.videoCount++;
            String url = addVideoUrlEvent.url;
            String resolution = addVideoUrlEvent.resolution;
            // Skip urls already collected, and resolutions that are ranges or already present
            boolean alreadyAdded = true;
            if (!VideoCache.videoMap.containsKey(url)) {
                alreadyAdded = false;
                // Example: the map holds "720p" under URL A, and a new URL B arrives with "720p",
                // so B is dropped. A resolution such as "360-720" is always dropped. A null or
                // empty resolution skips the resolution checks and is kept unless the URL is
                // already a key.
                if (resolution != null && resolution.length() > 0) {
                    if (resolution.contains("-")) {
                        alreadyAdded = true;
                    } else {
                        for (Map.Entry<String, VideoUrlEvent> entry : VideoCache.videoMap.entrySet()) {
                            if (Objects.equals(entry.getValue().resolution, resolution)) {
                                alreadyAdded = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (alreadyAdded) {
                // The equality test means the ready event is posted once per reset of videoCount.
                // If more events arrive than totalCount, no further post happens.
                if (VideoCache.videoCount == addVideoUrlEvent.totalCount) {
                    EventBus.getDefault().post(new VideoListReadyEvent());
                }
            } else {
                // An event without a resolution wipes earlier entries before it is stored. Entries
                // added after it in the same batch are kept alongside it.
                if (resolution == null) {
                    VideoCache.videoMap.clear();
                }
                VideoCache.videoMap.put(url, addVideoUrlEvent);
                if (VideoCache.videoCount == addVideoUrlEvent.totalCount) {
                    EventBus.getDefault().post(new VideoListReadyEvent());
                }
            }
        } else if (event instanceof VideoListReadyEvent) {
            // The size snapshot shows whether this pass added anything. Without it, a repeat ready
            // event would reopen the dialog with an unchanged list.
            int size = mediaBeans.size();
            Iterator<VideoUrlEvent> videoIterator = VideoCache.videoMap.values().iterator();
            while (videoIterator.hasNext()) {
                VideoUrlEvent next = videoIterator.next();
                if (!addedFilePaths.contains(next.url)) {
                    addedFilePaths.add(next.url);
                    MediaBean mediaBean = new MediaBean();
                    mediaBean.setFilename(next.fileName);
                    mediaBean.setDisplayName(next.fileName);
                    mediaBean.setFilepath(next.url);
                    mediaBean.setResolution(next.resolution);
                    mediaBean.setMimeType(next.mimeType);
                    mediaBean.setAuthor(next.author);
                    mediaBeans.add(mediaBean);
                }
            }
            // No new videos: the cast button and the dialog are left as they were.
            if (mediaBeans.size() == size) {
                return;
            }
            if (!webCast.isEnabled()) {
                webCast.setEnabled(true);
            }
            // On Shorts pages the dialog is not opened automatically, but the cast button is still
            // enabled so the user can open it.
            if (!pageUrl.contains("youtube.com/shorts/")) {
                WebVideoUrlsDialog.newInstance(mediaBeans).show(getSupportFragmentManager(), "WebVideoUrlsDialog");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_cast;
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            // from_page 2 (also the default) opens in search-bar mode and loads the link at once.
            // Any other value shows the top field with focus, and ShowKeyboardTask runs 500 ms
            // later without loading anything.
            int fromPage = getIntent().getIntExtra("from_page", 2);
            currentUrl = getIntent().getStringExtra("link");
            etTop.setText(currentUrl);
            etSearch.setText(currentUrl);
            if (fromPage == 2) {
                mClTop.setVisibility(View.INVISIBLE);
                mClSearch.setVisibility(View.VISIBLE);
                loadUrl(currentUrl, false);
                etTop.clearFocus();
                etSearch.clearFocus();
            } else {
                mClTop.setVisibility(View.VISIBLE);
                mClSearch.setVisibility(View.INVISIBLE);
                etTop.requestFocus();
                MainHandler.getHandler().postDelayed(new ShowKeyboardTask(this), 500L);
            }
            saveWebDomain(currentUrl);
        }

        // Navigation and cast buttons start disabled. WebViewClient callbacks and ready events
        // enable them later.
        ivLast.setEnabled(false);
        ivNext.setEnabled(false);
        webCast.setEnabled(false);

        // Google and YouTube URLs hide the banner container and skip loading the native ad.
        if (currentUrl.contains("google") || currentUrl.contains("youtube")) {
            flBanner.setVisibility(View.GONE);
        } else {
            webCastAdView.setWebNativeADListener(new WebCastAdListener(this));
            webCastAdView.loadAd(WebCastActivity.this, AdConstants.NATIVE_AD_ID, "NavSmall_WebCastPage");
        }

        // The popup is 200 dp wide and closes on outside touch. initPopup builds its window from
        // pop_collect_history.
        if (collectPopup == null) {
            CollectPopup popup = new CollectPopup();
            popup.context = this;
            popup.customView = null;
            popup.layoutRes = R.layout.pop_collect_history;
            popup.popupWidth = AppUtils.dp2px(200.0F);
            popup.outsideTouchable = true;
            popup.focusable = true;
            popup.initPopup();
            collectPopup = popup;
        }
        ivCollect = (ImageView) collectPopup.findViewById(R.id.ivCollect);
        ivCollect.setSelected(isBookmarked(currentUrl));
        collectPopup.findViewById(R.id.cl_add_to).setOnClickListener(new AddBookmarkClickListener(this));
        collectPopup.findViewById(R.id.cl_history).setOnClickListener(new HistoryClickListener(this));
        etTop.setOnEditorActionListener(new TopEditorActionListener(this));
        etTop.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field deselects the bookmark icon. Typing text again does not
                // reselect it; that happens on the next navigation or resume.
                if (TextUtils.isEmpty(s.toString())) {
                    ivCollect.setSelected(false);
                }
            }
        });
        etSearch.setOnEditorActionListener(new SearchEditorActionListener(this));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the search-bar field as for the top field above.
                if (TextUtils.isEmpty(s.toString())) {
                    ivCollect.setSelected(false);
                }
            }
        });
    }

    @Override
    public void initViews() {

    }

    /**
     * Both cancel and back finish the screen. Every other id runs its own branch.
     */
    @OnClick({R.id.cast_btn, R.id.ivBack, R.id.menu, R.id.cl_cancel, R.id.last, R.id.next, R.id.ivRefresh, R.id.cast, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
            case R.id.ivBack: {
                finish();
                break;
            }
            case R.id.cast_btn: {
                openActivity(SearchDeviceActivity.class);
                break;
            }
            case R.id.cl_cancel: {
                mClCastLoading.setVisibility(View.GONE);
                break;
            }
            case R.id.menu: {
                if (collectPopup != null) {
                    // The bookmark state is refreshed before showing only when the WebView has
                    // history to go back to. Otherwise the state set by the last callback stands.
                    if (agentWeb != null && agentWeb.getWebCreator().getWebView().canGoBack()) {
                        if (ivCollect != null) {
                            ivCollect.setSelected(isBookmarked(this.currentUrl));
                        }
                    }
                    if (!isFinishing()) {
                        // Example: a screen 1080 px wide gives xOffset 1080/4 − 10 = 260. yOffset
                        // lifts the popup by 12 dp. The popup's calc methods then adjust both
                        // values for its gravity and size before showAsDropDown.
                        int xOffset = (Resources.getSystem().getDisplayMetrics().widthPixels / 4) - 10;
                        int yOffset = -AppUtils.dp2px(12.0F);
                        if (!collectPopup.showing) {
                            collectPopup.showing = true;
                        }

                        // 创建popup窗口，如果没创建
                        if (collectPopup.popupWindow == null) {
                            collectPopup.initPopup();
                        }
                        collectPopup.anchorView = view;
                        collectPopup.xOffset = xOffset;
                        collectPopup.yOffset = yOffset;
                        collectPopup.gravityX = 1;
                        collectPopup.gravityY = 1;
                        int calcXOffset = collectPopup.calcXOffset(view, 1, collectPopup.popupWidth, xOffset);
                        int calcYOffset = collectPopup.calcYOffset(view, 1, collectPopup.popupHeight, collectPopup.yOffset);
                        // When the popup asks for it, a layout listener is attached before showing
                        // so the popup can react once its content is measured.
                        if (collectPopup.listenLayout) {
                            collectPopup.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new PopupLayoutListener(collectPopup));
                        }
                        PopupWindowCompat.showAsDropDown(collectPopup.popupWindow, view, calcXOffset, calcYOffset, 0);
                        break;
                    }
                }
                break;
            }
            case R.id.cast:
                // Repeated taps within 500 ms are ignored, so the dialog is not stacked.
                if (!ClickFilter.isClickAllowed(500L)) {
                    return;
                }
                EventTracker.logEvent("web_cast_btn_click");
                WebVideoUrlsDialog.newInstance(mediaBeans).show(getSupportFragmentManager(), "WebVideoUrlsDialog");
                break;
            case R.id.last: {
                // The cast button is disabled until the destination page yields videos again.
                // Going back also drops the collected list at once; going forward relies on
                // doUpdateVisitedHistory to clear it.
                webCast.setEnabled(false);
                if (agentWeb != null && agentWeb.getWebCreator().getWebView().canGoBack()) {
                    agentWeb.getWebCreator().getWebView().goBack();
                    addedFilePaths.clear();
                    mediaBeans.clear();
                }
                break;
            }
            case R.id.next: {
                webCast.setEnabled(false);
                if (agentWeb != null && agentWeb.getWebCreator().getWebView().canGoForward()) {
                    agentWeb.getWebCreator().getWebView().goForward();
                }
                break;
            }

            case R.id.ivRefresh: {
                // The refresh icon stays hidden until onPageFinished shows it again, which blocks
                // repeated reloads of the same load.
                addedFilePaths.clear();
                mediaBeans.clear();
                ivRefresh.setVisibility(View.INVISIBLE);
                if (agentWeb != null) {
                    agentWeb.getUrlLoader().reload();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reports the host of the first http(s) URL in the text as the web_domain analytics property.
     * Text without such a URL sets nothing.
     */
    public void saveWebDomain(String url) {
        String host = "";
        if (TextUtils.isEmpty(url)) {
            host = "";
        } else {
            Matcher match = Pattern.compile("http[s]?://(?:[a-zA-Z]|[0-9]|[$-_@.&+]|[!*\\(\\),]|(?:%[0-9a-fA-F][0-9a-fA-F]))+").matcher(url);
            if (match.find()) {
                String group = match.group();
                String[] split = group.split("/");
                if (split.length >= 3) {
                    group = split[2];
                }
                host = group;
            }

        }
        if (!TextUtils.isEmpty(host)) {
            Analytics.setProperty("web_domain", host);
        }

    }

    public final boolean isBookmarked(String url) {
        List<BookmarkBean> bookmarkList = AppUtils.getBookmarks();
        Iterator<BookmarkBean> iterator = bookmarkList.iterator();
        while (iterator.hasNext()) {
            BookmarkBean next = iterator.next();
            if (next.getAddress().equals(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns user text into a loadable URL, updates the banner, and creates or reuses the WebView.
     */
    public final void loadUrl(String text, boolean saveWebDomain) {
        String url;
        if (TextUtils.isEmpty(text)) {
            url = "https://www.google.com/";
        } else if (!AppUtils.isUrl(text)) {
            url = StringUtils.concat("https://www.google.com/search?q=", Uri.encode(text));
        } else if (!AppUtils.hasScheme(text)) {
            url = StringUtils.concat("https://", text);
        } else {
            url = text;
        }

        currentUrl = url;
        if (saveWebDomain) {
            saveWebDomain(url);
        }

        if (currentUrl.contains("google") || currentUrl.contains("youtube")) {
            flBanner.setVisibility(View.GONE);
        } else {
            flBanner.setVisibility(View.VISIBLE);
        }

        if (agentWeb == null) {
            // AgentWeb is created only on the first load and fills flWeb.
            // Later loads reuse its WebView.
            agentWeb = AgentWeb.with(this).setAgentWebParent(flWeb, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)).setCustomIndicator(new WebProgressIndicator(this)).setWebChromeClient(new WebChromeClient()).setWebViewClient(webViewClient).createAgentWeb().ready().go(url);
        } else {
            agentWeb.getWebCreator().getWebView().loadUrl(url);
        }
    }

    /**
     * Created as a field initializer, so it exists before loadUrl passes it to AgentWeb on the
     * first load.
     */
    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
            super.doUpdateVisitedHistory(webView, url, isReload);
            addedFilePaths.clear();
            mediaBeans.clear();
            pageTitle = webView.getTitle();
            currentUrl = url;
            etSearch.setText(url);
            ivCollect.setSelected(isBookmarked(currentUrl));
            pageUrl = webView.getUrl();
            ivLast.setEnabled(agentWeb.getWebCreator().getWebView().canGoBack());
            ivNext.setEnabled(agentWeb.getWebCreator().getWebView().canGoForward());

            webCast.setEnabled(false);
            // YouTube pages are parsed once per history update using the page URL. Other sites are
            // parsed per loaded resource in onLoadResource.
            if (!TextUtils.isEmpty(url) && url.contains("youtube.com")) {
                // The count and map are reset before parsing so the next batch's count starts at
                // zero and compares cleanly with totalCount.
                VideoCache.videoCount = 0;
                VideoCache.videoMap.clear();
                VideoCache.videoMap = new ArrayMap<>();
                WebVideoParser.instance.parse(currentUrl, url, webView.getTitle(), WebCastActivity.this);
            }

        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
            String webViewUrl = webView.getUrl();
            boolean isYoutube = false;
            if (!TextUtils.isEmpty(webViewUrl)) {
                isYoutube = webViewUrl.contains("youtube.com");
            }
            if (!isYoutube) {
                VideoCache.videoCount = 0;
                VideoCache.videoMap.clear();
                VideoCache.videoMap = new ArrayMap<>();
                WebVideoParser.instance.parse(currentUrl, url, webView.getTitle(), WebCastActivity.this);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            // Casting stays disabled while a page loads, until a ready event enables it again.
            webCast.setEnabled(false);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // YouTube URLs normally leave the search field to doUpdateVisitedHistory. The later
            // check updates the field only when the page is the first entry in the history.
            currentUrl = url;
            if (!url.contains("youtube")) {
                etSearch.setText(currentUrl);
                ivCollect.setSelected(isBookmarked(currentUrl));
            }

            // Every finished load is saved as a history record, using the title captured at the
            // last history update.
            HistoryBean historyBean = new HistoryBean();
            historyBean.setAddress(url);
            historyBean.setName(pageTitle);
            historyBean.setTime(System.currentTimeMillis());
            historyBean.save();
            // The refresh icon is shown again after a load, undoing the hide done by the refresh
            // tap.
            ivRefresh.setVisibility(View.VISIBLE);

            if (!agentWeb.getWebCreator().getWebView().canGoBack() && currentUrl.contains("youtube")) {
                etSearch.setText(currentUrl);
                ivCollect.setSelected(isBookmarked(currentUrl));
            }

            // The banner rule is applied again because redirects can change the final URL.
            if (currentUrl.contains("google") || currentUrl.contains("youtube")) {
                flBanner.setVisibility(View.GONE);
            } else {
                flBanner.setVisibility(View.VISIBLE);
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 with a "link" extra loads that link and switches to
        // search-bar mode.
        if (requestCode == 0x01 && resultCode == RESULT_OK && data != null) {
            String url = data.getStringExtra("link");
            loadUrl(url, false);
            mClTop.setVisibility(View.INVISIBLE);
            mClSearch.setVisibility(View.VISIBLE);
            etSearch.setText(url);
            ivCollect.setSelected(isBookmarked(url));
        }

    }

    @Override
    public void onBackPressed() {
        // The last domain and the cast mode preference, route mode unless it is set to false, are
        // sent to analytics before leaving.
        saveWebDomain(currentUrl);
        if (AppUtils.getBoolean(this, "web_video_cast_route_mode", true)) {
            Analytics.setProperty("web_video_mode", "route_mode");
        } else {
            Analytics.setProperty("web_video_mode", "direct_mode");
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy. The native ad is then released through
        // the manager, and its NativeAd is destroyed if it was loaded.
        if (agentWeb != null) {
            agentWeb.getWebCreator().getWebView().destroy();
        }
        super.onDestroy();
        if (webCastAdView != null){
            NativeAdManager.instance.destroyAd(webCastAdView);
            if (webCastAdView.nativeAd != null){
                NativeAd nativeAd = webCastAdView.nativeAd;
                nativeAd.destroy();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The ad is paused and resumed along with the activity lifecycle.
        if (webCastAdView != null){
            NativeAdManager.instance.pauseAd(webCastAdView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webCastAdView != null){
            NativeAdManager.instance.resumeAd(webCastAdView);
        }
        // The bookmark list is read again on every resume, so changes made on other screens show
        // on the icon.
        ivCollect.setSelected(isBookmarked(currentUrl));
    }
}
