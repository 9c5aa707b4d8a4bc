package com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD;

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

/**
 * Assigns ScreenMirrorNativeADView's fields from children of source. Each id must be present in
 * the inflated layout.
 */
public class ScreenMirrorNativeADView_ViewBinding implements Unbinder {
  public ScreenMirrorNativeADView target;

  @UiThread
  public ScreenMirrorNativeADView_ViewBinding(ScreenMirrorNativeADView target, View source) {
    this.target = target;

    // Throws if the id is missing or has a different view type. The quoted string names the field
    // in the error.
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
    ScreenMirrorNativeADView target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding holds no reference to the view once unbound.
    this.target = null;

    target.mMediaView = null;
    target.mIvIcon = null;
    target.mTvHeadline = null;
    target.mDescribeTv = null;
    target.mAdBtn = null;
    target.mAdView = null;
  }
}
