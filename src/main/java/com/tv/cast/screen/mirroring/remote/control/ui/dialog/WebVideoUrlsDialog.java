/*
 * Shows a bottom sheet listing video URLs and casts the one the user picks. A single static
 * instance is kept: newInstance fills it once, show refuses to open it twice, and dismiss or
 * onDestroyView clear both the flag and the instance so the next call starts over with a fresh
 * list. onViewCreated copies and sorts the list into the adapter. castVideo records the chosen
 * media in CastState, then casts it, starts device search or shows the host's loading overlay, and
 * closes the sheet at the end of every branch.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.adapter.WebVideoAdapter;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastControlActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.SearchDeviceActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.WebCastActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastController;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastLoadingCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastState;
import com.tv.cast.screen.mirroring.remote.control.ui.view.EventTracker;
import com.tv.cast.screen.mirroring.remote.control.ui.view.LocalServer;
import com.tv.cast.screen.mirroring.remote.control.ui.view.MaxHeightRlv250;
import com.tv.cast.screen.mirroring.remote.control.ui.view.StringUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.SwitchClickListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdapterItemCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.view.VideoUrlComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WebVideoUrlsDialog extends BottomSheetDialogFragment {
    @BindView(R.id.iv_switch_web_video)
    public ImageView mIvSwitch;
    @BindView(R.id.rlv_web_video)
    public MaxHeightRlv250 mRlv250;
    /**
     * Shared static reference; non-null from the first newInstance until dismiss or onDestroyView
     * sets it back to null.
     */
    public static WebVideoUrlsDialog instance;
    /**
     * URLs to list, filled only when newInstance creates a new object; onViewCreated copies them
     * into the adapter.
     */
    public final List<MediaBean> mediaList = new ArrayList<>();
    /**
     * Set after super.show so a second show on the same object is ignored until dismiss or view
     * destruction resets it.
     */
    public boolean shown = false;
    public Unbinder unbinder;

    /**
     * Returns the existing instance unchanged when one exists, so the list argument is used only
     * on the first call after the instance was cleared; for example, calls with lists of 3 and
     * then 5 URLs give one dialog showing the 3.
     */
    public static WebVideoUrlsDialog newInstance(@NonNull List<MediaBean> list) {
        if (instance == null) {
            instance = new WebVideoUrlsDialog();
            instance.mediaList.clear();
            instance.mediaList.addAll(list);
        }
        return instance;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Either the static instance being attached, or this object having been shown already,
        // turns the call into a no-op.
        if (instance != null && instance.isAdded()) {
            return;
        }
        if (shown) {
            return;
        }
        super.show(manager, tag);
        shown = true;
    }

    @Override
    public void dismiss() {
        // Resetting the instance lets the next newInstance build a new dialog with the latest
        // list.
        super.dismiss();
        shown = false;
        instance = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.bottomSheetDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_web_video_url, container, false);
        unbinder = ButterKnife.bind(this, view);
        // requireDialog works here because a DialogFragment creates its dialog before onCreateView
        // runs.
        Window window = requireDialog().getWindow();
        // Only on API levels above 23, since setLayerInsetTop needs API 23; older devices keep the
        // theme's window background.
        if (window != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            Drawable[] drawable = new Drawable[2];
            // The bottom layer is an empty GradientDrawable with no fill, so only the white layer
            // adds color.
            drawable[0] = new GradientDrawable();
            GradientDrawable shapeDrawable = new GradientDrawable();
            shapeDrawable.setShape(GradientDrawable.RECTANGLE);
            shapeDrawable.setColor(Color.WHITE);
            drawable[1] = shapeDrawable;
            // White layer pushed below the screen height
            LayerDrawable ld = new LayerDrawable(drawable);
            // The inset equals the display height in pixels; on a 2400 px tall display the white
            // fill begins 2400 px from the top of the window.
            ld.setLayerInsetTop(1, dm.heightPixels);
            window.setBackgroundDrawable(ld);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; a second unbind on the same Unbinder throws
        // IllegalStateException, so each bind must be unbound once.
        unbinder.unbind();
        shown = false;
        instance = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The preference defaults to true when it was never saved, so the switch starts selected.
        boolean isRoute = AppUtils.getBoolean(requireContext(),
                "web_video_cast_route_mode", true);
        mIvSwitch.setSelected(isRoute);
        mIvSwitch.setOnClickListener(new SwitchClickListener(this));
        WebVideoAdapter adapter = new WebVideoAdapter();
        // Sorting happens on adapter.items, not on mediaList, so mediaList keeps its original
        // order.
        adapter.items.clear();
        adapter.items.addAll(mediaList);
        // Lists with zero or one entry are left as they are.
        if (adapter.items.size() > 1) {
            Collections.sort(adapter.items, VideoUrlComparator.comparator);
        }
        adapter.notifyDataSetChanged();
        adapter.listener = new AdapterItemCallback(this);
        mRlv250.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRlv250.setAdapter(adapter);
    }

    /**
     * Global state is set first, so BaseActivity.castMode and CastState's current media change
     * even when the call ends in device search.
     */
    public final void castVideo(MediaBean bean) {
        BaseActivity.castMode = 2;
        bean.setOperationType(1);
        bean.setLocalMediaType("video");
        CastState.setCurrentMedia(bean);
        if (BaseActivity.isCasting()) {
            CastControlActivity.castRequested = true;
            EventTracker.logEventWithParam("cast_to_tv_video", "cast");
            // With the web cast link up, the raw file path is sent as the URL, unlike the audio
            // tab, which builds a local-server URL from the path.
            if (CastManager.webCastConnected) {
                String file = bean.getFilepath();
                CastController.castVideoUrl(file);
                CastState.setCachedMedia(bean);
                startActivity(new Intent(requireContext(), CastControlActivity.class));
            } else if (isAdded()) {
                WebCastActivity activity = (WebCastActivity) requireActivity();
                View v = activity.mClCastLoading;
                v.setVisibility(View.VISIBLE);
                CastState.setCachedMedia(bean);
                AppUtils.castMedia(requireContext(),
                        bean, new CastLoadingCallback(v, bean, activity));
                BaseActivity.saveCastHistory(bean, 2, "video",
                        bean.getFilepath());
            }
        } else {
            // No device connected: the media is cached for later, the device search screen opens
            // and history is saved as well.
            EventTracker.logEventWithParam("cast_to_tv_video", "device");
            CastState.setCachedMedia(bean);
            startActivity(new Intent(requireContext(), SearchDeviceActivity.class));
            BaseActivity.saveCastHistory(bean, 2, "video",
                    bean.getFilepath());
        }
        // Runs after every branch, including the one where the fragment is no longer added and
        // nothing is cast.
        dismiss();
    }
}
