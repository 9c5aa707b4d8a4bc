/*
 * Shows the device's picture folders in a three-column grid, gated on a read permission that
 * depends on the API level. loadData builds the adapter over the shared items list and sends row
 * taps to the details screen. It then either queues reloadTask through loadMedia or shows the
 * no-permission panel. mAllow's listener and both permission callbacks are handed this fragment.
 * requestPermission runs from onResume whenever MainActivity.activityResultHandled is set, and
 * returns at once when the permission is held and items already has entries. The view fields are
 * filled by PictureFragment_ViewBinding.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.adapter.MediaAdapter;
import com.tv.cast.screen.mirroring.remote.control.common.BaseFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.MainActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.PictureDetailsActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppExecutors;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ButtonAnimator;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ImageSelectedEvent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.LoadPicturesTask;
import com.tv.cast.screen.mirroring.remote.control.ui.view.PictureFolder;
import com.permissionx.guolindev.dialog.PermissionMapKt;
import com.permissionx.guolindev.request.PermissionBuilder;
import com.tv.cast.screen.mirroring.remote.control.ui.view.PictureClickListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.PicturePermissionCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.view.PicturePermissionResultCallback;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class PictureFragment extends BaseFragment {

    /**
     * Null until loadData creates it over the items list.
     */
    public MediaAdapter adapter;

    @BindView(R.id.rv_image)
    public RecyclerView mRvPicture;
    @BindView(R.id.cl_image_empty)
    public ConstraintLayout mClImageEmpty;
    @BindView(R.id.tv_img_tip)
    public TextView mLoading;
    @BindView(R.id.text_allow)
    public TextView mAllow;
    @BindView(R.id.image_no_permission)
    public ConstraintLayout mNoPermission;

    /**
     * This list is handed to the adapter in loadData and read by position in the row click
     * handler.
     */
    public ArrayList<PictureFolder> items = new ArrayList<>();
    /**
     * Built once, with this fragment, when the fragment is constructed; every loadMedia call hands
     * this same instance to the background executor.
     */
    public final Runnable reloadTask = new LoadPicturesTask(this);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_picture;
    }

    @Override
    public void loadData() {
        // Three columns, scrolling vertically. The first MediaAdapter argument is 1 here and 0 in
        // VideoFragment.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvPicture.setLayoutManager(layoutManager);
        adapter = new MediaAdapter(1, getContext(), items);
        mRvPicture.setAdapter(adapter);
        adapter.onMediaActionListener = new MediaAdapter.OnMediaActionListener() {

            @Override
            public void onItemClick(int position) {
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so a tap arriving after detach does nothing.
                if (isAdded()) {
                    Intent intent = new Intent(requireActivity(), PictureDetailsActivity.class);
                    // position indexes items directly, so the adapter's row order must match the
                    // list.
                    intent.putExtra("dir_path", items.get(position).path);
                    // The folder's pictures go out as an event before the details screen starts.
                    // The screen itself only gets the directory as an extra.
                    EventBus.getDefault().postSticky(new ImageSelectedEvent(items.get(position).pictures));
                    startActivity(intent);
                }
            }

            @Override
            public void onMoreClick(View view, int position) {

            }
        };

        ButtonAnimator.animate(mAllow);
        // Below API 33 the legacy READ_EXTERNAL_STORAGE permission is checked, and from 33 on
        // READ_MEDIA_IMAGES. With it, the empty panel is shown and loading starts; without it, the
        // no-permission panel is shown and nothing loads.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (checkPermission("android.permission.READ_EXTERNAL_STORAGE")) {
                showEmptyState(false);
                loadMedia();
            } else {
                showEmptyState(true);
            }
        } else {
            if (checkPermission("android.permission.READ_MEDIA_IMAGES")) {
                showEmptyState(false);
                loadMedia();
            } else {
                showEmptyState(true);
            }
        }
        mAllow.setOnClickListener(new PictureClickListener(this));
    }

    /**
     * Asks for the same read permission that loadData checks. fromAllowButton reaches only
     * PicturePermissionCallback; PicturePermissionResultCallback gets just the fragment.
     */
    public final void requestPermission(boolean fromAllowButton) {
        String permission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                ? "android.permission.READ_MEDIA_IMAGES"
                : "android.permission.READ_EXTERNAL_STORAGE";
        // Skips the request only when both hold: the permission is granted and items has entries.
        // With the permission granted but an empty list, the request still goes out.
        if (checkPermission(permission) && !items.isEmpty()) {
            return;
        }

        String[] permissions = {permission};
        List<String> list = Arrays.asList(permissions);
        LinkedHashSet<String> normalPermissions = new LinkedHashSet<>();
        LinkedHashSet<String> specialPermissions = new LinkedHashSet<>();
        int sdkInt = Build.VERSION.SDK_INT;
        int targetSdkVersion = requireContext().getApplicationInfo().targetSdkVersion;
        // Each name lands in exactly one set: specialPermissions when the library's
        // special-permission set contains it, otherwise normalPermissions. With the single storage
        // permission here, one set holds it and the other stays empty.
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
        // The builder gets null in place of an activity, this fragment, and both permission sets;
        // request starts the flow with the result callback.
        PermissionBuilder request = new PermissionBuilder(null, this, normalPermissions, specialPermissions);
        request.explainReasonCallback = new PicturePermissionCallback(this, fromAllowButton);
        request.request(new PicturePermissionResultCallback(this));
    }

    /**
     * true shows only the no-permission panel, and false shows only the empty panel
     * cl_image_empty. The grid is left INVISIBLE in both cases; this method never makes it
     * visible.
     */
    public final void showEmptyState(boolean permissionDenied) {
        if (permissionDenied) {
            mRvPicture.setVisibility(View.INVISIBLE);
            mClImageEmpty.setVisibility(View.INVISIBLE);
            mNoPermission.setVisibility(View.VISIBLE);
        } else {
            mRvPicture.setVisibility(View.INVISIBLE);
            mClImageEmpty.setVisibility(View.VISIBLE);
            mNoPermission.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * getString needs an attached context. The load itself runs on AppExecutors.backgroundExecutor, and any
     * exception thrown while queuing it is only logged.
     */
    public final void loadMedia() {
        // When the fragment is detached the method does nothing, so neither getString nor the
        // queueing runs.
        if (isAdded()) {
            try {
                mLoading.setText(getString(R.string.loading));
                // The fragment's own reloadTask is passed in, so two calls in a row pass the same
                // runnable to execute twice.
                AppExecutors.backgroundExecutor.execute(reloadTask);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // activityResultHandled is a static flag on MainActivity. While it is set, each resume
        // re-runs the request with fromAllowButton false, which returns at once if the permission
        // is held and items is not empty.
        if (MainActivity.activityResultHandled) {
            requestPermission(false);
        }
    }
}
