/*
 * Tags the tapped item as a document and makes it the current media. It then either opens the cast
 * screen with casting on, or caches the item and opens the device search.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.SearchDeviceActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.DocumentFragment;

/**
 * Tap on a document: with a TV connected the document screen opens and casts at once; otherwise
 * the document waits in CastState while the device search runs, and opens after the connect.
 */
public class DocumentItemClickListener implements OnItemClickListener {
    public final DocumentFragment fragment;

    public DocumentItemClickListener(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // position indexes the fragment's list, which must match the adapter's data.
        MediaBean media = fragment.mediaList.get(position);
        media.setLocalMediaType("doc_type");
        CastState.setCurrentMedia(media);
        if (BaseActivity.isCasting()) {
            fragment.openDocumentCast(media, true);
        } else if (fragment.isAdded()) {
            CastState.setCachedMedia(media);
            fragment.startActivity(new Intent(fragment.requireContext(), SearchDeviceActivity.class));
        }
    }
}
