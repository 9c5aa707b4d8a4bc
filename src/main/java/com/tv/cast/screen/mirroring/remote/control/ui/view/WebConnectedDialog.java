/*
 * A dialog built from a BaseDialog.Builder. It is sized to a fixed fraction of the screen width,
 * and both of its buttons dismiss it.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tv.cast.screen.mirroring.remote.control.R;

/**
 * Tells the user that the TV's browser is connected and media can now be picked. Its buttons
 * close it; the cancel button shows when the builder asks for it.
 */
public class WebConnectedDialog extends BaseDialog {

    public WebConnectedDialog(Builder builder) {
        super(builder);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is about 73% of the screen width; the fraction is computed as a float and
        // truncated to whole pixels.
        lp.width = (int) (AppUtils.getScreenWidth(getContext()) * .7333333333333333f);
        window.setAttributes(lp);
        // A transparent window background lets the layout's own background and shape show.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // The builder's content view must contain tv_cancel and tv_ok, because both are used
        // without a null check.
        View cancel = builder.contentView.findViewById(R.id.tv_cancel);
        cancel.setVisibility(builder.buttonCancelShow ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> dismiss());
        builder.contentView.findViewById(R.id.tv_ok).setOnClickListener(v -> dismiss());
    }
}
