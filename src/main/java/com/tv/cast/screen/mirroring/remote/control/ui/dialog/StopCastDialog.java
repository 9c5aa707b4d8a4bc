/*
 * Shows a confirm dialog for stopping a cast and reports the choice as a boolean through the
 * callback. The constructor binds the two buttons via ButterKnife and sizes the window;
 * onViewClicked dismisses first and then reports false for cancel or true for confirm.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.dialog;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.BaseDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.view.StopCastListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;

public class StopCastDialog extends BaseDialog {

    public static final int DEFAULT_RESULT = 0;
    public StopCastCallback callback;


    public StopCastDialog(BaseDialog.Builder builder, StopCastCallback callback) {
        super(builder);
        ButterKnife.bind(this, this.builder.contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is about 7/9 of the screen width, truncated to int; a 1080 px wide screen gives
        // 840 px.
        params.width = (int) (AppUtils.getScreenWidth(getContext()) * 0.7777778f);
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.cancel_btn, R.id.sure_btn})
    public void onViewClicked(View view) {
        // callback must be a non-null StopCastListener; the dialog is already dismissed when
        // onResult runs.
        switch (view.getId()) {
            case R.id.cancel_btn:
                super.dismiss();
                ((StopCastListener) callback).onResult(false);
                break;
            case R.id.sure_btn:
                super.dismiss();
                ((StopCastListener) callback).onResult(true);
                break;
        }
    }

    public interface StopCastCallback {

    }
}
