/*
 * Posted to run after layout; it reads the activity's viewer control and asks it to open the
 * document path.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.ling.document_viewer.system.MainControl;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.DocumentCastControlActivity;

/**
 * Opens the document in the viewer once the viewer's frame is laid out. The viewer answers with
 * IMainFrame.openFileFinish.
 */
public class DocumentPostRunnable implements Runnable {
    public final DocumentCastControlActivity activity;

    public DocumentPostRunnable(DocumentCastControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainControl mainControl = activity.getMainControl();
        // Without a viewer control, nothing is opened.
        if (mainControl != null) {
            mainControl.openFile(activity.getDocPath());
        }
    }
}
