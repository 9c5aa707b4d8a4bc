/*
 * Binds the popup's views: the constructor looks up the ad view and the exit button in the source
 * view and fails if either is missing. It then forwards debounced clicks on the exit button to the
 * activity's click method. unbind reverses this and throws if called again after the bindings are
 * cleared.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.SmallOurApps;

public class IronAdExitPopActivity_ViewBinding implements Unbinder {
  public IronAdExitPopActivity target;

  public View exitView;

  @UiThread
  public IronAdExitPopActivity_ViewBinding(final IronAdExitPopActivity target, View source) {
    this.target = target;

    View view;
    target.mSmallOurApps = Utils.findRequiredViewAsType(source, R.id.our_ad_exit, "field 'mSmallOurApps'", SmallOurApps.class);
    view = Utils.findRequiredView(source, R.id.tv_iron_banner_exit, "method 'click'");
    // The exit button is kept in a field so unbind can remove its listener.
    exitView = view;
    // The debouncing listener ignores rapid repeat taps, so one tap triggers only one exit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IronAdExitPopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before releasing the views makes any later unbind call fail at the check
    // above.
    this.target = null;

    target.mSmallOurApps = null;

    // Removing the listener drops its reference to the activity.
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
