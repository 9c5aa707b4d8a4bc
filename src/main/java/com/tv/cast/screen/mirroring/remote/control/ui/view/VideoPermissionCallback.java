package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.VideoFragment;

import java.util.List;

/**
 * The video read permission was denied. When the user asked for it with the Allow button, the
 * app's settings page is opened so it can be granted there. No dialog is shown, so the request
 * ends and the result callback gets the denial.
 */
public class VideoPermissionCallback implements ExplainReasonCallback {
    public final VideoFragment fragment;
    public final boolean fromSettings;

    public VideoPermissionCallback(VideoFragment fragment, boolean fromSettings) {
        this.fragment = fragment;
        this.fromSettings = fromSettings;
    }

    @Override
    public void onExplainReason(ExplainScope scope, List<String> deniedList) {
        if (fromSettings) {
            fragment.openAppSettings();
        }
    }
}
