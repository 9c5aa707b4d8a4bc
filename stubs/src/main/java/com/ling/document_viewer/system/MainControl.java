// Stands in for the office document viewer's com.ling.document_viewer.system.MainControl, the
// office renderer: openFile shows a text file's text (any other document by its file name) in a
// plain view, reports the file opened to the IMainFrame, and hands a picture of the view to the
// IOfficeToPicture callback once the view is laid out.
package com.ling.document_viewer.system;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ling.document_viewer.common.IOfficeToPicture;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class MainControl {
    /** The error code given to IMainFrame.error when the file cannot be read. */
    public static final int ERROR_BAD_FILE = 1;

    private IMainFrame frame;
    private IOfficeToPicture officeToPicture;
    private View view;

    public MainControl(IMainFrame frame) {
        this.frame = frame;
    }

    public void setOffictToPicture(IOfficeToPicture officeToPicture) {
        this.officeToPicture = officeToPicture;
    }

    public View getView() {
        return view;
    }

    public void openFile(String filePath) {
        File file = new File(filePath);
        TextView textView = new TextView(frame.getActivity());
        if (file.getName().toLowerCase().endsWith(".txt")) {
            try {
                textView.setText(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                frame.error(ERROR_BAD_FILE);
                return;
            }
        } else {
            textView.setText(file.getName());
        }
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor((Integer) frame.getViewBackground());
        int padding = (int) (16 * textView.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        view = textView;
        // The picture is taken after the first layout, when the frame has put the view on screen.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                if (officeToPicture != null && officeToPicture.getModeType() == IOfficeToPicture.VIEW_CHANGE_END) {
                    Bitmap bitmap = officeToPicture.getBitmap(v.getWidth(), v.getHeight());
                    v.draw(new Canvas(bitmap));
                    officeToPicture.callBack(bitmap);
                }
            }
        });
        frame.openFileFinish();
    }

    public void dispose() {
        if (officeToPicture != null) {
            officeToPicture.dispose();
            officeToPicture = null;
        }
        view = null;
        frame = null;
    }
}
