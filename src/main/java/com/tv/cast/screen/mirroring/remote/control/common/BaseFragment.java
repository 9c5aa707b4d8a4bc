/*
 * Shared base for fragments. onCreateView inflates the subclass layout and binds its views with
 * ButterKnife, and the first onResume runs loadData once, guarded by isLoaded. Each fragment is
 * registered with EventBus from onStart to onStop, with empty subscriber hooks. Helpers save cast
 * history, check a permission, find out whether the cast foreground service is running and open
 * the app's settings page.
 */
package com.tv.cast.screen.mirroring.remote.control.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.tv.cast.screen.mirroring.remote.control.bean.CastHistoryBean;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.service.CastForegroundService;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Date;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    /**
     * Stays true after the first load, so later resumes of the same instance do not reload;
     * setting it back to false makes the next onResume call loadData again.
     */
    public boolean isLoaded = false;

    public abstract void loadData();

    public void recordCastHistory(MediaBean media, int mediaCastType, String localMediaType) {
        if (media == null) return;
        new CastHistoryBean(
                media.getResolution(),
                media.getDuration(),
                media.getAuthor(),
                media.getCount(),
                media.getFilename(),
                media.getDisplayName(),
                media.getFilepath(),
                media.getUri(),
                media.getMimeType(),
                media.getAudioCoverPos(),
                media.getOperationType(),
                mediaCastType,
                0L,
                new Date().getTime(),
                localMediaType
        ).save();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * A detached fragment has no context and reports false. API 21 and below report true without a
     * check, and API 22 and up ask checkSelfPermission.
     */
    public boolean checkPermission(String permission) {
        if (!isAdded()) return false;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return ContextCompat.checkSelfPermission(requireContext(), permission)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * Matches running services by the cast service's class name. From API 26 getRunningServices
     * lists only the caller's own services, which still includes this app's service. A detached
     * fragment or any exception gives false.
     */
    public boolean isServiceRunning() {
        try {
            if (!isAdded()) return false;
            ActivityManager manager =
                    (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (CastForegroundService.class.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    /**
     * Opens this app's details page in system settings in its own task; does nothing while
     * detached.
     */
    public void openAppSettings() {
        if (!isAdded()) return;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", requireContext().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoaded) {
            loadData();
            isLoaded = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop; registering the same subscriber twice makes EventBus
        // throw.
        EventBus.getDefault().register(this);
    }

    /**
     * T erases to Object, so both hooks receive every event, and sticky ones on registration; both
     * are empty for subclasses to override.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public<T> void onMessageEvent(T event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public<T> void onStickyEvent(T event) {

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
