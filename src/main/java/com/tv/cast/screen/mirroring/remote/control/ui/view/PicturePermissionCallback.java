package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.PictureFragment;

import java.util.List;

/**
 * The image read permission was denied. When the user asked for it with the Allow button, the
 * app's settings page is opened so it can be granted there. No dialog is shown, so the request
 * ends and the result callback gets the denial.
 */
public class PicturePermissionCallback implements ExplainReasonCallback {
    public final PictureFragment fragment;
    public final boolean fromHere;

    public PicturePermissionCallback(PictureFragment fragment, boolean fromHere) {
        this.fragment = fragment;
        this.fromHere = fromHere;
    }

    @Override
    public void onExplainReason(ExplainScope scope, List<String> deniedList) {
        if (fromHere) {
            fragment.openAppSettings();
        }
    }
}
