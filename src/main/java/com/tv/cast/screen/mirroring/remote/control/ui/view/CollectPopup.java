/*
 * Wraps an Android PopupWindow whose settings are public fields that the caller fills before
 * initPopup(). initPopup() builds or reuses the window, installs the content (customView wins over
 * layoutRes) and measures it, leaving the real size in popupWidth and popupHeight. calcXOffset and
 * calcYOffset turn a gravity code and those measured sizes into offsets, so the sizes they are
 * given only make sense once initPopup() has run.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

/**
 * Popup window shown next to an anchor view, positioned by gravity codes. Set context, the
 * content (customView or layoutRes), popupWidth and the touch flags, then initPopup() creates the
 * window and measures the content.
 * <p>
 * X gravity: 0 center, 1 left of, 2 right of, 3 align left, 4 align right.
 * Y gravity: 0 center, 1 above, 2 below, 3 align top, 4 align bottom.
 */
public class CollectPopup {

    public Context context;
    public View customView;
    @LayoutRes
    public int layoutRes;
    public int popupWidth;
    public int popupHeight;
    public boolean outsideTouchable;
    public boolean focusable;

    public PopupWindow popupWindow;
    public boolean showing;
    public View anchorView;
    public int xOffset;
    public int yOffset;
    public int gravityX;
    public int gravityY;
    /**
     * Whether the size is read again after the content is laid out, see PopupLayoutListener.
     */
    public boolean listenLayout;

    private View contentView;

    /**
     * Can be called again: an existing window is reused and takes the current content and flags.
     */
    public void initPopup() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
        }
        contentView = customView;
        if (contentView == null) {
            // Without customView the layout resource is required, and 0 is rejected as no
            // resource.
            if (layoutRes == 0) {
                throw new IllegalArgumentException("The content view is null, layoutRes=" + layoutRes);
            }
            // Inflated with no parent, so the XML root's layout params are not applied; the
            // explicit measure below sets the size instead.
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        }
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(popupWidth);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width is forced to popupWidth and the height is left free, so popupHeight becomes
        // the content's natural height at that width; a popupWidth of 0 measures the content 0
        // pixels wide.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(popupWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWidth = contentView.getMeasuredWidth();
        popupHeight = contentView.getMeasuredHeight();
    }

    public View getContentView() {
        return contentView;
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    /**
     * The arithmetic treats x = 0 as the anchor's left edge, and code 3 and unknown codes keep x.
     * Example with an anchor 100 wide, a popup 200 wide and x 0: center gives 50 - 100 = -50,
     * right of gives 100, and align right gives -(200 - 100) = -100.
     */
    public int calcXOffset(View anchor, int xGravity, int measuredW, int x) {
        switch (xGravity) {
            case 0:
                return x + anchor.getWidth() / 2 - measuredW / 2;
            case 1:
                return x - measuredW;
            case 2:
                return x + anchor.getWidth();
            case 4:
                return x - (measuredW - anchor.getWidth());
            default:
                return x;
        }
    }

    /**
     * Here y = 0 is the anchor's bottom edge, so below (2) and unknown codes keep y. Example with
     * an anchor 40 high, a popup 80 high and y 0: center gives -(20 + 40) = -60, above gives -120,
     * align top gives -40 and align bottom gives -80.
     */
    public int calcYOffset(View anchor, int yGravity, int measuredH, int y) {
        switch (yGravity) {
            case 0:
                return y - (anchor.getHeight() / 2 + measuredH / 2);
            case 1:
                return y - (measuredH + anchor.getHeight());
            case 3:
                return y - anchor.getHeight();
            case 4:
                return y - measuredH;
            default:
                return y;
        }
    }
}
