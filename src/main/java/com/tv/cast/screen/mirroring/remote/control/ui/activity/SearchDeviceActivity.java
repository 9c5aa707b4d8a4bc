/*
 * Device search screen: it runs Connect SDK discovery, lists connectable TVs in a RecyclerView
 * through SearchDeviceAdapter, and sends the cached media to a cast control screen once EventBus
 * reports a connection. Discovery starts in initViews through startDiscovery, and the refresh
 * buttons restart it. The devices list is the one collection that both the discovery listener and
 * the refresh handler edit and hand to the adapter. A broadcast receiver, registered in onCreate
 * and released in onDestroy, reacts to Wi-Fi state. A delayed refresh task is scheduled in
 * onResume and cancelled in onPause and onDestroy, and interstitial ads are gated by a stored
 * counter shared by the connect and back paths.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.google.android.gms.ads.AdSize;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.adapter.SearchDeviceAdapter;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.dialog.InstallRokuChannelDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdCloseCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdConstants;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppExecutors;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.BannerAdCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.view.BannerAdManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastState;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastStateEvent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ChannelInstallTask;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ConnectionStateEvent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.DeviceSearchTask;
import com.tv.cast.screen.mirroring.remote.control.ui.view.EventTracker;
import com.tv.cast.screen.mirroring.remote.control.ui.view.InstallChannelEvent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.InterstitialAdManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.LottieStartTask;
import com.tv.cast.screen.mirroring.remote.control.ui.view.MainHandler;
import com.tv.cast.screen.mirroring.remote.control.ui.view.RokuChannelInstaller;
import com.tv.cast.screen.mirroring.remote.control.ui.view.StatusBarUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ToastUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.WebCastClickListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.WebCastDisconnectClickListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.WifiConnectTask;
import com.tv.cast.screen.mirroring.remote.control.ui.view.WifiDisconnectTask;
import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.CastToAdView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索设备界面
 */

public class SearchDeviceActivity extends BaseActivity {
    public static final String TAG = SearchDeviceActivity.class.getSimpleName();
    /**
     * 搜索图标
     */
    @BindView(R.id.search_img)
    public LottieAnimationView mSearchImg;
    /**
     * 设备 WiFi
     */
    @BindView(R.id.wifi_name)
    public TextView mWifiName;
    /**
     * 搜索到的设备列表
     */
    @BindView(R.id.devices_rv)
    public RecyclerView mDevicesRv;
    /**
     * 查找不到设备时出现的布局
     */
    @BindView(R.id.tips_view)
    public View mTipsView;

    @BindView(R.id.nsv_cast_connected)
    public NestedScrollView mScrollView;
    @BindView(R.id.cl_cast_wifi_disconnect)
    public ConstraintLayout mWifiDisConnect;

    @BindView(R.id.frame_banner_search)
    public FrameLayout mFlBanner;//广告容器
    @BindView(R.id.cast_to_ad_view)
    public CastToAdView mAdView;//广告
    public SearchDeviceAdapter adapter;//搜索设备的适配器

    @BindView(R.id.cl_search_browser)
    public ConstraintLayout mClWebCast;//连接到浏览器视图

    @BindView(R.id.aiv_browser_cast_status)
    public AppCompatImageView mWebCastStatus;//连接浏览器图标

    @BindView(R.id.tv_browser_cast_disconnect)
    public TextView mWebCastDisconnect;//浏览器的断开连接按钮

    /**
     * Read from the bannerToCast intent extra; when true, a successful connection casts a new
     * MediaBean built with "image" instead of the cached media.
     */
    public boolean fromBanner;

