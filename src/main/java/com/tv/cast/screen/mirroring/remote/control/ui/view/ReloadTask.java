/*
 * Builds one MediaStore query that matches file paths ending in any listed extension and turns
 * each row into a MediaBean tagged as a document. It then posts to the main handler to fill the
 * fragment's adapter or show the empty text. The query runs on the calling thread; only the view
 * updates go through the handler.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.DocumentFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the phone's documents (txt, pdf, Word, PowerPoint, Excel, csv) in the MediaStore off the
 * main thread and hands them to the document tab. A document's type is its lower-case extension.
 */
public class ReloadTask implements Runnable {
    /**
     * The order here sets the order of the LIKE terms and of their arguments; each added entry
     * adds one term.
     */
    public static final String[] EXTENSIONS = {"txt", "pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "csv"};

    public final DocumentFragment fragment;

    public ReloadTask(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<MediaBean> documents = new ArrayList<>();
        Uri contentUri = MediaStore.Files.getContentUri("external");
        StringBuilder selection = new StringBuilder();
        String[] args = new String[EXTENSIONS.length];
        // With nine extensions the selection becomes nine "_data LIKE ?" terms joined by OR. args
        // holds "%.txt", "%.pdf" and so on at the matching index, so each placeholder gets its own
        // pattern.
        for (int i = 0; i < EXTENSIONS.length; i++) {
            if (i > 0) {
                selection.append(" OR ");
            }
            selection.append(MediaStore.Files.FileColumns.DATA).append(" LIKE ?");
            args[i] = "%." + EXTENSIONS[i];
        }
        String[] projection = {MediaStore.Files.FileColumns.DATA};
        // Results come newest first by modification date. A null cursor or any exception leaves
        // the list empty, and that empty list is still posted, so the empty text appears.
        try (Cursor cursor = fragment.requireContext().getContentResolver().query(contentUri, projection,
                selection.toString(), args, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                String name = new File(path).getName();
                // Every path matched a pattern ending in a dot and an extension, so the name holds
                // a dot. For "/sdcard/Report.PDF" the dot is at 6, giving filename "Report" and
                // type "pdf"; SQLite's LIKE ignores ASCII case, hence the lower-casing.
                int dot = name.lastIndexOf('.');
                MediaBean bean = new MediaBean();
                bean.setFilepath(path);
                bean.setFilename(name.substring(0, dot));
                bean.setDisplayName(name);
                bean.setMimeType(name.substring(dot + 1).toLowerCase());
                bean.setLocalMediaType("doc_type");
                documents.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainHandler.getHandler().post(() -> {
            // The task can finish after the fragment is detached; its views are then not touched
            // and the result is dropped.
            if (!fragment.isAdded()) {
                return;
            }
            fragment.adapter.setList(documents);
            if (documents.isEmpty()) {
                fragment.mLoading.setText(R.string.no_document);
            } else {
                fragment.mDocumentRv.setVisibility(View.VISIBLE);
                fragment.mClDocumentEmpty.setVisibility(View.GONE);
            }
        });
    }
}
