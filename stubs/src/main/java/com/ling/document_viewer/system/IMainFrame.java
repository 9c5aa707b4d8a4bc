// Stands in for the office document viewer's com.ling.document_viewer.system.IMainFrame (the renderer known as
// "wxiwei office"): the screen that hosts a MainControl implements it; the viewer asks it for settings and tells
// it what happened (openFileFinish, error, ...).
package com.ling.document_viewer.system;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.List;

public interface IMainFrame {
    void completeLayout();

    void fullScreen(boolean fullscreen);

    void error(int errorCode);

    void updateToolsbarStatus();

    void changeZoom();

    void changePage();

    void setFindBackForwardState(boolean state);

    void showProgressBar(boolean visible);

    boolean isShowProgressBar();

    boolean isShowFindDlg();

    boolean isShowPasswordDlg();

    boolean isShowTXTEncodeDlg();

    boolean isShowZoomingMsg();

    void updateViewImages(List<Integer> viewList);

    String getLocalString(String resName);

    String getAppName();

    boolean isWriteLog();

    void setWriteLog(boolean saveLog);

    boolean isTouchZoom();

    Object getViewBackground();

    boolean isChangePage();

    Activity getActivity();

    void dispose();

    File getTemporaryDirectory();

    boolean doActionEvent(int actionID, Object obj);

    boolean isThumbnail();

    void setThumbnail(boolean isThumbnail);

    boolean isZoomAfterLayoutForWord();

    byte getWordDefaultView();

    byte getPageListViewMovingPosition();

    int getTopBarHeight();

    int getBottomBarHeight();

    boolean onEventMethod(View v, MotionEvent motionEvent, MotionEvent motionEvent2, float x, float y, byte eventMethodType);

    String getTXTDefaultEncode();

    boolean isDrawPageNumber();

    boolean isIgnoreOriginalSize();

    void setIgnoreOriginalSize(boolean ignoreOriginalSize);

    boolean isPopUpErrorDlg();

    void openFileFinish();
}
