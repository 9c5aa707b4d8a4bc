/*
 * Image view acting as a two-way switch: releasing a touch on its right half selects it, releasing
 * anywhere else deselects it, and the listener hears only real changes.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class ImgSwitchToSelected extends AppCompatImageView {

  public OnSelectedChangeListener changeListener;

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {

    if (event.getAction() == MotionEvent.ACTION_UP) {
      boolean nextSelected;
      int middleX = this.getWidth() / 2;
      // With width 100 the midpoint is 50: a release at 70 selects, while one at 50, at 30 or
      // outside the view deselects.
      if (event.getX() > middleX && event.getX() < this.getWidth()) {
        nextSelected = true;
      } else {
        nextSelected = false;
      }

      // XOR is true only when the state differs, so repeated taps on the same half fire no
      // callback.
      if (this.isSelected() ^ nextSelected) {
        this.setSelected(nextSelected);
        if (changeListener != null) {
          changeListener.onSelectedChanged(nextSelected);
        }
      }

    }
    // Every event is consumed and super is not called, so the UP event always arrives here, but
    // ordinary click listeners never fire.
    return true;
  }

  public void setChangeListener(OnSelectedChangeListener changeListener) {
    this.changeListener = changeListener;
  }

  public ImgSwitchToSelected(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public interface OnSelectedChangeListener {
    void onSelectedChanged(boolean isSelected);
  }

}
