/*
 * Binds six child views of a PlayAudioADView, including its media view, by id under a source view.
 * unbind later nulls them. The binding is single-use: unbind clears the stored target first, and a
 * later call sees null and throws IllegalStateException.
 */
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

public class PlayAudioADView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the fields were already released.
   */
  public PlayAudioADView target;

  @UiThread
  public PlayAudioADView_ViewBinding(PlayAudioADView target, View source) {
    this.target = target;

    // media_view must be a MediaView. This lookup and the five after it each throw if their id is
    // absent or has another type.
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
    // The field is copied to a local first so that it can be nulled before the view's fields are
    // cleared.
    PlayAudioADView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets exactly the fields the constructor set.
    target.mMediaView = null;
    target.mIvIcon = null;
    target.mTvHeadline = null;
    target.mDescribeTv = null;
    target.mAdBtn = null;
    target.mAdView = null;
  }
}
