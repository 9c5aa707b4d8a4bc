/*
 * Connects a CastQueueViewHolder's fields to views in its row. The constructor looks up each of
 * the four views by ID and casts it. unbind() clears those fields and the target so the views can
 * be released.
 */
package com.tv.cast.screen.mirroring.remote.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;

public class CastQueueAdapter$CastQueueViewHolder_ViewBinding implements Unbinder {
    public CastQueueAdapter.CastQueueViewHolder target;

    @UiThread
    public CastQueueAdapter$CastQueueViewHolder_ViewBinding(CastQueueAdapter.CastQueueViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or of another type, naming the field
        // from the description string.
        target.mediaIcon = Utils.findRequiredViewAsType(source, R.id.media_icon, "field 'mediaIcon'", ImageView.class);
        target.mediaName = Utils.findRequiredViewAsType(source, R.id.media_name, "field 'mediaName'", TextView.class);
        target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", ImageView.class);
        target.itemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CastQueueAdapter.CastQueueViewHolder target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mediaIcon = null;
        target.mediaName = null;
        target.deleteBtn = null;
        target.itemView = null;
    }
}
