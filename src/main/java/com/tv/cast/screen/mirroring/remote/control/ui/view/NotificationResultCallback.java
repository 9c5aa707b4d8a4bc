package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.permissionx.guolindev.callback.RequestCallback;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.VideoFragment;

import java.util.List;

/**
 * Result of the notification permission request made before a video cast. Granted: the cast
 * service starts and the video plays 150 ms later, as when the permission was already held.
 * Denied: the video plays without the service.
 */
public class NotificationResultCallback implements RequestCallback {
    public final VideoFragment fragment;
    public final MediaBean media;

    public NotificationResultCallback(VideoFragment fragment, MediaBean media) {
        this.fragment = fragment;
        this.media = media;
    }

    @Override
    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if (allGranted && fragment.isAdded()) {
            BaseActivity.startCastService(fragment.requireContext());
            MainHandler.getHandler().postDelayed(() -> fragment.playOnTv(media), 150L);
        } else {
            fragment.playOnTv(media);
        }
    }
}
