/*
 * Dialog for entering a website name and address. After binding its views, it hands the two
 * ClearEditText inputs and two companion views to the supplied callback, then routes the save and
 * cancel buttons to that callback. Whether Save also closes the dialog depends on the static
 * dismissOnSave flag.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.dialog;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.BaseDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ClearEditText;

public class AddWebsiteDialog extends BaseDialog {
    @BindView(R.id.et_name)
    public ClearEditText mEtName;
    @BindView(R.id.et_address)
    public ClearEditText mEtAddress;
    @BindView(R.id.view_name)
    public View name;
    @BindView(R.id.view_address)
    public View address;

    /**
     * Must be non-null: the constructor calls bindFields on it straight away.
     */
    public AddWebsiteCallback callback;

    /**
     * Static, so it applies to every instance; when false, Save calls onSave() and leaves the
     * dialog open.
     */
    public static boolean dismissOnSave = true;

    public AddWebsiteDialog(Builder builder, AddWebsiteCallback callback) {
        super(builder);

        // Binding must come before bindFields below, otherwise the callback would receive null
        // fields.
        ButterKnife.bind(this, this.builder.contentView);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is about 74% of the screen width, truncated by the int cast; a 1080 px screen
        // gives roughly 801 px.
        lp.width = (int) (AppUtils.getScreenWidth(getContext()) * .7416666666666667f);
        window.setAttributes(lp);

        // Transparent window background, so the window adds no backdrop of its own behind the
        // layout.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        this.callback = callback;

        callback.bindFields(mEtName, mEtAddress, name, address);
    }

    @OnClick({R.id.tv_save, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel always closes the dialog after notifying the callback.
            case R.id.tv_cancel:
                callback.cancel();
                dismiss();
                break;
            case R.id.tv_save:
                callback.onSave();
                if (dismissOnSave) {
                    dismiss();
                }
                break;
        }
    }

    public interface AddWebsiteCallback {
        void onSave();

        void cancel();

        void bindFields(ClearEditText inputName, ClearEditText inputAddress, View viewName, View viewAddress);
    }

}
