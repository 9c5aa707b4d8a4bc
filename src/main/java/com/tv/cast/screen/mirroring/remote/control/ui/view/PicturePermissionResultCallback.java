package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.permissionx.guolindev.callback.RequestCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.PictureFragment;

import java.util.List;

/**
 * Result of the image read permission request: the grid loads when granted, the no-permission
 * panel shows otherwise.
 */
public class PicturePermissionResultCallback implements RequestCallback {
    public final PictureFragment fragment;

    public PicturePermissionResultCallback(PictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if (!fragment.isAdded()) {
            return;
        }
        if (allGranted) {
            fragment.showEmptyState(false);
            fragment.loadMedia();
        } else {
            fragment.showEmptyState(true);
        }
    }
}
