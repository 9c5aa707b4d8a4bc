// Stands in for the floating-view library's draggable view (EnFloatingView's FloatingMagnetView).
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A view that follows the finger and, when let go, settles at the nearer side edge of its parent,
 * kept inside the parent top to bottom. A tap without a drag is reported to the listener.
 */
public class FloatView extends FrameLayout {
    private static final int MARGIN_EDGE = 13;

    /**
     * Told when the floating view is tapped.
     */
    public interface MagnetViewListener {
        void onClick(FloatView view);
    }

    private MagnetViewListener magnetViewListener;
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean dragging;

    public FloatView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        this.magnetViewListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // the whole view is the handle: children never take the drag
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                dragging = false;
                animate().cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setX(downX + dx);
                    setY(downY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    moveToEdge();
                } else if (magnetViewListener != null) {
                    magnetViewListener.onClick(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    moveToEdge();
                }
                break;
        }
        return true;
    }

    /**
     * Slides to the left or right edge, whichever the view's centre is nearer to, inside the parent.
     */
    public void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        boolean left = getX() + getWidth() / 2f < parentWidth / 2f;
        float targetX = left ? MARGIN_EDGE : parentWidth - getWidth() - MARGIN_EDGE;
        float targetY = Math.max(0, Math.min(getY(), parentHeight - getHeight()));
        animate().x(targetX).y(targetY).setDuration(200).start();
    }
}
