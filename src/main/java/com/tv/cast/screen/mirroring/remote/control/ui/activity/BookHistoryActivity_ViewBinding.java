/*
 * Binds BookHistoryActivity's pager and tab layout fields from the inflated view and sends
 * back-button clicks to onViewClicked through a debounced listener. unbind clears both fields and
 * the listener; calling it a second time throws IllegalStateException, because target is already
 * null.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tv.cast.screen.mirroring.remote.control.R;

public class BookHistoryActivity_ViewBinding implements Unbinder {
  public BookHistoryActivity target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  public View backView;

  @UiThread
  public BookHistoryActivity_ViewBinding(final BookHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'mViewPage'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    // The description string names the bound method and is used in the error if the view is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind fail at the guard above.
    this.target = null;

    target.mViewPage = null;
    target.mTabLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
