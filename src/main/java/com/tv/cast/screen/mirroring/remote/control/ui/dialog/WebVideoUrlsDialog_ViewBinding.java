/*
 * Binds the switch icon and the URL list of WebVideoUrlsDialog from an inflated view, and clears
 * them again. The constructor looks both views up by id and type, failing when either is missing;
 * unbind nulls both fields.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.MaxHeightRlv250;

public class WebVideoUrlsDialog_ViewBinding implements Unbinder {
  public WebVideoUrlsDialog target;

  @UiThread
  public WebVideoUrlsDialog_ViewBinding(WebVideoUrlsDialog target, View source) {
    this.target = target;

    target.mIvSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch_web_video, "field 'mIvSwitch'", ImageView.class);
    target.mRlv250 = Utils.findRequiredViewAsType(source, R.id.rlv_web_video, "field 'mRlv250'", MaxHeightRlv250.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebVideoUrlsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind fails the null check above.
    this.target = null;

    target.mIvSwitch = null;
    target.mRlv250 = null;
  }
}
