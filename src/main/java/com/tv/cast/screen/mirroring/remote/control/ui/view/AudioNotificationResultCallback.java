/*
 * PermissionX result callback for AudioFragment that always ends in fragment.castAudio for the
 * item it was created with; a granted request also starts the cast service first.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.permissionx.guolindev.callback.RequestCallback;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.AudioFragment;

import java.util.List;

/**
 * Result of the notification permission request made before an audio cast. Granted: the cast
 * service starts and the audio is cast 150 ms later, as when the permission was already held.
 * Denied: the audio is cast without the service.
 */
public class AudioNotificationResultCallback implements RequestCallback {
    public final AudioFragment fragment;
    public final MediaBean media;

    public AudioNotificationResultCallback(AudioFragment fragment, MediaBean media) {
        this.fragment = fragment;
        this.media = media;
    }

    @Override
    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        // isAdded is checked first because requireContext throws when the fragment is not
        // attached; a detached fragment falls to the else branch and casts without the service.
        if (allGranted && fragment.isAdded()) {
            BaseActivity.startCastService(fragment.requireContext());
            MainHandler.getHandler().postDelayed(() -> fragment.castAudio(media), 150L);
        } else {
            fragment.castAudio(media);
        }
    }
}
