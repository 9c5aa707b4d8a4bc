/*
 * Builds a BaseDialog from the clear-history layout and sizes its window as fixed fractions of the
 * screen width and height. It makes the window background transparent and wires the two buttons
 * found in builder.contentView.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.tv.cast.screen.mirroring.remote.control.R;

/**
 * Asks before the whole cast history is cleared. OK runs the listener, both buttons close it.
 */
public class ClearHistoryDialog extends BaseDialog {
    public final ClearConfirmListener listener;

    public ClearHistoryDialog(Context context, ClearConfirmListener listener) {
        super(new BaseDialog.Builder(context).customView(R.layout.dialog_clear_history, false));
        this.listener = listener;
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both sizes are truncated to int: a 1080-pixel-wide screen gives about 792, and a
        // 1920-pixel-tall screen gives 345.
        lp.width = (int) (AppUtils.getScreenWidth(getContext()) * .7333333333333333f);
        lp.height = (int) (AppUtils.getScreenHeight(getContext()) * 0.1796875f);
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        builder.contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // The listener runs before the dialog closes; cancel closes it without calling the
        // listener.
        builder.contentView.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            this.listener.onConfirm();
            dismiss();
        });
    }
}
