/*
 * Tags the item as a document, makes it the current media and opens the document screen with
 * casting off, whether or not a TV is connected.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.DocumentFragment;

/**
 * Long press on a document: opens it in the document screen without casting; its cast button
 * casts it from there.
 */
public class DocumentItemLongClickListener implements OnItemLongClickListener {
    public final DocumentFragment fragment;

    public DocumentItemLongClickListener(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        MediaBean media = fragment.mediaList.get(position);
        media.setLocalMediaType("doc_type");
        CastState.setCurrentMedia(media);
        // false tells openDocumentCast not to cast when the screen opens.
        fragment.openDocumentCast(media, false);
        // true marks the long press as handled, so no click follows it.
        return true;
    }
}
