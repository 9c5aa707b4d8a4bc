/*
 * Wires the ok_btn view of a ConnectFailedDialog layout to a click listener: the constructor looks
 * the button up in the given root view, keeps it in okBtnView, and attaches a debouncing listener,
 * while unbind fills the ButterKnife Unbinder role.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;

public class ConnectFailedDialog_ViewBinding implements Unbinder {
  public View okBtnView;

  @UiThread
  public ConnectFailedDialog_ViewBinding(ConnectFailedDialog dialog, View view) {
    (okBtnView = Utils.findRequiredView(view, R.id.ok_btn, "method 'onViewClicked'"))
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            throw null;
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
