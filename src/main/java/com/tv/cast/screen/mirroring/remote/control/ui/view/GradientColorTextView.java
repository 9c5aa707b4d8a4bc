/*
 * TextView that paints its text with a left-to-right two-color gradient spanning the view width.
 * The colors come from the gradientStartColor and gradientEndColor attributes, with fixed
 * defaults.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tv.cast.screen.mirroring.remote.control.R;

public class GradientColorTextView extends androidx.appcompat.widget.AppCompatTextView {

  public int startColor;
  public int endColor;

  public Rect textBounds = new Rect();

  public GradientColorTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs, 0);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientColorTextView);
    startColor = a.getColor(R.styleable.GradientColorTextView_gradientStartColor, 0xFFE900C3);
    endColor = a.getColor(R.styleable.GradientColorTextView_gradientEndColor, 0xFF2C3CFF);
    a.recycle();
  }

  @Override
  public void onDraw(Canvas canvas) {

    // A color of 0 is fully transparent; in that case nothing at all is drawn, since super.onDraw
    // is never called here.
    if (startColor == 0 || endColor == 0) {
      return;
    }

    int viewWidth = getMeasuredWidth();

    Paint paint = getPaint();
    String text = getText().toString();

    paint.getTextBounds(text, 0, text.length(), textBounds);

    // The gradient runs from x 0 to the full view width, not the text width, so the colors seen
    // depend on where the text sits.
    LinearGradient gradient = new LinearGradient(0, 0, viewWidth, 0, new int[]{startColor, endColor}, null, Shader.TileMode.REPEAT);

    paint.setShader(gradient);

    // Example: measured width 200 and text bounds width 80 give x = 100 - 40 = 60.
    float viewCenterX = getMeasuredWidth() / 2f;
    float viewCenterY = getMeasuredHeight() / 2f;

    // 文字水平居中绘制
    float drawTextX = viewCenterX - textBounds.width() / 2f;
    // Uses the ink bounds: with height 100 and bounds height 30, the baseline is 50 + 15 = 65 px,
    // then raised by 2 dp.
    float drawTextY = viewCenterY + textBounds.height() / 2f - AppUtils.dp2px(2f);
    canvas.drawText(text, drawTextX, drawTextY, paint);
  }
}
