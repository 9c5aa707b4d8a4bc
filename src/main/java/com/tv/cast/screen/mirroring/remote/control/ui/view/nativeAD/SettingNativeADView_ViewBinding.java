/*
 * Holds the ButterKnife binding for SettingNativeADView. The constructor fills the target's five
 * view fields by looking up ids in the source view. unbind() clears them once, and a second call
 * fails.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.tv.cast.screen.mirroring.remote.control.R;

public class SettingNativeADView_ViewBinding implements Unbinder {
  public SettingNativeADView target;

  @UiThread
  public SettingNativeADView_ViewBinding(SettingNativeADView target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails with an exception naming the field when an id is missing
    // from source or the view has a different type. A layout without one of these ids therefore
    // breaks construction.
    target.mTvHeadline = Utils.findRequiredViewAsType(source, R.id.tv_headline, "field 'mTvHeadline'", TextView.class);
    target.mDescribeTv = Utils.findRequiredViewAsType(source, R.id.describe_tv, "field 'mDescribeTv'", TextView.class);
    target.mAdBtn = Utils.findRequiredViewAsType(source, R.id.ad_btn, "field 'mAdBtn'", TextView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'mAdView'", NativeAdView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
  }

  /**
   * Clearing this.target first turns any later call into the "Bindings already cleared."
   * exception. The target's fields are then set to null so they no longer hold the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingNativeADView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeadline = null;
    target.mDescribeTv = null;
    target.mAdBtn = null;
    target.mAdView = null;
    target.mIvIcon = null;
  }
}
