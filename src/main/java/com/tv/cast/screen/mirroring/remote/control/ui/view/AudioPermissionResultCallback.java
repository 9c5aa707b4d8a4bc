/*
 * PermissionX result callback that switches AudioFragment between its media list and its
 * no-permission panel.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.permissionx.guolindev.callback.RequestCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.AudioFragment;

import java.util.List;

/**
 * Result of the audio read permission request: the list loads when granted, the no-permission
 * panel shows otherwise.
 */
public class AudioPermissionResultCallback implements RequestCallback {
    public final AudioFragment fragment;

    public AudioPermissionResultCallback(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        // The result can arrive after the fragment has been removed; its panel and loading are
        // then left alone.
        if (!fragment.isAdded()) {
            return;
        }
        if (allGranted) {
            // The panel is hidden before loading, so a grant that follows an earlier denial clears
            // it.
            fragment.showEmptyState(false);
            fragment.loadMedia();
        } else {
            fragment.showEmptyState(true);
        }
    }
}
