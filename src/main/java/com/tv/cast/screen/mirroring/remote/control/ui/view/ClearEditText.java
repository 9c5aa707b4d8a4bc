/*
 * EditText that shows its right-hand compound drawable as a clear button only while it has focus
 * and holds text, and empties the text when that icon is tapped. The constructor takes the
 * drawable and, only if one exists, hides it and registers itself as focus and text listener.
 * afterTextChanged and onFocusChange then decide visibility through setClearIconVisible.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ClearEditText extends androidx.appcompat.widget.AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

  public Drawable clearDrawable;

  // 控件是否有焦点
  public boolean hasFocus;

  public ClearEditText(Context context, AttributeSet attr) {
    super(context, attr, android.R.attr.editTextStyle);
    // Index 2 is the right drawable; if only a relative end drawable was set, that one is used
    // instead.
    clearDrawable = getCompoundDrawables()[2];
    if (clearDrawable == null) {
      clearDrawable = getCompoundDrawablesRelative()[2];
    }

    // Without a drawable no listeners are attached, so the field behaves as a plain EditText.
    if (clearDrawable == null) {
      return;
    }

    // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with the drawable's
    // current bounds, so they are set once here.
    clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());

    setClearIconVisible(false);
    setOnFocusChangeListener(this);
    addTextChangedListener(this);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Checks the drawable currently shown, so a hidden icon cannot be tapped.
    if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
      // Left edge of the icon area. Example: width 300, total right padding 60 (icon and paddings)
      // and drawable padding 8 give 232, so a release at x 250 clears the text.
      int x = getWidth() - getTotalPaddingRight() - getCompoundDrawablePadding();

      boolean isInnerWidth = (event.getX() > x) && (event.getX() < getWidth());

      if (isInnerWidth && isEnabled()) {
        setText("");
      }
    }
    // The event is still passed on, so cursor placement and focus work as usual.
    return super.onTouchEvent(event);
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }


  @Override
  public void afterTextChanged(Editable s) {
    // While unfocused the icon stays hidden whatever the text.
    if (hasFocus) {
      if (s.length() > 0) {
        setClearIconVisible(true);
      } else {
        setClearIconVisible(false);
      }
    }
  }

  public void setClearIconVisible(boolean visible) {
    Drawable rightDrawable = visible ? clearDrawable : null;
    setCompoundDrawables(
        getCompoundDrawables()[0],
        getCompoundDrawables()[1],
        rightDrawable,
        getCompoundDrawables()[3]);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    this.hasFocus = hasFocus;
    if (getText() == null) {
      return;
    }
    if (hasFocus) {
      setClearIconVisible(getText().length() > 0);
    } else {
      setClearIconVisible(false);
    }
  }
}
