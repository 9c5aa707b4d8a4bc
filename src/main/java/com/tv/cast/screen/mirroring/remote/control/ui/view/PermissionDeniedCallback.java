package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.AudioFragment;

import java.util.List;

/**
 * The notification permission, asked for before the cast service starts, was denied. The reason
 * dialog asks again or gives up; either way the request ends and the cast goes on in
 * AudioNotificationResultCallback.
 */
public class PermissionDeniedCallback implements ExplainReasonCallback {
    public final AudioFragment fragment;

    public PermissionDeniedCallback(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExplainReason(ExplainScope scope, List<String> deniedList) {
        scope.showRequestReasonDialog(deniedList, fragment.getString(R.string.notification_permission_reason),
                fragment.getString(android.R.string.ok), fragment.getString(android.R.string.cancel));
    }
}
