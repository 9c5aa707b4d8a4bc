/*
 * Result of the video permission request: a grant clears the no-permission panel and loads the
 * media list, and a denial shows the panel.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.permissionx.guolindev.callback.RequestCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.VideoFragment;

import java.util.List;

/**
 * Result of the video read permission request: the list loads when granted, the no-permission
 * panel shows otherwise.
 */
public class VideoPermissionResultCallback implements RequestCallback {
    public final VideoFragment fragment;

    public VideoPermissionResultCallback(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        // The result can arrive after the fragment is detached, when touching its views is no
        // longer valid.
        if (!fragment.isAdded()) {
            return;
        }
        if (allGranted) {
            // The panel is hidden before loading so that the list is visible when it fills.
            fragment.showEmptyState(false);
            fragment.loadMedia();
        } else {
            fragment.showEmptyState(true);
        }
    }
}
