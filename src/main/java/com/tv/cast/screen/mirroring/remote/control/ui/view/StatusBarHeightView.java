/*
 * Spacer view measured with zero width and the system status bar height.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class StatusBarHeightView extends View {

  public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
    // The parent's width and height specs are both ignored; if the dimen is not found, resourceId
    // is 0 and this call throws Resources.NotFoundException.
    int statusBarHeight = Resources.getSystem().getDimensionPixelOffset(resourceId);

    setMeasuredDimension(0, statusBarHeight);
  }
}
