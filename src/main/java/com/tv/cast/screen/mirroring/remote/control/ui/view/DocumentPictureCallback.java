/*
 * Implements the office viewer's picture callback. The viewer asks getBitmap for a canvas of the
 * visible size, draws the page into it and returns the result through callBack. callBack always
 * stores that picture as the page bitmap. With auto cast on, it also writes the picture on a
 * background executor and casts it from the main handler. The viewer alone sets and reads
 * modeType.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.graphics.Bitmap;

import com.ling.document_viewer.common.IOfficeToPicture;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.DocumentCastControlActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures of the office or text document's shown page, drawn by the viewer into the activity's
 * pageBitmap. While auto cast is on, each picture is written to the temporary JPEG that the
 * phone's file server serves and is cast.
 */
public class DocumentPictureCallback implements IOfficeToPicture {
    public final DocumentCastControlActivity activity;
    /**
     * Starts at the interface's VIEW_CHANGE_END and changes only when the viewer sets it.
     */
    public byte modeType = VIEW_CHANGE_END;

    public DocumentPictureCallback(DocumentCastControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setModeType(byte modeType) {
        this.modeType = modeType;
    }

    @Override
    public byte getModeType() {
        return modeType;
    }

    /**
     * The bitmap the viewer draws into: the activity's page bitmap when it has this size,
     * otherwise a new one that becomes the page bitmap.
     */
    @Override
    public Bitmap getBitmap(int visibleWidth, int visibleHeight) {
        Bitmap bitmap = activity.getPageBitmap();
        // Example: a 1080x1920 page bitmap is reused for a 1080x1920 request, while a 1920x1080
        // request after rotation allocates a new bitmap that replaces it.
        if (bitmap == null || bitmap.getWidth() != visibleWidth
                || bitmap.getHeight() != visibleHeight) {
            bitmap = Bitmap.createBitmap(visibleWidth, visibleHeight, Bitmap.Config.ARGB_8888);
            activity.setPageBitmap(bitmap);
        }
        return bitmap;
    }

    @Override
    public void callBack(Bitmap bitmap) {
        // Stored even with auto cast off, so the cast button can cast this picture later.
        activity.setPageBitmap(bitmap);
        if (!activity.getAutoCast()) {
            return;
        }
        // Read on the calling thread before the work moves to the executor.
        final String path = activity.getTempImagePath();
        AppExecutors.backgroundExecutor.execute(() -> {
            try (FileOutputStream out = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed write casts nothing.
                return;
            }
            MainHandler.getHandler().post(() -> {
                // The write takes time, so the screen may have closed in the meantime.
                if (!activity.isFinishing()) {
                    DocumentCastControlActivity.Companion.startCast(activity);
                }
            });
        });
    }

    @Override
    public boolean isZoom() {
        return false;
    }

    /**
     * The page bitmap belongs to the activity, which recycles it when it is destroyed.
     */
    @Override
    public void dispose() {
    }
}
