/*
 * Text span that sets one given Typeface on the paint both for drawing and for measuring, so
 * measured widths and line breaks match the glyphs that are drawn.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import androidx.annotation.NonNull;

public class CustomTypefaceSpan extends TypefaceSpan {
  private final Typeface mTypeface;

  /**
   * Creates a span that draws and measures text with the given typeface.
   */
  public CustomTypefaceSpan(@NonNull Typeface typeface) {
    super("");
    mTypeface = typeface;
  }

  @Override
  public void updateDrawState(@NonNull TextPaint ds) {
    // A null typeface leaves the paint unchanged.
    if (null != mTypeface) {
      ds.setTypeface(mTypeface);
    }
  }

  @Override
  public void updateMeasureState(@NonNull TextPaint paint) {
    if (null != mTypeface) {
      paint.setTypeface(mTypeface);
    }
  }
}
