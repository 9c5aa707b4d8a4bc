/*
 * Connects a CastControlNativeADView to its six child views and later disconnects them. The
 * constructor finds each view by id under the source view and writes it into the target's public
 * field. unbind clears those fields and the stored target, so the view no longer refers to its
 * children and a second unbind fails.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tv.cast.screen.mirroring.remote.control.R;

public class CastControlNativeADView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  public CastControlNativeADView target;

  @UiThread
  public CastControlNativeADView_ViewBinding(CastControlNativeADView target, View source) {
    this.target = target;

    // Each lookup is required, so Utils.findRequiredViewAsType throws if the id is absent or the
    // view has another class; the quoted field name identifies the failing field.
    target.mMediaView = Utils.findRequiredViewAsType(source, R.id.media_view, "field 'mMediaView'", MediaView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvHeadline = Utils.findRequiredViewAsType(source, R.id.tv_headline, "field 'mTvHeadline'", TextView.class);
    target.mDescribeTv = Utils.findRequiredViewAsType(source, R.id.describe_tv, "field 'mDescribeTv'", TextView.class);
    target.mAdBtn = Utils.findRequiredViewAsType(source, R.id.ad_btn, "field 'mAdBtn'", TextView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'mAdView'", NativeAdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CastControlNativeADView target = this.target;
    // A second unbind finds target already null and throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same six fields the constructor set.
    target.mMediaView = null;
    target.mIvIcon = null;
    target.mTvHeadline = null;
    target.mDescribeTv = null;
    target.mAdBtn = null;
    target.mAdView = null;
  }
}
