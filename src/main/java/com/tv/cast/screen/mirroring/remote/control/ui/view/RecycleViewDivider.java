/*
 * Item decoration that reserves no space around items. Its onDraw walks the visible children
 * except the last. For each one it works out the span between the list's left and right padding
 * and the y just below the child's bottom margin.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // Offsets are forced to zero, so any drawing happens over item content rather than in a gap.
    outRect.set(0, 0, 0, 0);
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
    int left = parent.getPaddingLeft();
    int right = parent.getMeasuredWidth() - parent.getPaddingRight();
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      // The last visible child is skipped, so nothing is computed below the final row.
      if (i == childCount - 1) {
        break;
      }
      View child = parent.getChildAt(i);
      RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
      int top = child.getBottom() + layoutParams.bottomMargin;

    }
  }
}
