/*
 * Fills VideoFragment's five bound view fields from a root view and clears them again. The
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

public class VideoFragment_ViewBinding implements Unbinder {
  public VideoFragment fragment;

  @UiThread
  public VideoFragment_ViewBinding(VideoFragment fragment, View source) {
    this.fragment = fragment;
    fragment.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mRvVideo'", RecyclerView.class);
    fragment.mClVideoEmpty = Utils.findRequiredViewAsType(source, R.id.cl_video_empty, "field 'mClVideoEmpty'", ConstraintLayout.class);
    fragment.mLoading = Utils.findRequiredViewAsType(source, R.id.tv_video_tip, "field 'mLoading'", TextView.class);
    fragment.mNoPermission = Utils.findRequiredViewAsType(source, R.id.video_no_permission, "field 'mNoPermission'", ConstraintLayout.class);
    fragment.mAllow = Utils.findRequiredViewAsType(source, R.id.text_allow, "field 'mAllow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.mRvVideo = null;
    fragment.mClVideoEmpty = null;
    fragment.mLoading = null;
    fragment.mNoPermission = null;
    fragment.mAllow = null;
  }
}
