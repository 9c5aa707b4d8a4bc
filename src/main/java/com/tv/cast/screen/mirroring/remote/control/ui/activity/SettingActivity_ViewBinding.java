/*
 * Connects SettingActivity to its inflated layout for ButterKnife. The constructor finds the ad
 * view and assigns it to the activity, then finds eight clickable views, keeps each one in a field
 * and gives it a DebouncingOnClickListener that forwards to target.onViewClicked. unbind undoes
 * this by clearing the activity's field, removing each listener and dropping every reference, and
 * a second unbind throws. The constructor is marked to run on the UI thread.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.SettingNativeADView;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to mark that the bindings were
     * already cleared.
     */
    public SettingActivity target;

    /**
     * Each view field is kept only so unbind can remove that view's listener later.
     */
    public View backView;

    public View howView;

    public View shareView;

    public View privacyView;

    public View feedbackView;

    public View moreAppsView;

    public View remoteAppView;

    public View acAppView;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or has the wrong type, and the
        // description string names the field in that error.
        target.mSettingAdView = Utils.findRequiredViewAsType(source, R.id.setting_ad_view, "field 'mSettingAdView'", SettingNativeADView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        // The debouncing listener drops a quick repeated tap, and it passes the tapped view itself
        // as p0, so onViewClicked can switch on that view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each remaining view follows the same steps: required lookup, store in its field, then
        // attach a debouncing listener that forwards to onViewClicked.
        view = Utils.findRequiredView(source, R.id.cl_how, "method 'onViewClicked'");
        howView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_share, "method 'onViewClicked'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_privacy, "method 'onViewClicked'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_feedback, "method 'onViewClicked'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llc_more_our_apps, "method 'onViewClicked'");
        moreAppsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two app-launch rows are bound the same way and reach the llc_02_remote and llc_02_ac
        // cases.
        view = Utils.findRequiredView(source, R.id.llc_02_remote, "method 'onViewClicked'");
        remoteAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llc_02_ac, "method 'onViewClicked'");
        acAppView = view;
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
        // Takes a local copy before clearing the field, so the activity can still be reached after
        // this.target becomes null.
        SettingActivity target = this.target;
        // Calling unbind twice throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing this field is why SettingActivity null-checks mSettingAdView in onPause and
        // onResume.
        target.mSettingAdView = null;

        // Each listener is removed before its reference is dropped, so the view no longer holds
        // the anonymous listener and, through it, the activity.
        backView.setOnClickListener(null);
        backView = null;
        howView.setOnClickListener(null);
        howView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        moreAppsView.setOnClickListener(null);
        moreAppsView = null;
        remoteAppView.setOnClickListener(null);
        remoteAppView = null;
        acAppView.setOnClickListener(null);
        acAppView = null;
    }
}
