/*
 * Draws "today" and "earlier" section headers for a vertical RecyclerView list. getItemOffsets
 * reserves a headerHeight gap above the first item of each section, and onDrawOver paints a white
 * band with a bold label into that gap. onDrawOver also pins a header at the top of the list for
 * whichever section the first visible item belongs to. Both section-start positions are given to
 * the constructor, and -1 switches a section off. The list's layout manager has to be a
 * LinearLayoutManager, because onDrawOver casts it.
 */
package com.tv.cast.screen.mirroring.remote.control.helper;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;

public class CastHistoryItemDecoration extends RecyclerView.ItemDecoration {
    public final Paint backgroundPaint;
    public final Paint textPaint;
    /**
     * Adapter position of the first item in each section, or -1 when that section has no items;
     * these fields are read on every offset and draw pass.
     */
    public int todayPosition = 0;
    public int earlierPosition = 0;
    /**
     * Serves both as the top gap reserved above a section's first item and as the height of every
     * header band drawn.
     */
    public final int headerHeight = AppUtils.dp2px(40f);

    public CastHistoryItemDecoration(int todayPosition, int earlierPosition) {
        this.todayPosition = todayPosition;
        this.earlierPosition = earlierPosition;
        //抗锯齿
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.WHITE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Converts 15sp to pixels and rounds to the nearest whole pixel with +0.5; for example,
        // scaledDensity 3.0 gives 45.5, which truncates to 45.
        textPaint.setTextSize((int) (15 * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f));
        textPaint.setColor(Color.BLACK);
        textPaint.setTypeface(Typeface.SANS_SERIF);
        textPaint.setFakeBoldText(true);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Only the two section-start items get a top offset, and that gap is where onDrawOver
        // paints the inline header; if both positions are equal, the result is the same single
        // gap.
        if (todayPosition != -1 && position == todayPosition) {
            outRect.top = headerHeight;
        }
        if (earlierPosition != -1 && position == earlierPosition) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);

            // The inline band spans from 16dp inside the child's left edge to the child's width,
            // and vertically fills the headerHeight gap directly above the child.
            float left = view.getLeft() + AppUtils.dp2px(16f);
            float top = view.getTop() - headerHeight;
            float right = view.getWidth();
            float bottom = view.getTop();

            // The inline "today" header is drawn only while the child's top is within headerHeight
            // + 10 px of the list top; at density 3, 40dp is 120 px, so the top must be below 130.
            // The "earlier" header has no such limit.
            if (todayPosition != -1 && position == todayPosition && view.getTop() < headerHeight + 10) {
                c.drawRect(left, top, right, bottom, backgroundPaint);
                // The baseline sits 15dp above the child's top, inside the reserved gap.
                c.drawText(parent.getContext().getString(R.string.today), left, bottom - AppUtils.dp2px(15f), textPaint);
            }
            if (earlierPosition != -1 && position == earlierPosition) {
                c.drawRect(left, top, right, bottom, backgroundPaint);
                c.drawText(parent.getContext().getString(R.string.earlier), left, bottom - AppUtils.dp2px(15f), textPaint);
            }

            // A layout manager of another type makes this cast throw. A null layout manager
            // returns at once, which also skips the remaining children.
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            // The pinned header is drawn at the list's top edge (0 to headerHeight) after the
            // inline one, so it covers it. For example, with today at 0 and earlier at 5, a first
            // visible position of 3 shows "today" and 7 shows "earlier". With today at -1,
            // positions before earlier draw nothing.
            if (position == firstVisiblePosition) {
                left = parent.getLeft() + AppUtils.dp2px(16f);
                right = parent.getWidth();
                // Sticky header: "today" above the first earlier item, "earlier" from there on
                if (earlierPosition == -1 || position < earlierPosition) {
                    if (todayPosition != -1) {
                        c.drawRect(left, 0, right, headerHeight, backgroundPaint);
                        c.drawText(parent.getContext().getString(R.string.today), left, headerHeight - AppUtils.dp2px(15f), textPaint);
                    }
                } else {
                    if (earlierPosition != -1) {
                        c.drawRect(left, 0, right, headerHeight, backgroundPaint);
                        c.drawText(parent.getContext().getString(R.string.earlier), left, headerHeight - AppUtils.dp2px(15f), textPaint);
                    }
                }

            }
        }
    }
}
