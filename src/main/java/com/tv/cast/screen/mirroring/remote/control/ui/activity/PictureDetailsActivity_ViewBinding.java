/*
 * Binds the picture folder screen's title, grid and empty-state view into the activity's fields,
 * and routes taps on the back and slideshow buttons to its onViewClicked. Views are looked up once
 * in the constructor. Unbind clears the fields and listeners and may be called only once.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;

public class PictureDetailsActivity_ViewBinding implements Unbinder {
    public PictureDetailsActivity target;

    public View backBtnView;

    public View tvSlideshowView;

    @UiThread
    public PictureDetailsActivity_ViewBinding(final PictureDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or, for the typed ones, if the
        // view has a different class. A layout change therefore fails at bind time rather than
        // later.
        target.mRvImageDetails = Utils.findRequiredViewAsType(source, R.id.rv_image_details, "field 'mRvImageDetails'", RecyclerView.class);
        target.mClImageEmpty = Utils.findRequiredViewAsType(source, R.id.cl_image_empty, "field 'mClImageEmpty'", ConstraintLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        // Both clickable views share one handler, and the activity tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.tv_slideshow, "method 'onViewClicked'");
        tvSlideshowView = view;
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
        PictureDetailsActivity target = this.target;
        // target is nulled just below, so a repeated call lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvImageDetails = null;
        target.mClImageEmpty = null;
        target.mTitleTv = null;

        // Detaching the listeners drops their reference path from the views back to the activity.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        tvSlideshowView.setOnClickListener(null);
        tvSlideshowView = null;
    }
}
