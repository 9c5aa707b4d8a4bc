/*
 * Binds BrowserActivity's address TextView and sends clicks from both the back button and the copy
 * button to the single click method, which tells them apart by view id. Each clickable view is
 * kept so that unbind can remove its listener. unbind also clears the address field, and a second
 * call throws IllegalStateException.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;

public class BrowserActivity_ViewBinding implements Unbinder {
  public BrowserActivity target;

  /**
   * Held only so unbind can detach the listeners.
   */
  public View backView;

  public View copyView;

  @UiThread
  public BrowserActivity_ViewBinding(final BrowserActivity target, View source) {
    this.target = target;

    View view;
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_browser_address, "field 'mAddress'", TextView.class);
    // Both buttons share one target method, so click must branch on the view id it receives.
    view = Utils.findRequiredView(source, R.id.iv_browser_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_browser_copy, "method 'click'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the guard.
    this.target = null;

    target.mAddress = null;

    // Removing the listeners releases the anonymous listeners, which capture target.
    backView.setOnClickListener(null);
    backView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
