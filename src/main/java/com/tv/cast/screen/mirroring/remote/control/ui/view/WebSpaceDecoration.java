/*
 * Sets cell offsets for the web tab's four-column bookmark grid, with 8 dp split between columns
 * and 16 dp below each row.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.cast.screen.mirroring.remote.control.ui.fragment.WebFragment;

/**
 * Even spacing for the four-column bookmark grid of the web tab.
 */
public class WebSpaceDecoration extends RecyclerView.ItemDecoration {
    public final WebFragment fragment;

    public WebSpaceDecoration(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        float density = fragment.getResources().getDisplayMetrics().density;
        // 8 dp converted to pixels with the screen density, truncated to an int.
        int space = (int) (8 * density);
        int spanCount = 4;
        int position = parent.getChildAdapterPosition(view);
        // Items fill the grid row by row, so the column is the adapter position modulo 4.
        int column = position % spanCount;
        // Each column gives up the same total, so the cells stay equal in width.
        outRect.left = column * space / spanCount;
        // With space 8, columns 0 to 3 get left/right offsets of 0/6, 2/4, 4/2 and 6/0, each
        // totalling 6.
        outRect.right = space - (column + 1) * space / spanCount;
        outRect.bottom = (int) (16 * density);
    }
}
