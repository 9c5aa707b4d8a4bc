/*
 * Connects the banner screen's layout to its activity. The constructor looks up six views in the
 * given root and stores them in the activity's fields. It also sends clicks on the start area,
 * back button and cast icon to the activity's single onViewClicked handler. The three clickable
 * views are kept here so unbind can detach their listeners, and unbind may run only once after the
 * constructor.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;

public class PictureBannerActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value is how a repeated unbind call is detected.
     */
    public PictureBannerActivity target;

    public View backBtnView;
    public View ivCastView;
    public View clStartView;

    @UiThread
    public PictureBannerActivity_ViewBinding(final PictureBannerActivity target, View source) {
        this.target = target;

        View view;
        target.mTopView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'mTopView'", ConstraintLayout.class);
        target.mVpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'mVpBanner'", ViewPager.class);
        target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
        target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
        target.mIvSlide = Utils.findRequiredViewAsType(source, R.id.iv_slide, "field 'mIvSlide'", ImageView.class);
        // The start area is both a field and clickable. It is fetched once as a plain View, then
        // cast and checked against ConstraintLayout, and that same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.cl_start, "field 'mClStart' and method 'onViewClicked'");
        target.mClStart = Utils.castView(view, R.id.cl_start, "field 'mClStart'", ConstraintLayout.class);
        clStartView = view;
        // The debouncing listener ignores taps that follow too quickly after one another, so a
        // fast double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        // The back button and cast icon have no field in the activity, so they are kept only here,
        // for unbind.
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        view = Utils.findRequiredView(source, R.id.iv_cast, "method 'onViewClicked'");
        ivCastView = view;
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
    PictureBannerActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.mVpBanner = null;
    target.mTvNumber = null;
    target.mTvStart = null;
    target.mIvSlide = null;
    target.mClStart = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the activity.
    clStartView.setOnClickListener(null);
    clStartView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    ivCastView.setOnClickListener(null);
    ivCastView = null;
  }
}
