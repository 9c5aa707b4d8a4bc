/*
 * Lists the device's videos and casts a chosen one, gated on a read permission that depends on the
 * API level. loadData builds a linear adapter over mediaList, sends row taps to castVideo and the
 * more button to a three-entry popup, then queues reloadTask or shows the no-permission panel.
 * castVideo marks the media as a local video, stores it in CastState and picks a route: play
 * directly, start the cast service first, ask for notification permission, or open device search
 * when nothing is casting. playOnTv either casts a local HTTP URL and opens CastControlActivity,
 * or hands the media to AppUtils.castMedia behind MainActivity's overlay. onResume re-requests
 * permission, and reloads when the static needsReload flag is set.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.fragment;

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
import com.tv.cast.screen.mirroring.remote.control.ui.view.AddToPlaylistListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppExecutors;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ButtonAnimator;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastClickListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastCompleteCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastController;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastState;
import com.tv.cast.screen.mirroring.remote.control.ui.view.Constants;
import com.tv.cast.screen.mirroring.remote.control.ui.view.EventTracker;
import com.tv.cast.screen.mirroring.remote.control.ui.view.LoadVideosTask;
import com.tv.cast.screen.mirroring.remote.control.ui.view.MainHandler;
import com.tv.cast.screen.mirroring.remote.control.ui.view.NotificationPermissionCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.view.NotificationResultCallback;
import com.permissionx.guolindev.dialog.PermissionMapKt;
import com.permissionx.guolindev.request.PermissionBuilder;
import com.tv.cast.screen.mirroring.remote.control.ui.view.PlayClickListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.VideoClickListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.VideoPermissionCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.view.VideoPermissionResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class VideoFragment extends BaseFragment {
    /**
     * Passed to the adapter in loadData and read by row position in castVideo and in the popup, so
     * adapter positions index this list.
     */
    public final List<MediaBean> mediaList = new ArrayList<>();
    public MediaAdapter adapter;

    /**
     * Static, so one flag covers every instance. onResume reloads when it is true and resets it to
     * false afterwards.
     */
    public static boolean needsReload = false;

    /**
     * One instance built with this fragment; each loadMedia call passes it to the background
     * executor.
     */
    public final Runnable reloadTask = new LoadVideosTask(this);

    @BindView(R.id.rv_video)
    public RecyclerView mRvVideo;
    @BindView(R.id.cl_video_empty)
    public ConstraintLayout mClVideoEmpty;
    @BindView(R.id.tv_video_tip)
    public TextView mLoading;
    @BindView(R.id.text_allow)
    public TextView mAllow;
    @BindView(R.id.video_no_permission)
    public ConstraintLayout mNoPermission;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }


    @Override
    public void loadData() {
        // One-column list. The first MediaAdapter argument is 0 here and 1 in PictureFragment.
        mRvVideo.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new MediaAdapter(0, requireContext(), mediaList);
        adapter.onMediaActionListener = new MediaAdapter.OnMediaActionListener() {

            @Override
            public void onItemClick(int position) {
                // The event parameter is "cast" when BaseActivity.isCasting() holds and "device"
                // otherwise; it is logged before castVideo picks a route.
                EventTracker.logEventWithParam("cast_video", BaseActivity.isCasting() ? "cast" : "device");
                castVideo(position);
            }

            @Override
            public void onMoreClick(View view, int position) {
                // requireActivity throws when the fragment is detached, so a late tap shows no
                // popup.
                if (isAdded()) {
                    MediaBean media = mediaList.get(position);
                    View popupView = requireActivity().getLayoutInflater().inflate(R.layout.menu_file_item, null);

                    // Wrap-content popup; the fourth argument makes it focusable.
                    PopupWindow popupWindow = new PopupWindow(popupView,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            true);

                    int[] location = new int[2];
                    // Get the view's location on the screen
                    view.getLocationOnScreen(location);
                    // spaceBelow is the screen height minus the view's top y on screen. Say 200dp
                    // comes to 600px on a 2000px-tall screen: a view at y 1500 leaves 500, which
                    // is under 600, so the popup opens 120dp up; a view at y 800 leaves 1200, so
                    // it opens 25dp up. Both cases shift it 133dp left.
                    int spaceBelow = AppUtils.getScreenSize(requireActivity()).y - location[1];
                    if (spaceBelow < AppUtils.dp2px(200f)) {
                        // Show the PopupWindow above the view
                        popupWindow.showAsDropDown(view, -AppUtils.dp2px(133f), -AppUtils.dp2px(120f));
                    } else {
                        // Show the PopupWindow below the view
                        popupWindow.showAsDropDown(view, -AppUtils.dp2px(133f), -AppUtils.dp2px(25f));
                    }

                    // Each entry's listener receives the popup window. The add and play entries
                    // also get the MediaBean, while the cast entry gets the row position.
                    popupView.findViewById(R.id.cl_add).setOnClickListener(new AddToPlaylistListener(VideoFragment.this, media, popupWindow));
                    popupView.findViewById(R.id.cl_play).setOnClickListener(new PlayClickListener(VideoFragment.this, media, popupWindow));
                    popupView.findViewById(R.id.cl_cast).setOnClickListener(new CastClickListener(VideoFragment.this, position, popupWindow));
                }
            }
        };
        mRvVideo.setAdapter(adapter);

        ButtonAnimator.animate(mAllow);
        // Same gate as PictureFragment, but from API 33 on it checks READ_MEDIA_VIDEO.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (checkPermission("android.permission.READ_EXTERNAL_STORAGE")) {
                showEmptyState(false);
                loadMedia();
            } else {
                showEmptyState(true);
            }
        } else {
            if (checkPermission("android.permission.READ_MEDIA_VIDEO")) {
                showEmptyState(false);
                loadMedia();
            } else {
                showEmptyState(true);
            }
        }

        mAllow.setOnClickListener(new VideoClickListener(this));
    }

    /**
     * position must be a valid index into mediaList, or get throws IndexOutOfBoundsException.
     */
    public final void castVideo(int position) {
        // These static flags and castMode are set before every route, the device-search route
        // included.
        CastControlActivity.sFromLocalMedia = true;
        CastControlActivity.sShowHint = true;

        BaseActivity.castMode = 1;
        MediaBean media = mediaList.get(position);
        // media is the list's own element, so the operation type and local type stay set on that
        // entry in mediaList.
        media.setOperationType(1);
        media.setLocalMediaType("video");

        CastState.setCurrentMedia(media);
        // Routes: casting over the web connection with the service running plays at once. Web
        // connection without the service starts the service if notification permission is held, or
        // asks for that permission. Casting another way plays at once. Not casting opens device
        // search.
        if (BaseActivity.isCasting()) {
            if (CastManager.webCastConnected) {
                if (isServiceRunning()) {
                    playOnTv(media);
                } else {
                    if (isAdded()) {
                        if (BaseActivity.hasNotificationPermission(requireContext())) {
                            BaseActivity.startCastService(requireContext());
                            // playOnTv runs on the main handler 150 ms after the service start
                            // call, using the media captured here.
                            MainHandler.getHandler().postDelayed(() -> playOnTv(media), 150L);
                        } else {
                            // Same normal/special split as requestPermission, here for
                            // POST_NOTIFICATIONS. NotificationResultCallback gets the media along
                            // with this fragment.
                            String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
                            List<String> list = Arrays.asList(permissions);
                            LinkedHashSet<String> normalPermissions = new LinkedHashSet<>();
                            LinkedHashSet<String> specialPermissions = new LinkedHashSet<>();
                            int sdkInt = Build.VERSION.SDK_INT;
                            int targetSdkVersion = requireContext().getApplicationInfo().targetSdkVersion;
                            for (String name : list) {
                                if (PermissionMapKt.getAllSpecialPermissions().contains(name)) {
                                    specialPermissions.add(name);
                                    continue;
                                }
                                normalPermissions.add(name);
                            }
                            // Background location goes with the normal permissions on API 29, and on API 30 for older targets
                            if (specialPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")
                                    && (sdkInt == Build.VERSION_CODES.Q || sdkInt == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R)) {
                                specialPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                                normalPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
                            }
                            PermissionBuilder request = new PermissionBuilder(null, this, normalPermissions, specialPermissions);
                            request.explainReasonCallback = new NotificationPermissionCallback(this);
                            request.request(new NotificationResultCallback(this, media));
                        }
                    }
                }
            } else {
                playOnTv(media);
            }
        } else {
            if (isAdded()) {
                EventTracker.logEventWithParam("cast_to_tv_video", "device");
                // Here the history entry is recorded with 0, where playOnTv uses 1, and the event
                // parameter is "device". The media is cached in CastState before
                // SearchDeviceActivity opens.
                recordCastHistory(mediaList.get(position), 0, "video");

                CastState.setCachedMedia(mediaList.get(position));
                Intent devicesIntent = new Intent(requireContext(), SearchDeviceActivity.class);
                startActivity(devicesIntent);
            }
        }
    }

    /**
     * Same flow as the picture fragment, but with the video permission. fromAllowButton is passed to
     * the explain-reason callback.
     */
    public final void requestPermission(boolean fromAllowButton) {
        String permission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                ? "android.permission.READ_MEDIA_VIDEO"
                : "android.permission.READ_EXTERNAL_STORAGE";
        // Returns early only when the permission is held and mediaList is not empty; otherwise the
        // request goes out.
        if (checkPermission(permission) && !mediaList.isEmpty()) {
            return;
        }
        String[] permissions = {permission};
        List<String> list = Arrays.asList(permissions);
        LinkedHashSet<String> normalPermissions = new LinkedHashSet<>();
        LinkedHashSet<String> specialPermissions = new LinkedHashSet<>();
        int sdkInt = Build.VERSION.SDK_INT;
        int targetSdkVersion = requireContext().getApplicationInfo().targetSdkVersion;
        for (String name : list) {
            if (PermissionMapKt.getAllSpecialPermissions().contains(name)) {
                specialPermissions.add(name);
                continue;
            }
            normalPermissions.add(name);
        }
        // Background location goes with the normal permissions on API 29, and on API 30 for older targets
        if (specialPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")
                && (sdkInt == Build.VERSION_CODES.Q || sdkInt == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R)) {
            specialPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
            normalPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
        }
        PermissionBuilder request = new PermissionBuilder(null, this, normalPermissions, specialPermissions);
        request.explainReasonCallback = new VideoPermissionCallback(this, fromAllowButton);
        request.request(new VideoPermissionResultCallback(this));
    }

    /**
     * With a TV browser connected the file is served as a URL on port 12989. Otherwise MainActivity's
     * casting overlay is shown and AppUtils.castMedia takes over.
     */
    public final void playOnTv(MediaBean media) {
        // Logged on both branches, before the connection is checked.
        EventTracker.logEventWithParam("cast_to_tv_video", "cast");

        if (CastManager.webCastConnected) {
            String path = media.getFilepath();
            // "/storage/emulated/0/Movies/a.mp4": indexOf gives 17, +2 gives 19, which leaves
            // "/Movies/a.mp4". A path without "/0/" (a memory card) is kept whole.
            path = path.substring(path.contains("/0/") ? path.indexOf("/0/") + 2 : 0);
            // The URL joins the local IP from AppUtils.getLocalIp, Constants.PORT and the trimmed
            // path, so /Movies/a.mp4 is appended right after the port.
            path = "http://" + AppUtils.getLocalIp(requireContext()) + ":" + Constants.PORT + path;

            CastController.castVideoUrl(path);

            // requireContext above already needs an attached fragment. This check guards only the
            // history record and the start of CastControlActivity.
            if (isAdded()) {
                recordCastHistory(media, 1, "video");

                CastState.setCachedMedia(media);
                Intent castControlIntent = new Intent(requireContext(), CastControlActivity.class);
                startActivity(castControlIntent);
            }
        } else {
            if (isAdded()) {
                // The host activity must be MainActivity, or the cast throws ClassCastException.
                // Its mClCasting overlay is made visible before castMedia starts.
                MainActivity mainAct = (MainActivity) requireActivity();
                View view = mainAct.mClCasting;
                view.setVisibility(View.VISIBLE);

                // CastCompleteCallback gets this fragment, the overlay view and the media.
                AppUtils.castMedia(requireContext(), media, new CastCompleteCallback(this, view, media));
            }
        }
    }
    /**
     * As in PictureFragment, true shows only the no-permission panel and false only the empty
     * panel; the list stays INVISIBLE either way.
     */
    public final void showEmptyState(boolean permissionDenied) {
        if (permissionDenied) {
            mRvVideo.setVisibility(View.INVISIBLE);
            mClVideoEmpty.setVisibility(View.INVISIBLE);
            mNoPermission.setVisibility(View.VISIBLE);
        } else {
            mRvVideo.setVisibility(View.INVISIBLE);
            mClVideoEmpty.setVisibility(View.VISIBLE);
            mNoPermission.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unlike PictureFragment there is no isAdded check. When detached, getString throws
     * IllegalStateException, the catch prints it, and nothing is queued.
     */
    public final void loadMedia() {
        try {
            mLoading.setText(getString(R.string.loading));
            // The empty panel is made visible before the task is passed to the executor.
            mClVideoEmpty.setVisibility(View.VISIBLE);
            AppExecutors.backgroundExecutor.execute(reloadTask);
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requests with fromAllowButton false whenever MainActivity.activityResultHandled is
        // set.
        if (MainActivity.activityResultHandled) {
            requestPermission(false);
        }
        if (needsReload) {
            loadMedia();
            // Cleared after loadMedia returns, so each time the flag is set it triggers one reload
            // here.
            needsReload = false;
        }
    }
}
