// Stands in for the office document viewer's com.ling.document_viewer.common.IOfficeToPicture: the callback
// that receives a picture of the shown page (the viewer draws into the bitmap it gets from getBitmap).
package com.ling.document_viewer.common;

import android.graphics.Bitmap;

public interface IOfficeToPicture {
    byte VIEW_CHANGING = 0;
    byte VIEW_CHANGE_END = 1;

    void setModeType(byte modeType);

    byte getModeType();

    Bitmap getBitmap(int visibleWidth, int visibleHeight);

    void callBack(Bitmap bitmap);

    boolean isZoom();

    void dispose();
}
