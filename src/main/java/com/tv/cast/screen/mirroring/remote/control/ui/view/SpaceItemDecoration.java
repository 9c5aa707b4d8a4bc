/*
 * Grid offsets for three columns: column 0 gets no left offset, column 1 gets half the spacing and
 * column 2 the full spacing.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
  public int spacing;

  public SpaceItemDecoration(int spacing) {
    this.spacing = spacing;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    // With spacing 20, positions 0, 1 and 2 get 0, 10 and 20, and position 3 starts again at 0; a
    // detached view's NO_POSITION (-1) gives -1 % 3 == -1 in Java and falls to the full-spacing
    // branch.
    if (position % 3 == 0) {
      outRect.left = 0;
    } else if (position % 3 == 1) {
      outRect.left = spacing / 2;
    } else {
      outRect.left = spacing;
    }
  }
}
