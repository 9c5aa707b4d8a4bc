/*
 * Connects InstallRokuChannelDialog's @BindView fields and click methods to the views of its
 * inflated layout, and undoes that on unbind. The constructor looks up each view by id, assigns
 * the seven typed fields on the dialog, and gives the fifteen clickable views a
 * DebouncingOnClickListener that forwards to btnClick or numClick. It keeps its own references to
 * those clickable views because the dialog has no fields for them, and unbind needs them to detach
 * the listeners. One instance lives per bind, from ButterKnife.bind in onCreateView to unbind in
 * onDestroyView.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.IndicatorView;

public class InstallRokuChannelDialog_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind sets it to null; that null is how a second unbind is
     * detected.
     */
    public InstallRokuChannelDialog target;

    /**
     * Each View field from here on holds one clickable view only so unbind can remove its
     * listener.
     */
    public View viewClose;

    public View viewInstall;

    public View viewFinish;

    public View viewNum1;

    public View viewNum2;

    public View viewNum3;

    public View viewNum4;

    public View viewNum5;

    public View viewNum6;

    public View viewNum7;

    public View viewNum8;

    public View viewNum9;

    public View viewNum0;

    public View viewDel;

    public View viewOk;

    /**
     * Runs on the UI thread since it touches views. Lookups happen in the order written, and the
     * first missing id or wrong view type throws with a message naming the field or method,
     * leaving every later field and listener unset.
     */
    @UiThread
    public InstallRokuChannelDialog_ViewBinding(InstallRokuChannelDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both finds and casts, throwing instead of assigning if the view
        // is not an ImageView.
        target.mIvInstallStep = Utils.findRequiredViewAsType(source, R.id.iv_install_channel_step, "field 'mIvInstallStep'", ImageView.class);
        target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_install_channel, "field 'mIndicatorView'", IndicatorView.class);
        target.mTvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_install_channel_step1, "field 'mTvStep1'", TextView.class);
        target.mGroupStep1 = Utils.findRequiredViewAsType(source, R.id.group_install_channel_step1, "field 'mGroupStep1'", Group.class);
        target.mTableNumber = Utils.findRequiredViewAsType(source, R.id.table_install_roku_num, "field 'mTableNumber'", TableLayout.class);
        target.mTvStep3 = Utils.findRequiredViewAsType(source, R.id.tv_install_channel_step3, "field 'mTvStep3'", TextView.class);
        target.mGroupStep3 = Utils.findRequiredViewAsType(source, R.id.group_install_channel_step3, "field 'mGroupStep3'", Group.class);
        // Close, install and finish forward to btnClick, matching the dialog's first @OnClick set.
        view = Utils.findRequiredView(source, R.id.iv_roku_channel_close, "method 'btnClick'");
        viewClose = view;
        // The debouncing listener drops a click that arrives before the UI thread has re-enabled
        // clicks after the previous one, which guards against double taps; p0 is the clicked view,
        // whose id btnClick switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_install_channel_install, "method 'btnClick'");
        viewInstall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_install_channel_finish, "method 'btnClick'");
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClick(p0);
            }
        });
        // The ten digit keys, delete and OK all forward to numClick, which tells them apart by
        // view.getId().
        view = Utils.findRequiredView(source, R.id.tv_install_channel_num1, "method 'numClick'");
        viewNum1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.numClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_install_channel_num2, "method 'numClick'");
        viewNum2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.numClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_install_channel_num3, "method 'numClick'");
        viewNum3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.numClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_install_channel_num4, "method 'numClick'");
        viewNum4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.numClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_install_channel_num5, "method 'numClick'");
        viewNum5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.numClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_install_channel_num6, "method 'numClick'");
        viewNum6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.numClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_install_channel_num7, "method 'numClick'");
        viewNum7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.numClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_install_channel_num8, "method 'numClick'");
        viewNum8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.numClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_install_channel_num9, "method 'numClick'");
        viewNum9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.numClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_install_channel_num0, "method 'numClick'");
        viewNum0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.numClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_install_channel_del, "method 'numClick'");
        viewDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.numClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_install_channel_ok, "method 'numClick'");
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.numClick(p0);
            }
        });
    }

    /**
     * Single use: a second call throws IllegalStateException because target was already cleared.
     * target is nulled first, then the seven dialog fields, then each listener is removed and its
     * view reference dropped.
     */
    @Override
    @CallSuper
    public void unbind() {
        InstallRokuChannelDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the dialog's view fields are null, so its code must not touch them once
        // onDestroyView has run.
        target.mIvInstallStep = null;
        target.mIndicatorView = null;
        target.mTvStep1 = null;
        target.mGroupStep1 = null;
        target.mTableNumber = null;
        target.mTvStep3 = null;
        target.mGroupStep3 = null;

        // The anonymous listeners capture the dialog, so removing them cuts each button's link
        // back to it.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewInstall.setOnClickListener(null);
        viewInstall = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;
        viewNum1.setOnClickListener(null);
        viewNum1 = null;
        viewNum2.setOnClickListener(null);
        viewNum2 = null;
        viewNum3.setOnClickListener(null);
        viewNum3 = null;
        viewNum4.setOnClickListener(null);
        viewNum4 = null;
        viewNum5.setOnClickListener(null);
        viewNum5 = null;
        viewNum6.setOnClickListener(null);
        viewNum6 = null;
        viewNum7.setOnClickListener(null);
        viewNum7 = null;
        viewNum8.setOnClickListener(null);
        viewNum8 = null;
        viewNum9.setOnClickListener(null);
        viewNum9 = null;
        viewNum0.setOnClickListener(null);
        viewNum0 = null;
        viewDel.setOnClickListener(null);
        viewDel = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
    }
}
