/*
 * PermissionX explain-reason hook for AudioFragment's audio read request, created per request with
 * a flag recording whether the user pressed the Allow button.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.AudioFragment;

import java.util.List;

/**
 * The audio read permission was denied. When the user asked for it with the Allow button, the
 * app's settings page is opened so it can be granted there. No dialog is shown, so the request
 * ends and the result callback gets the denial.
 */
public class AudioPermissionCallback implements ExplainReasonCallback {
    public final AudioFragment fragment;
    /**
     * When false, a denial leaves the user on the screen instead of sending them to the settings
     * page.
     */
    public final boolean fromAllowButton;

    public AudioPermissionCallback(AudioFragment fragment, boolean fromAllowButton) {
        this.fragment = fragment;
        this.fromAllowButton = fromAllowButton;
    }

    @Override
    public void onExplainReason(ExplainScope scope, List<String> deniedList) {
        if (fromAllowButton) {
            fragment.openAppSettings();
        }
    }
}
