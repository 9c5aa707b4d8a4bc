/*
 * Fills PictureFragment's five bound view fields from a root view and clears them again. The
 * constructor looks up each view by id as the expected type, and the quoted text names the field
 * in the error raised when that lookup fails. unbind drops its own reference to the fragment and
 * then nulls those fields. After that the fragment's views must not be used, and a second unbind
 * throws IllegalStateException.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;

public class PictureFragment_ViewBinding implements Unbinder {
  public PictureFragment fragment;

  @UiThread
  public PictureFragment_ViewBinding(PictureFragment fragment, View source) {
    this.fragment = fragment;
    fragment.mRvPicture = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'mRvPicture'", RecyclerView.class);
    fragment.mClImageEmpty = Utils.findRequiredViewAsType(source, R.id.cl_image_empty, "field 'mClImageEmpty'", ConstraintLayout.class);
    fragment.mLoading = Utils.findRequiredViewAsType(source, R.id.tv_img_tip, "field 'mLoading'", TextView.class);
    fragment.mNoPermission = Utils.findRequiredViewAsType(source, R.id.image_no_permission, "field 'mNoPermission'", ConstraintLayout.class);
    fragment.mAllow = Utils.findRequiredViewAsType(source, R.id.text_allow, "field 'mAllow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.mRvPicture = null;
    fragment.mClImageEmpty = null;
    fragment.mLoading = null;
    fragment.mNoPermission = null;
    fragment.mAllow = null;
  }
}
