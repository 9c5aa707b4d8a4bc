package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Resolves a picked document to a file path, and holds the duration read from the last picked
 * file.
 */
public class MediaUtils {
    /** In ms; 0 when unknown. */
    public static long duration;

    /** The file path (_data) of the first row the query finds, or null. */
    public static String queryFilePath(Context context, Uri contentUri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
