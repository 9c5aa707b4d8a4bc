/*
 * Lists audio files from device storage and casts the one the user taps. loadData wires the
 * RecyclerView and its item and menu callbacks, then checks the read permission for the running
 * Android version: with it the scan runs on a background executor through MediaScanTask, without
 * it the no-permission panel is shown. A tap goes to playItem, which clamps the position, stores
 * the item as current media and picks a route: cast now, start the cast service first, ask for
 * notification permission, or open device search. castAudio then either sends a local HTTP URL for
 * the file or casts through AppUtils with the host's casting overlay.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.adapter.MediaAdapter;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.common.BaseFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastControlActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.MainActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.SearchDeviceActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AddToListListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AllowPermissionListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppExecutors;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ButtonAnimator;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastController;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastItemListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastState;
import com.tv.cast.screen.mirroring.remote.control.ui.view.Constants;
import com.tv.cast.screen.mirroring.remote.control.ui.view.EventTracker;
import com.tv.cast.screen.mirroring.remote.control.ui.view.LocalServer;
import com.tv.cast.screen.mirroring.remote.control.ui.view.MainHandler;
import com.tv.cast.screen.mirroring.remote.control.ui.view.MediaScanTask;
import com.tv.cast.screen.mirroring.remote.control.ui.view.PermissionDeniedCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AudioPermissionResultCallback;
import com.permissionx.guolindev.dialog.PermissionMapKt;
import com.permissionx.guolindev.request.PermissionBuilder;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AudioPermissionCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AudioNotificationResultCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.view.PlayItemListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class AudioFragment extends BaseFragment {
    @BindView(R.id.rv_audio)
    public RecyclerView mRvAudio;
    @BindView(R.id.cl_audio_empty)
    public ConstraintLayout mClAudioEmpty;
    @BindView(R.id.tv_audio_tip)
    public TextView mLoading;
    @BindView(R.id.audio_no_permission)
    public ConstraintLayout mNoPermission;
    @BindView(R.id.text_allow)
    public TextView mAllow;
    /**
     * Indexed by adapter position in the click callbacks and in playItem; the same list object is
     * handed to the MediaAdapter constructor.
     */
    public List<MediaBean> mediaList = new ArrayList<>();
    public final List<MediaBean> pendingList = new ArrayList<>();
    public MediaAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audio;
    }

    @Override
    public void loadData() {
        mRvAudio.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new MediaAdapter(3, requireContext(), mediaList);
        mRvAudio.setAdapter(mAdapter);
        mAdapter.onMediaActionListener = new MediaAdapter.OnMediaActionListener() {
            @Override
            public void onMoreClick(View view, int position) {
                // Guards both an empty list and a detached fragment before requireActivity, which
                // throws when the fragment is not added.
                if (mediaList.isEmpty()) {
                    return;
                }
                if (!isAdded()) {
                    return;
                }
                // The position comes straight from the adapter, so it must be a valid index into
                // mediaList.
                MediaBean media = mediaList.get(position);

                View popupView = requireActivity().getLayoutInflater().inflate(R.layout.menu_file_item, null);
                PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                int[] location = new int[2];
                view.getLocationOnScreen(location);

                // Show the menu above the item when it is close to the bottom of the screen
                int spaceBelow = AppUtils.getScreenSize(requireActivity()).y - location[1];
                // Example: screen 2000 px tall, item top at 1800 px, density 3: the space below is
                // 200 px, under 600 px (200 dp), so the menu is raised by 120 dp (360 px) instead
                // of 25 dp; both cases shift it 133 dp left.
                if (spaceBelow < AppUtils.dp2px(200)) {
                    popupWindow.showAsDropDown(view, -AppUtils.dp2px(133), -AppUtils.dp2px(120));
                } else {
                    popupWindow.showAsDropDown(view, -AppUtils.dp2px(133), -AppUtils.dp2px(25));
                }

                popupView.findViewById(R.id.cl_add).setOnClickListener(new AddToListListener(AudioFragment.this, media, popupWindow));
                popupView.findViewById(R.id.cl_play).setOnClickListener(new PlayItemListener(AudioFragment.this, position, media, popupWindow));
                popupView.findViewById(R.id.cl_cast).setOnClickListener(new CastItemListener(AudioFragment.this, position, popupWindow));
            }

            @Override
            public void onItemClick(int position) {
                if (mediaList.isEmpty()) {
                    return;
                }
                playItem(position);
            }
        };

        ButtonAnimator.animate(mAllow);
        // Below Android 13 reading audio needs READ_EXTERNAL_STORAGE, from 13 on READ_MEDIA_AUDIO,
        // the same split requestAudioPermission uses.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // With permission, the empty panel stays visible while the background scan runs.
                showEmptyState(false);
                loadMedia();
            } else {
                showEmptyState(true);
            }
        } else {
            if (checkPermission(Manifest.permission.READ_MEDIA_AUDIO)) {
                showEmptyState(false);
                loadMedia();
            } else {
                showEmptyState(true);
            }
        }

        mAllow.setOnClickListener(new AllowPermissionListener(this));
    }

    /**
     * Casts the audio item at position after clamping it into range: with 4 items, 9 becomes 3 and
     * -2 becomes 0; an empty list returns without changing anything.
     */
    public final void playItem(int position) {
        if (mediaList.size() > 0) {
            if (position >= mediaList.size()) {
                position = mediaList.size() - 1;
            } else if (position < 0) {
                position = 0;
            }
            // These global flags and the current media are set on every path, including device
            // search.
            CastControlActivity.castRequested = true;
            BaseActivity.castMode = 1;
            MediaBean media = mediaList.get(position);
            media.setOperationType(1);
            media.setLocalMediaType("audio");
            CastState.setCurrentMedia(media);
            if (BaseActivity.isCasting()) {
                if (CastManager.webCastConnected) {
                    // castAudio is called right away only when the service is running; otherwise
                    // the service is started first, or notification permission is asked for.
                    if (isServiceRunning()) {
                        castAudio(media);
                    } else {
                        if (!isAdded()) {
                            return;
                        }
                        if (BaseActivity.hasNotificationPermission(requireContext())) {
                            BaseActivity.startCastService(requireContext());
                            // castAudio runs 150 ms later on the main handler, after the service
                            // start has been requested.
                            MainHandler.getHandler().postDelayed(() -> castAudio(media), 150);
                        } else {
                            // Only POST_NOTIFICATIONS is requested; PermissionX's
                            // special-permission list decides which set it lands in, and the
                            // result goes to AudioNotificationResultCallback together with the
                            // same media.
                            String[] notificationPermissions = {"android.permission.POST_NOTIFICATIONS"};
                            List<String> permissions = Arrays.asList(notificationPermissions);
                            LinkedHashSet<String> permissionSet = new LinkedHashSet<>();
                            LinkedHashSet<String> specialPermissions = new LinkedHashSet<>();
                            int api = Build.VERSION.SDK_INT;
                            int targetSdk = requireContext().getApplicationInfo().targetSdkVersion;
                            for (String permission : permissions) {
                                if (PermissionMapKt.getAllSpecialPermissions().contains(permission)) {
                                    specialPermissions.add(permission);
                                } else {
                                    permissionSet.add(permission);
                                }
                            }
                            // Background location is requested as a normal permission on these versions
                            if (specialPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) &&
                                    (api == Build.VERSION_CODES.Q || (api == Build.VERSION_CODES.R && targetSdk < Build.VERSION_CODES.R))) {
                                specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                                permissionSet.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                            }
                            // The request is made through this fragment, with no activity passed.
                            PermissionBuilder request = new PermissionBuilder(null, this, permissionSet, specialPermissions);
                            request.explainReasonCallback = new PermissionDeniedCallback(this);
                            request.request(new AudioNotificationResultCallback(this, media));
                        }
                    }
                } else {
                    // Casting without the web link, so castAudio takes its AppUtils branch.
                    castAudio(media);
                }
            } else {
                // No device: history is recorded with type 0, the media is cached and device
                // search opens; nothing happens when the fragment is detached.
                if (isAdded()) {
                    EventTracker.logEventWithParam("cast_audio", "device");
                    recordCastHistory(media, 0, "audio");
                    CastState.setCachedMedia(media);
                    startActivity(new Intent(requireContext(), SearchDeviceActivity.class));
                }
            }
        }
    }

    /**
     * Asks for the audio read permission for this Android version. It returns at once only when
     * the permission is held and the list already has items, so a granted permission with an empty
     * list still runs the request. fromAllowButton goes to AudioPermissionCallback, set as the
     * explain-reason callback, and the outcome goes to AudioPermissionResultCallback.
     */
    public final void requestAudioPermission(boolean fromAllowButton) {
        String mediaPermission;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            mediaPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        } else {
            mediaPermission = Manifest.permission.READ_MEDIA_AUDIO;
        }
        if (checkPermission(mediaPermission) && !mediaList.isEmpty()) {
            return;
        }
        String[] mediaPermissions = {mediaPermission};
        List<String> permissions = Arrays.asList(mediaPermissions);
        LinkedHashSet<String> permissionSet = new LinkedHashSet<>();
        LinkedHashSet<String> specialPermissions = new LinkedHashSet<>();
        int api = Build.VERSION.SDK_INT;
        int targetSdk = requireContext().getApplicationInfo().targetSdkVersion;
        // Sorts each permission into PermissionX's normal or special set, as playItem does for
        // notifications.
        for (String permission : permissions) {
            if (PermissionMapKt.getAllSpecialPermissions().contains(permission)) {
                specialPermissions.add(permission);
            } else {
                permissionSet.add(permission);
            }
        }
        // Background location is requested as a normal permission on these versions
        if (specialPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) &&
                (api == Build.VERSION_CODES.Q || (api == Build.VERSION_CODES.R && targetSdk < Build.VERSION_CODES.R))) {
            specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            permissionSet.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        PermissionBuilder request = new PermissionBuilder(null, this, permissionSet, specialPermissions);
        request.explainReasonCallback = new AudioPermissionCallback(this, fromAllowButton);
        request.request(new AudioPermissionResultCallback(this));
    }

    /**
     * On the non-web path the host must be MainActivity, because its casting overlay is shown and
     * passed to CastCallback.
     */
    public final void castAudio(MediaBean media) {
        EventTracker.logEvent("enter_cast_audio");
        EventTracker.logEventWithParam("cast_audio", "cast");
        // The URL is built the same way as in the video tab: the path after "/0/" (or the whole path
        // on another volume) is served on port 12989.
        if (CastManager.webCastConnected) {
            // Example: /storage/emulated/0/Music/a.mp3 has "/0/" at index 17, so the substring
            // starts at 19 and the URL ends in the port followed by /Music/a.mp3; a path without
            // "/0/" is appended whole.
            String file = media.getFilepath();
            // URL of the file on the local media server
            String url = StringUtils.newBuilder("http://")
                    .append(AppUtils.getLocalIp(requireContext())).append(":").append(Constants.PORT)
                    .append(file.substring(file.contains("/0/") ? file.indexOf("/0/") + 2 : 0)).toString();
            CastController.castAudioUrl(url);
            if (isAdded()) {
                // History is saved with type 1 here and with type 0 on the device-search path in
                // playItem.
                recordCastHistory(media, 1, "audio");
                CastState.setCachedMedia(media);
                startActivity(new Intent(requireContext(), CastControlActivity.class));
            }
        } else {
            if (isAdded()) {
                View v = ((MainActivity) requireActivity()).mClCasting;
                v.setVisibility(View.VISIBLE);
                AppUtils.castMedia(requireContext(), media, new CastCallback(this, v, media));
            }
        }
    }

    /**
     * Hides the list in both cases: true shows the no-permission panel, false shows the empty
     * panel.
     */
    public final void showEmptyState(boolean isNoPermission) {
        if (isNoPermission) {
            mRvAudio.setVisibility(View.INVISIBLE);
            mClAudioEmpty.setVisibility(View.INVISIBLE);
            mNoPermission.setVisibility(View.VISIBLE);
        } else {
            mRvAudio.setVisibility(View.INVISIBLE);
            mClAudioEmpty.setVisibility(View.VISIBLE);
            mNoPermission.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * One Runnable created with the fragment and reused by every loadMedia call.
     */
    public final Runnable loadTask = new MediaScanTask(this);

    /**
     * Shows the loading text and queues the scan; any exception from the executor is printed and
     * swallowed, which leaves the loading text in place.
     */
    public final void loadMedia() {
        try {
            mLoading.setText(getString(R.string.loading));
            AppExecutors.backgroundExecutor.execute(loadTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While MainActivity.activityResultHandled is set, every resume re-runs the permission
        // check with fromAllowButton false.
        if (MainActivity.activityResultHandled) {
            requestAudioPermission(false);
        }
    }
}
