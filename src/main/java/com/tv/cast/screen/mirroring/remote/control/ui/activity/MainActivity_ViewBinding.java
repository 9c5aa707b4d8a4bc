/*
 * Connects MainActivity's fields to views found by id under a given root view, and routes clicks
 * on seven views to its onViewClicked method through debouncing listeners. The constructor must
 * run once the layout is in place, because each lookup is required and fails when its id is absent
 * or the view has another type. The clickable views are kept in this object's own fields so that
 * unbind can later detach their listeners. unbind then nulls the activity's view fields and may be
 * called only once.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.SmallOurApps2;

/**
 * Implements Unbinder, so a caller holds this object from construction until the views are torn
 * down and then calls unbind once.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, and that null is how a second unbind call is
     * detected and rejected.
     */
    public MainActivity target;
    /**
     * Each view* field keeps a clickable view only so unbind can remove its listener. Of these,
     * only the mirror button is also handed to the activity, as mBtnMirror.
     */
    public View viewBtnMirror;
    public View viewCastBtn;
    public View viewSetBtn;
    public View viewRoot;
    public View viewClCancel;
    public View viewHistoryBtn;
    public View viewFileBrowserBtn;

    /**
     * Looks up each required view under view by id and assigns it to the matching activity field.
     * The description string passed to each lookup names the field or method, for the error raised
     * when the id is missing or the type does not match.
     */
    @UiThread
    public MainActivity_ViewBinding(final MainActivity mainActivity, View view) {
        this.target = mainActivity;
        mainActivity.mTabMain = Utils.findRequiredViewAsType(view, R.id.tab_main, "field 'mTabMain'", TabLayout.class);
        mainActivity.mVpMain = Utils.findRequiredViewAsType(view, R.id.vp_main, "field 'mVpMain'", ViewPager.class);
        mainActivity.mClTop = Utils.findRequiredViewAsType(view, R.id.cl_top, "field 'mClTop'", ConstraintLayout.class);
        mainActivity.mClBg = Utils.findRequiredViewAsType(view, R.id.cl_bg, "field 'mClBg'", ConstraintLayout.class);
        // The mirror button is found once and used twice: castView checks that it is a TextView
        // for mBtnMirror, and the same view gets the click listener.
        View btnMirrorView = Utils.findRequiredView(view, R.id.btn_mirror, "field 'mBtnMirror' and method 'onViewClicked'");
        mainActivity.mBtnMirror = Utils.castView(btnMirrorView, R.id.btn_mirror, "field 'mBtnMirror'", TextView.class);
        this.viewBtnMirror = btnMirrorView;
        // Each listener forwards the clicked view to onViewClicked, so the activity tells the
        // seven buttons apart by the view it receives. The debouncing base class drops a click
        // that follows another too quickly.
        btnMirrorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                mainActivity.onViewClicked(p0);
            }
        });
        mainActivity.rlLayout = Utils.findRequiredViewAsType(view, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
        mainActivity.mFrameBanner = Utils.findRequiredViewAsType(view, R.id.frame_banner_main, "field 'mFrameBanner'", FrameLayout.class);
        mainActivity.mSmallOurApps = Utils.findRequiredViewAsType(view, R.id.our_ad_main, "field 'mSmallOurApps'", SmallOurApps2.class);
        mainActivity.mAdLoaing = Utils.findRequiredViewAsType(view, R.id.cl_ad_loading, "field 'mAdLoaing'", ConstraintLayout.class);
        mainActivity.mClCasting = Utils.findRequiredViewAsType(view, R.id.include_main_casting, "field 'mClCasting'", ConstraintLayout.class);
        mainActivity.mHistoryNewLabel = Utils.findRequiredViewAsType(view, R.id.history_btn_label, "field 'mHistoryNewLabel'", ImageView.class);
        // From here on, views are bound only for clicks and have no activity field.
        View castBtnView = Utils.findRequiredView(view, R.id.cast_btn, "method 'onViewClicked'");
        this.viewCastBtn = castBtnView;
        castBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                mainActivity.onViewClicked(p0);
            }
        });
        View setBtnView = Utils.findRequiredView(view, R.id.set_btn, "method 'onViewClicked'");
        this.viewSetBtn = setBtnView;
        setBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                mainActivity.onViewClicked(p0);
            }
        });
        View rootView = Utils.findRequiredView(view, R.id.v_root, "method 'onViewClicked'");
        this.viewRoot = rootView;
        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                mainActivity.onViewClicked(p0);
            }
        });
        View cancelView = Utils.findRequiredView(view, R.id.cl_cancel, "method 'onViewClicked'");
        this.viewClCancel = cancelView;
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                mainActivity.onViewClicked(p0);
            }
        });
        View historyBtnView = Utils.findRequiredView(view, R.id.history_btn, "method 'onViewClicked'");
        this.viewHistoryBtn = historyBtnView;
        historyBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                mainActivity.onViewClicked(p0);
            }
        });
        View fileBrowserBtnView = Utils.findRequiredView(view, R.id.file_browser_btn, "method 'onViewClicked'");
        this.viewFileBrowserBtn = fileBrowserBtnView;
        fileBrowserBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                mainActivity.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target first lets a second call fail fast instead of nulling fields on an
        // already cleared activity.
        MainActivity mainActivity = this.target;
        if (mainActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        mainActivity.mTabMain = null;
        mainActivity.mVpMain = null;
        mainActivity.mClTop = null;
        mainActivity.mClBg = null;
        mainActivity.mBtnMirror = null;
        mainActivity.rlLayout = null;
        mainActivity.mFrameBanner = null;
        mainActivity.mSmallOurApps = null;
        mainActivity.mAdLoaing = null;
        mainActivity.mClCasting = null;
        mainActivity.mHistoryNewLabel = null;
        // Listeners are cleared before the references are dropped, so the views no longer reach
        // the activity through the anonymous listeners.
        this.viewBtnMirror.setOnClickListener(null);
        this.viewBtnMirror = null;
        this.viewCastBtn.setOnClickListener(null);
        this.viewCastBtn = null;
        this.viewSetBtn.setOnClickListener(null);
        this.viewSetBtn = null;
        this.viewRoot.setOnClickListener(null);
        this.viewRoot = null;
        this.viewClCancel.setOnClickListener(null);
        this.viewClCancel = null;
        this.viewHistoryBtn.setOnClickListener(null);
        this.viewHistoryBtn = null;
        this.viewFileBrowserBtn.setOnClickListener(null);
        this.viewFileBrowserBtn = null;
    }
}
