/*
 * Fills the five child-view fields of a CastToNativeADView from a source view by id and clears
 * them again in unbind. Unbinding works only once: the stored target is nulled first, so a
 * repeated call throws IllegalStateException.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.tv.cast.screen.mirroring.remote.control.R;

public class CastToNativeADView_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  public CastToNativeADView target;

  @UiThread
  public CastToNativeADView_ViewBinding(CastToNativeADView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or its view is not of the given class.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvHeadline = Utils.findRequiredViewAsType(source, R.id.tv_headline, "field 'mTvHeadline'", TextView.class);
    target.mDescribeTv = Utils.findRequiredViewAsType(source, R.id.describe_tv, "field 'mDescribeTv'", TextView.class);
    target.mAdBtn = Utils.findRequiredViewAsType(source, R.id.ad_btn, "field 'mAdBtn'", TextView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'mAdView'", NativeAdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CastToNativeADView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the view drops its child references.
    target.mIvIcon = null;
    target.mTvHeadline = null;
    target.mDescribeTv = null;
    target.mAdBtn = null;
    target.mAdView = null;
  }
}
