package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.ViewTreeObserver;

/**
 * Takes the popup's real size once its content is laid out and moves the showing popup to match,
 * then stops listening.
 */
public class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CollectPopup popup;

    public PopupLayoutListener(CollectPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        popup.popupWidth = popup.getContentView().getWidth();
        popup.popupHeight = popup.getContentView().getHeight();
        if (popup.popupWindow.isShowing() && popup.showing) {
            popup.popupWindow.update(popup.anchorView,
                    popup.calcXOffset(popup.anchorView, popup.gravityX, popup.popupWidth, popup.xOffset),
                    popup.calcYOffset(popup.anchorView, popup.gravityY, popup.popupHeight, popup.yOffset),
                    popup.popupWidth, popup.popupHeight);
        }
        popup.getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