    /**
     * Goes from 0 to 1 when the first device is added and never changes after that, so the
     * list-display analytics events are logged once per activity instance.
     */
    public int listDisplayCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_device;
    }

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarColor(this, 0xfff2f3f8);
        Intent intent = getIntent();
        fromBanner = intent.getBooleanExtra("bannerToCast", false);
        mWifiName.setText(AppUtils.getWifiName(this));
        // Posted to the animation view's message queue, so LottieStartTask runs after initData has
        // returned rather than inside it.
        mSearchImg.post(new LottieStartTask(this));
        if (AppUtils.isWifiConnected(this)) {
            EventTracker.logEventWithParam("connect_device_network_status", "wifi");
        } else {
            EventTracker.logEventWithParam("connect_device_network_status", "no_wifi");
        }
        // A VPN is inferred only from an interface named tun0 or tun1; any exception while listing
        // interfaces leaves this false, and the event then logs VPN_OFF.
        boolean isVpnUsed = false;
        try {
            ArrayList<NetworkInterface> niList = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : niList) {
                if ("tun0".equals(ni.getName()) || "tun1".equals(ni.getName())) {
                    isVpnUsed = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventTracker.logEventWithParam("open_vpn_or_not", isVpnUsed ? "VPN_ON" : "VPN_OFF");
    }

    @Override
    public void initViews() {
        BannerAdManager.instance.loadBanner(this, mFlBanner, AdConstants.rectangleAdUnitId, "Rectangle_SearchPage", AdSize.MEDIUM_RECTANGLE, new BannerAdCallback(this));
        adapter = new SearchDeviceAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mDevicesRv.setLayoutManager(layoutManager);
        mDevicesRv.setAdapter(adapter);
        // Discovery starts only after the adapter is attached, because every discovery callback
        // calls adapter.setDevices.
        startDiscovery();
    }


    /**
     * 搜索或者刷新时设备列表和提示视图的展示操作
     *
     * @param visible 设备列表是否展示
     */
    public final void setDeviceListVisible(boolean visible) {
        if (visible) {
            mDevicesRv.setVisibility(View.VISIBLE);
            mTipsView.setVisibility(View.GONE);
        } else {
            mDevicesRv.setVisibility(View.GONE);
            mTipsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The EXIT_CAST_CONTROL_TIMES counter is also bumped by onBackPressed, so connects and back
     * presses together set the alternation. A stored 0 becomes 1, which is odd, so the
     * interstitial shows and openCastControl runs from its close callback; the next event writes
     * 2, which is even, and opens directly.
     */
    public final void castMediaWithAd(MediaBean cachedMedia) {
        //设备连接成功 不应该在每次连接上都插屏广告
        int exitCount = AppUtils.getInt(this, "EXIT_CAST_CONTROL_TIMES", 0);
        AppUtils.putInt(this, "EXIT_CAST_CONTROL_TIMES", exitCount + 1);
        // The parity test uses the value read back from storage, not the local exitCount + 1.
        int count = AppUtils.getInt(this, "EXIT_CAST_CONTROL_TIMES", 0);
        if (count % 2 == 1) {
            InterstitialAdManager inter = InterstitialAdManager.getInstance();
            inter.showInterstitial(this, "Inter_SearchPageConnected", inter.getAdConfig().interstitialAdUnit, new AdCloseCallback() {
                @Override
                public void onClose(boolean isAdClosed) {
                    openCastControl(cachedMedia);
                }
            });
        } else {
            openCastControl(cachedMedia);
        }
    }

    /**
     * @param cachedMedia 传递过来的缓存视频播放数据
     */
    public final void openCastControl(@Nullable MediaBean cachedMedia) {
        // A null cache means there is nothing to cast, so the screen simply closes.
        if (cachedMedia == null) {
            finish();
            return;
        }
        MediaBean mediaBean;
        // Documents are passed on only while BaseActivity reports casting; otherwise no branch
        // runs and the screen stays open.
        if (cachedMedia.getLocalMediaType() != null && cachedMedia.getLocalMediaType().equals("doc_type")) {
            if (BaseActivity.isCasting()) {
                if (!SearchDeviceActivity.this.isFinishing()) {
                    Intent intent = new Intent(SearchDeviceActivity.this, DocumentCastControlActivity.class);
                    intent.putExtra("doc_path", cachedMedia.getFilepath());
                    intent.putExtra("doc_type", cachedMedia.getMimeType());
                    intent.putExtra("doc_auto_cast", true);
                    startActivity(intent);
                }
                finish();
            }
        } else if (cachedMedia.getMimeType().startsWith("video") || cachedMedia.getMimeType().startsWith("audio")) {
            CastControlActivity.sShowHint = true;
            mediaBean = cachedMedia;
            mediaBean.setOperationType(1);
            CastState.setCurrentMedia(mediaBean);
            AppUtils.castMedia(this, mediaBean, null);
        } else {
            // Any other type opens photo control only when the author field holds the
            // system_photo_control marker; everything else just finishes.
            if (cachedMedia.getAuthor() != null && cachedMedia.getAuthor().equals("system_photo_control")) {
                Intent intent = new Intent(this, PhotoCastControlActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }
    }



    /**
     * Refresh clears the shared devices list, pushes the empty list to the adapter and shows the
     * tips view before discovery restarts, so the new scan fills the list from empty.
     */
    @OnClick({R.id.refresh_tv, R.id.refresh_btn,R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_tv:
            case R.id.refresh_btn:
                devices.clear();
                adapter.setDevices(devices);
                setDeviceListVisible(false);
                startDiscovery();
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same counter as castMediaWithAd under the Inter_SearchPageBack placement: when
        // the counter is odd the activity finishes from the ad's close callback, and when it is
        // even it finishes at once.
        int exitCount = AppUtils.getInt(this, "EXIT_CAST_CONTROL_TIMES", 0);
        AppUtils.putInt(this, "EXIT_CAST_CONTROL_TIMES", exitCount + 1);
        int count = AppUtils.getInt(this, "EXIT_CAST_CONTROL_TIMES", 0);
        if (count % 2 == 1) {
            InterstitialAdManager inter = InterstitialAdManager.getInstance();
            inter.showInterstitial(this, "Inter_SearchPageBack", inter.getAdConfig().interstitialAdUnit, new AdCloseCallback() {
                @Override
                public void onClose(boolean isAdClosed) {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Three actions are registered, but onReceive acts only on NETWORK_STATE_CHANGED_ACTION;
        // the other two arrive and are ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiStateReceiver, filter);
        // 连接浏览器页面
        if (CastManager.webCastConnected) {
            // When browser casting is already live, the connected icon and the disconnect button
            // are shown; mClWebCast gets its click listener in either case.
            mWebCastStatus.setImageResource(R.drawable.cast_to_connected);
            mWebCastDisconnect.setVisibility(View.VISIBLE);
            mWebCastDisconnect.setOnClickListener(new WebCastDisconnectClickListener(this));
        }
        mClWebCast.setOnClickListener(new WebCastClickListener(this));
    }

    /**
     * Shared by the discovery listener and the refresh handler; entries are unique by device id,
     * and this same list instance is passed to the adapter on every change.
     */
    public final List<ConnectableDevice> devices = new ArrayList<>();
    public DiscoveryManager discoveryManager;//设备发现管理类
    public final DiscoveryManagerListener discoveryListener = new DiscoveryManagerListener() {

        @Override
        public void onDeviceAdded(DiscoveryManager discoveryManager, ConnectableDevice
                device) {
            // Service ids are upper-cased before the AIR check, so a match in any letter case is
            // rejected, as is any device that reports it cannot connect.
            if (!device.isConnectable() || device.getServiceId().toUpperCase().contains("AIR")) {
                //筛选出所有可连接的设备
                return;
            }
            for (ConnectableDevice d : devices) {
                //筛选出没有重复的设备
                if (d.getId().equals(device.getId())) {
                    return;
                }
            }
            // Every listener already on the device is removed before it is stored, so a device
            // enters the list with no listeners attached.
            for (ConnectableDeviceListener listener : device.getListeners()) {
                device.removeListener(listener);
            }
            devices.add(device);
            adapter.setDevices(devices);
            setDeviceListVisible(true);
            if (listDisplayCount == 0) {
                listDisplayCount += 1;
                EventTracker.logEvent("connect_device_list_display");
                EventTracker.logEventWithParam("connect_device_user_status", "wifi_device");
            }
        }

        @Override
        public void onDeviceUpdated(DiscoveryManager discoveryManager, ConnectableDevice device) {
        }

        @Override
        public void onDeviceRemoved(DiscoveryManager discoveryManager, ConnectableDevice device) {
            // Removals of Chromecast devices are ignored, so such a device stays listed after
            // discovery drops it.
            if ("Chromecast".equalsIgnoreCase(device.getServiceId())) {
                return;
            }
            //移除设备后将所有设备进行展示
            devices.remove(device);
            adapter.setDevices(devices);
            // Once the last device is gone, the tips view takes the list's place.
            setDeviceListVisible(devices.size() > 0);
        }

        @Override
        public void onDiscoveryFailed(DiscoveryManager discoveryManager, ServiceCommandError error) {
        }
    };

    /**
     * One final instance, so the Runnable posted in onResume is the same one removed in onPause
     * and onDestroy.
     */
    public final Runnable refreshRunnable = new DeviceSearchTask(this);

    public final BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                // Only the DISCONNECTED and CONNECTED states start a task; other states do
                // nothing, and neither task runs once the activity is finishing.
                if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    //wifi已断开
                    if (!isFinishing()) {
                        runOnUiThread(new WifiDisconnectTask(SearchDeviceActivity.this));
                    }
                } else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    //wifi已连接
                    if (!isFinishing()) {
                        runOnUiThread(new WifiConnectTask(SearchDeviceActivity.this));
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Replaces all listeners on the connected device with CastManager's deviceListener. After this
        // screen goes, that is the only listener left on it.
        BannerAdManager.instance.destroyBanner(mFlBanner);
        ConnectableDevice connectedDevice = CastManager.getInstance().connectedDevice;
        if (connectedDevice != null) {
            for (ConnectableDeviceListener listener : connectedDevice.getListeners()) {
                CastManager.getInstance().connectedDevice.removeListener(listener);
            }
            CastManager.getInstance().connectedDevice.addListener(CastManager.getInstance().deviceListener);
        }
        CastManager.getInstance().discoveryManager.removeListener(discoveryListener);
        super.onDestroy();
        // The receiver registered in onCreate is released after super.onDestroy, and any pending
        // refresh task is cancelled.
        unregisterReceiver(wifiStateReceiver);
        MainHandler.getHandler().removeCallbacks(refreshRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        BannerAdManager.instance.pauseBanner(mFlBanner);
        // Because the task is cancelled on pause, it fires only if the screen stays resumed for
        // the full delay.
        MainHandler.getHandler().removeCallbacks(refreshRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        BannerAdManager.instance.resumeBanner(mFlBanner);
        EventTracker.logEvent("enter_device");
        if (!AppUtils.isWifiConnected(this)) {
            EventTracker.logEventWithParam("connect_device_user_status", "no_wifi");
        }
        // Each resume schedules one refresh 5000 ms later, and onPause removes it, so repeated
        // pause and resume cycles never stack pending copies.
        MainHandler.getHandler().postDelayed(refreshRunnable, 5000);
    }

    public final void startDiscovery() {
        // Any earlier discovery run is detached and stopped first, so the listener is never
        // registered twice and each refresh begins a fresh scan.
        if (discoveryManager != null) {
            discoveryManager.removeListener(discoveryListener);
            discoveryManager.stop();
            discoveryManager = null;
        }
        discoveryManager = DiscoveryManager.getInstance();
        discoveryManager.addListener(discoveryListener);
        discoveryManager.start();
    }

    /**
     * 浏览器断开连接 重置状态 设备为null
     */
    public void resetWebCastStatus() {
        // Reverts the browser cast icon and hides the disconnect button, then clears the connected
        // flag and the cached media.
        mWebCastStatus.setImageResource(R.drawable.ic_cast_to_browser);
        mWebCastDisconnect.setVisibility(View.GONE);
        CastManager.webCastConnected = false;
        CastState.setCachedMedia(null);
        // Posted sticky, so subscribers that register later still receive the disconnected state.
        EventBus.getDefault().postSticky(new CastStateEvent(false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void events(InstallChannelEvent event) {
        // The flags are checked in the order showDialog, installed, installFailed, and only the
        // first true one is acted on.
        if (isFinishing()) return;
        if (event.showDialog) {//显示弹窗
            String ip = event.deviceIp;
            InstallRokuChannelDialog dialog = new InstallRokuChannelDialog();
            dialog.host = ip;
            dialog.show(getSupportFragmentManager(), "InstallChannel");
        } else if (event.installed) { //安装成功 开始连接
            // Connecting resumes with the holder and device the adapter saved before the install,
            // and only if both are still set.
            if (adapter != null) {
                if (adapter.lastHolder != null && adapter.pendingDevice != null) {
                    adapter.connectTo(adapter.lastHolder, adapter.pendingDevice);
                }
            }
        } else if (event.installFailed) {//安装失败 监测安装频道是否成功
            if (event.installFailed) {
                //延迟30s重新检测频道安装是否成功
                String deviceIp = event.deviceIp;
                MainHandler.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RokuChannelInstaller installer = RokuChannelInstaller.getInstance();
                        RokuChannelInstaller.InstallCallback callback = new RokuChannelInstaller.InstallCallback() {
                            @Override
                            public void onResult(boolean succeed) {
                                if (succeed) {
                                    EventTracker.logEventWithParam("channel_success_or_no", "yes");
                                } else {
                                    EventTracker.logEventWithParam("channel_success_or_no", "no");
                                }
                            }
                        };
                        AppExecutors.backgroundExecutor.execute(new ChannelInstallTask(installer, deviceIp, callback));
                    }
                }, 30 * 1000);
            }
        }
    }


    /**
     * 设备连接成功后投送缓存的媒体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void events(ConnectionStateEvent event) {
        // Nothing happens once the activity is finishing, and disconnect events are ignored here.
        if (isFinishing()) return;
        if (event.connected) {// 已连接回调
            ToastUtils.show(getString(R.string.device_is_connected));

            // The banner path returns before the cached media and browser cast checks, so
            // resetWebCastStatus never runs for it.
            if (fromBanner) {
                castMediaWithAd(new MediaBean("image"));
                return;
            }

            MediaBean cachedMedia = CastState.cachedMedia;
            if (cachedMedia != null) {
                castMediaWithAd(cachedMedia);
            } else {
                // With nothing cached, the rating dialog keyed first_cast_start_rating is shown
                // instead of casting.
                showRatingDialog(this, "first_cast_start_rating");
            }
            // A device connection ends any browser casting state.
            if (CastManager.webCastConnected) {
                resetWebCastStatus();
            }
        }
    }
}
