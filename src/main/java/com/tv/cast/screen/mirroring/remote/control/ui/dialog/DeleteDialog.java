/*
 * Confirmation dialog with OK and Cancel buttons. It sizes its window from the screen dimensions.
 * For either button it reports the choice to a DeleteCallback and then dismisses itself.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.dialog;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.BaseDialog;

public class DeleteDialog extends BaseDialog {

    public static final int NO_VALUE = 0;

    /**
     * Not null-checked; it is called on the first button click.
     */
    public DeleteCallback callback;

    public DeleteDialog(Builder builder, DeleteCallback callback) {
        super(builder);

        ButterKnife.bind(this, this.builder.contentView);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Together with the width line above, sizes the window at about 73% of screen width
        // (roughly 792 px on a 1080 px screen) and 0.1796875 of screen height (345 px on a 1920 px
        // screen); the int casts truncate.
        lp.width = (int) (AppUtils.getScreenWidth(getContext()) * .7333333333333333f);
        lp.height = (int) (AppUtils.getScreenHeight(getContext()) * 0.1796875f);
        window.setAttributes(lp);

        window.setBackgroundDrawableResource(android.R.color.transparent);

        this.callback = callback;
    }

    @OnClick({R.id.tv_ok, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // The callback runs before dismiss(), so the dialog is still showing while it
                // executes.
                callback.onCancel();
                dismiss();
                break;
            case R.id.tv_ok:
                callback.onConfirm();
                dismiss();
                break;
            // Any other id is ignored; only the two bound buttons are wired to this method.
            default:
                break;
        }
    }

    public interface DeleteCallback {
        void onConfirm();

        void onCancel();
    }
}
