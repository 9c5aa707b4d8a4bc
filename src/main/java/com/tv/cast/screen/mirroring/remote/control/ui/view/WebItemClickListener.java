/*
 * Handles taps on the web tab's bookmark grid. Position 0 opens an add-website dialog whose
 * callback validates the entered name and address, saves a new bookmark and refreshes the grid.
 * Any other position reads that BookmarkBean and starts WebCastActivity with its address and
 * extras.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.bean.BookmarkBean;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.WebCastActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.dialog.AddWebsiteDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.WebFragment;

/**
 * Tile tap on the web tab. The first tile opens the add-website dialog; any other tile opens its
 * site in WebCastActivity, loaded at once (from_page 2).
 */
public class WebItemClickListener implements OnItemClickListener {
    public final WebFragment fragment;

    public WebItemClickListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // A tap reaching a detached fragment is ignored, because requireActivity and
        // requireContext would fail.
        if (!fragment.isAdded()) {
            return;
        }
        // Position 0 is always the add tile and is never treated as a bookmark.
        if (position == 0) {
            BaseDialog.Builder builder = new BaseDialog.Builder(fragment.requireActivity());
            builder.customView(R.layout.dialog_add_website, false);
            new AddWebsiteDialog(builder, new AddWebsiteDialog.AddWebsiteCallback() {
                // These are set by bindFields, which must run before onSave reads them.
                public ClearEditText inputName;
                public ClearEditText inputAddress;

                @Override
                public void bindFields(ClearEditText inputName, ClearEditText inputAddress, View viewName, View viewAddress) {
                    this.inputName = inputName;
                    this.inputAddress = inputAddress;
                }

                /**
                 * AddWebsiteDialog closes after a save only while dismissOnSave is true, so it is
                 * set false to keep the dialog open on an empty name or a text that is no address.
                 */
                @Override
                public void onSave() {
                    String name = inputName.getText().toString().trim();
                    String address = inputAddress.getText().toString().trim();
                    // On an empty name, focus moves to the name field so the user can fix it.
                    if (TextUtils.isEmpty(name)) {
                        AddWebsiteDialog.dismissOnSave = false;
                        inputName.requestFocus();
                        return;
                    }
                    // An address is refused when empty or when AppUtils.isUrl rejects it.
                    if (TextUtils.isEmpty(address) || !AppUtils.isUrl(address)) {
                        AddWebsiteDialog.dismissOnSave = false;
                        inputAddress.requestFocus();
                        return;
                    }
                    if (!AppUtils.hasScheme(address)) {
                        address = "https://" + address;
                    }
                    new BookmarkBean(name, address, true).save();
                    // The grid is refreshed so the new tile appears at once.
                    fragment.refreshBookList();
                    // dismissOnSave is static and shared, so a valid save must set it back to true
                    // after an earlier refusal set it to false.
                    AddWebsiteDialog.dismissOnSave = true;
                }

                @Override
                public void cancel() {
                }
            }).show();
        } else {
            // The adapter's position indexes its data list directly, so the add tile's item sits
            // at index 0.
            BookmarkBean bean = (BookmarkBean) adapter.getData().get(position);
            fragment.startActivity(new Intent(fragment.requireContext(), WebCastActivity.class)
                    .putExtra("link", bean.getAddress())
                    .putExtra("from_page", 2)
                    .putExtra("collect", true));
        }
    }
}
