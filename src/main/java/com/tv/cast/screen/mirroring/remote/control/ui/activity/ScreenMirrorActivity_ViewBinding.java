/*
 * Binds a ScreenMirrorActivity to its inflated layout. The constructor looks up each required view
 * by resource id, casts it to the field's type and stores it on the activity. It sends clicks on
 * the back icon and the start button to the activity's single onViewClicked handler. unbind undoes
 * all of this and may run only once per binding, because it clears target and throws if target is
 * already null.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.ScreenMirrorNativeADView;

public class ScreenMirrorActivity_ViewBinding implements Unbinder {
    public ScreenMirrorActivity target;

    /**
     * Kept only so unbind can detach the back view's click listener; the activity's own mIvBack
     * field is nulled separately.
     */
    public View viewIvBack;

    public View viewBtnStart;

    @UiThread
    public ScreenMirrorActivity_ViewBinding(final ScreenMirrorActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the layout lacks this id, and the description string names
        // both the field and the method, so the failure message says which binding broke.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // Both clickable views share target.onViewClicked, which must branch on the clicked view's
        // id; the debouncing listener ignores a repeat tap that arrives before it re-enables.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mClTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'mClTop'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'onViewClicked'");
        target.mBtnStart = Utils.castView(view, R.id.btn_start, "field 'mBtnStart'", TextView.class);
        viewBtnStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvMessageOne = Utils.findRequiredViewAsType(source, R.id.tv_message_one, "field 'mTvMessageOne'", TextView.class);
        target.mTvMessageTwo = Utils.findRequiredViewAsType(source, R.id.tv_message_two, "field 'mTvMessageTwo'", TextView.class);
        target.mFlBanner = Utils.findRequiredViewAsType(source, R.id.frame_banner_mirror, "field 'mFlBanner'", FrameLayout.class);
        target.mAdScreen = Utils.findRequiredViewAsType(source, R.id.ad_screen, "field 'mAdScreen'", ScreenMirrorNativeADView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScreenMirrorActivity target = this.target;
        // A second unbind reaches this throw, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mClTop = null;
        target.mBtnStart = null;
        target.mTvMessageOne = null;
        target.mTvMessageTwo = null;
        target.mFlBanner = null;
        target.mAdScreen = null;

        // Listeners are cleared before the references are dropped, so the views no longer hold the
        // activity through the anonymous listeners.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnStart.setOnClickListener(null);
        viewBtnStart = null;
    }
}
