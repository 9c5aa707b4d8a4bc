/*
 * ImageView that clips its drawing to a rounded-rectangle path matching its laid-out size. The
 * size is recorded in onLayout, and onDraw builds a new path on each draw.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

public class RoundImageView extends androidx.appcompat.widget.AppCompatImageView {
  public float viewWidth;
  public float viewHeight;

  @SuppressLint("DrawAllocation")
  @Override
  public void onDraw(Canvas canvas) {
    // Before the first layout both sizes are 0, so drawing is unclipped.
    if (viewWidth > 0 && viewHeight > 0) {
      Path path = new Path();
      // Holds eight values, an x and a y radius for each corner, clockwise from top-left; with
      // radius 0 every corner is square and the clip equals the view rectangle.
      float[] radiusArray = new float[8];
      final float radius = 0f;

      radiusArray[0] = radius;
      radiusArray[1] = radius;
      radiusArray[2] = radius;
      radiusArray[3] = radius;
      radiusArray[4] = radius;
      radiusArray[5] = radius;
      radiusArray[6] = radius;
      radiusArray[7] = radius;

      RectF rect = new RectF(0.0f, 0.0f, viewWidth, viewHeight);

      path.addRoundRect(rect, radiusArray, Path.Direction.CW);
      // The clip must be applied before super.onDraw so the image is drawn inside the path.
      canvas.clipPath(path);
      super.onDraw(canvas);

    } else {
      super.onDraw(canvas);
    }
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Cached for onDraw and updated on every layout pass, so a resize changes the clip.
    viewWidth = getWidth();
    viewHeight = getHeight();
  }

  protected RoundImageView() {
    super(null);
  }

}
