/*
 * Binds six child views of a MediaNativeADView by id, including the card view that the other ad
 * bindings lack. unbind clears them all. The stored target doubles as the "still bound" flag:
 * unbind nulls it before clearing the fields, so a second call throws.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.tv.cast.screen.mirroring.remote.control.R;

public class MediaNativeADView_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind.
   */
  public MediaNativeADView target;

  @UiThread
  public MediaNativeADView_ViewBinding(MediaNativeADView target, View source) {
    this.target = target;

    // Required lookups: a missing id or a view of the wrong class makes the call throw, naming the
    // field in the message.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvHeadline = Utils.findRequiredViewAsType(source, R.id.tv_headline, "field 'mTvHeadline'", TextView.class);
    target.mDescribeTv = Utils.findRequiredViewAsType(source, R.id.describe_tv, "field 'mDescribeTv'", TextView.class);
    target.mAdBtn = Utils.findRequiredViewAsType(source, R.id.ad_btn, "field 'mAdBtn'", TextView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'mAdView'", NativeAdView.class);
    // cv_icon must resolve to a CardView, or this lookup throws.
    target.mCvIcon = Utils.findRequiredViewAsType(source, R.id.cv_icon, "field 'mCvIcon'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaNativeADView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same six fields the constructor assigned.
    target.mIvIcon = null;
    target.mTvHeadline = null;
    target.mDescribeTv = null;
    target.mAdBtn = null;
    target.mAdView = null;
    target.mCvIcon = null;
  }
}
