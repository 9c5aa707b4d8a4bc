/*
 * Binds a ScreenMirrorNativeADView's poster, icon, headline, description and root card fields to
 * views found by id, and clears them in unbind. Unlike the other ad bindings here, it binds no
 * NativeAdView or call-to-action button, and its root is a CardView.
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

import com.tv.cast.screen.mirroring.remote.control.R;

public class ScreenMirrorNativeADView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a repeated unbind throw.
   */
  public ScreenMirrorNativeADView target;

  @UiThread
  public ScreenMirrorNativeADView_ViewBinding(ScreenMirrorNativeADView target, View source) {
    this.target = target;

    // posterView comes from iv_ad_our_poster. Each lookup throws if its id is missing or its view
    // has another class.
    target.posterView = Utils.findRequiredViewAsType(source, R.id.iv_ad_our_poster, "field 'posterView'", ImageView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iconView'", ImageView.class);
    target.headlineView = Utils.findRequiredViewAsType(source, R.id.tv_headline, "field 'headlineView'", TextView.class);
    target.describeView = Utils.findRequiredViewAsType(source, R.id.describe_tv, "field 'describeView'", TextView.class);
    // cl_ad_root must be a CardView.
    target.rootCard = Utils.findRequiredViewAsType(source, R.id.cl_ad_root, "field 'rootCard'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenMirrorNativeADView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the five fields assigned in the constructor.
    target.posterView = null;
    target.iconView = null;
    target.headlineView = null;
    target.describeView = null;
    target.rootCard = null;
  }
}
