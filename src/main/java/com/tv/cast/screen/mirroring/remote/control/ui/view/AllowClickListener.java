/*
 * Sends the user to whichever storage grant the running Android version uses, and flags the
 * document tab to reload its list when it comes back.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.tv.cast.screen.mirroring.remote.control.ui.fragment.DocumentFragment;

/**
 * "Allow" on the document tab's no-permission panel. From Android 11 documents need all-files
 * access, granted on its settings screen; the screen is started for a result from the host
 * activity, so MainActivity.onActivityResult runs before the tab resumes and loads the list.
 * Below Android 11 the storage read permission is asked for.
 */
public class AllowClickListener implements View.OnClickListener {
    /**
     * One request code serves both the settings-screen result and the permission request.
     */
    private static final int REQUEST_CODE = 1001;

    public final DocumentFragment fragment;

    public AllowClickListener(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isAdded()) {
            return;
        }
        // Set before leaving, so the tab knows to reload when it resumes.
        fragment.needsReload = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The package URI opens the settings screen on this app's own entry.
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + fragment.requireContext().getPackageName()));
            fragment.requireActivity().startActivityForResult(intent, REQUEST_CODE);
        } else {
            // The request goes through the activity, so the answer arrives at the activity's
            // permission callback rather than the fragment's.
            ActivityCompat.requestPermissions(fragment.requireActivity(),
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, REQUEST_CODE);
        }
    }
}
