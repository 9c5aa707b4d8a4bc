/*
 * Forwards the tap on the audio tab's allow button to the fragment's permission request.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.ui.fragment.AudioFragment;

/**
 * "Allow" on the audio tab's no-permission panel: asks for the audio read permission.
 */
public class AllowPermissionListener implements View.OnClickListener {
    public final AudioFragment fragment;

    public AllowPermissionListener(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Nothing is checked here; the fragment does the request and any follow-up.
        fragment.requestAudioPermission(true);
    }
}
