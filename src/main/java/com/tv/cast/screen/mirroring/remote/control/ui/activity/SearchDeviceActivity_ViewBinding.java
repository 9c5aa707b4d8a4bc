/*
 * Binds a SearchDeviceActivity to its inflated layout. The constructor copies each required view
 * into the activity's fields. It sends clicks on the two refresh controls and the back button to
 * the activity's onViewClicked, which picks an action by view id. unbind nulls those fields and
 * detaches the three listeners; it may run only once, since it clears target first and throws when
 * target is already null.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.CastToAdView;

public class SearchDeviceActivity_ViewBinding implements Unbinder {
    public SearchDeviceActivity target;

    /**
     * These three view fields exist only so unbind can remove the click listeners; the activity
     * has no fields for these views.
     */
    public View viewRefreshTv;

    public View viewRefreshBtn;

    public View viewBackBtn;

    @UiThread
    public SearchDeviceActivity_ViewBinding(final SearchDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.mSearchImg = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'mSearchImg'", LottieAnimationView.class);
        target.mWifiName = Utils.findRequiredViewAsType(source, R.id.wifi_name, "field 'mWifiName'", TextView.class);
        target.mDevicesRv = Utils.findRequiredViewAsType(source, R.id.devices_rv, "field 'mDevicesRv'", RecyclerView.class);
        // Bound with findRequiredView and no cast, because the activity's mTipsView field is a
        // plain View.
        target.mTipsView = Utils.findRequiredView(source, R.id.tips_view, "field 'mTipsView'");
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_cast_connected, "field 'mScrollView'", NestedScrollView.class);
        target.mWifiDisConnect = Utils.findRequiredViewAsType(source, R.id.cl_cast_wifi_disconnect, "field 'mWifiDisConnect'", ConstraintLayout.class);
        target.mFlBanner = Utils.findRequiredViewAsType(source, R.id.frame_banner_search, "field 'mFlBanner'", FrameLayout.class);
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.cast_to_ad_view, "field 'mAdView'", CastToAdView.class);
        target.mClWebCast = Utils.findRequiredViewAsType(source, R.id.cl_search_browser, "field 'mClWebCast'", ConstraintLayout.class);
        target.mWebCastStatus = Utils.findRequiredViewAsType(source, R.id.aiv_browser_cast_status, "field 'mWebCastStatus'", AppCompatImageView.class);
        target.mWebCastDisconnect = Utils.findRequiredViewAsType(source, R.id.tv_browser_cast_disconnect, "field 'mWebCastDisconnect'", TextView.class);
        // Bound only for its click, so the description names just the method; a missing id fails
        // with that message.
        view = Utils.findRequiredView(source, R.id.refresh_tv, "method 'onViewClicked'");
        viewRefreshTv = view;
        // Each listener calls target.onViewClicked, and the debouncing base class drops a repeat
        // tap that arrives before it re-enables.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.refresh_btn, "method 'onViewClicked'");
        viewRefreshBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
        viewBackBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchDeviceActivity target = this.target;
        // Reached on a second unbind, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchImg = null;
        target.mWifiName = null;
        target.mDevicesRv = null;
        target.mTipsView = null;
        target.mScrollView = null;
        target.mWifiDisConnect = null;
        target.mFlBanner = null;
        target.mAdView = null;
        target.mClWebCast = null;
        target.mWebCastStatus = null;
        target.mWebCastDisconnect = null;

        // Listeners are cleared before the references are dropped, so the views stop holding the
        // activity through the anonymous listeners.
        viewRefreshTv.setOnClickListener(null);
        viewRefreshTv = null;
        viewRefreshBtn.setOnClickListener(null);
        viewRefreshBtn = null;
        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;
    }
}
