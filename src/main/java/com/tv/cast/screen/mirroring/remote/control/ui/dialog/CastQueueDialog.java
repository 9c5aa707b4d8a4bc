/*
 * Bottom sheet that shows the cast play queue in a RecyclerView, with the current play mode as an
 * icon and a label. Loading the queue and switching the play mode both run as tasks on a
 * background executor, and each task is given this dialog. While shown, the sheet is registered
 * with the default EventBus and reloads the queue on media-change events and on a sticky
 * new-intent event. dismiss() unregisters it, so show() and dismiss() are expected in pairs.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.adapter.CastQueueAdapter;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppExecutors;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastState;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;
import com.tv.cast.screen.mirroring.remote.control.ui.view.MediaChangedEvent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.NewIntentEvent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.PlayModeSwitchTask;
import com.tv.cast.screen.mirroring.remote.control.ui.view.QueueLoadTask;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class CastQueueDialog extends BottomSheetDialog {
    public Context context;
    public CastQueueAdapter adapter;
    @BindView(R.id.play_queue_rv)
    public RecyclerView mPlayQueueRv;
    @BindView(R.id.mode_icon)
    public ImageView mModeIcon;
    @BindView(R.id.mode_tv)
    public TextView mModeTv;
    /**
     * Handed to the adapter, together with this dialog, when the adapter is created in the
     * constructor.
     */
    public List<MediaBean> mediaList = new ArrayList<>();
    /**
     * Handler on the main looper, for posting work back to the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public CastQueueDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_bottom_sheet_cast_queue);
        // Binding must follow setContentView, since the views are looked up in the content just
        // set.
        ButterKnife.bind(this);

        this.context = context;
        // The stored CAST_PLAY_MODE value, 2 when unset, indexes both PLAY_MODE_ICONS and
        // PLAY_MODE_NAMES, so it must be a valid index into each array.
        Glide.with(getContext())
                .load(CastState.PLAY_MODE_ICONS[AppUtils.getInt(getContext(), "CAST_PLAY_MODE", 2)])
                .into(mModeIcon);
        mModeTv.setText(CastState.PLAY_MODE_NAMES[AppUtils.getInt(getContext(), "CAST_PLAY_MODE", 2)]);

        adapter = new CastQueueAdapter(this.context, mediaList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        mPlayQueueRv.setLayoutManager(layoutManager);
        mPlayQueueRv.setAdapter(adapter);
        // The queue is loaded once at construction, before the dialog is shown or registered for
        // events.
        loadQueue();
    }

    public final void loadQueue() {
        QueueLoadTask task = new QueueLoadTask(this);
        AppExecutors.backgroundExecutor.execute(task);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregisters after super.dismiss(), the counterpart of the register call in show().
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the reload starts from the UI thread whatever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MediaChangedEvent event) {
        loadQueue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Height is 70% of the display height, so 1920 px gives 1344 px; the width fills the
            // screen and the window sits at the bottom.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (dm.heightPixels * 0.7));
            getWindow().setGravity(Gravity.BOTTOM);
        }
        // design_bottom_sheet is the material container that wraps the content; making it
        // transparent lets the layout's own background show.
        FrameLayout bottomSheet = super.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            // With the state expanded and skipCollapsed set, the sheet opens fully, and dragging
            // it down hides it instead of stopping at the collapsed height.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);
        }
    }

    /**
     * Because T erases to Object, EventBus sees this as a subscriber for Object and offers it any
     * sticky event; the instanceof check keeps only NewIntentEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public <T> void onStickyEvent(T t) {
        if (t instanceof NewIntentEvent) {
            loadQueue();
            // Removing the sticky event after reloading stops it from being replayed on the next
            // register() in show().
            EventBus.getDefault().removeStickyEvent(NewIntentEvent.class);
        }
    }

    @Override
    public void show() {
        super.show();
        // Registers after super.show(); a stored sticky event is delivered at registration time.
        EventBus.getDefault().register(this);
    }

    /**
     * Bound to play_mode_btn; the task does the switch itself and receives this dialog.
     */
    @OnClick(R.id.play_mode_btn)
    public void onViewClicked() {
        // Runs PlayModeSwitchTask on the background executor rather than the main thread.
        PlayModeSwitchTask task = new PlayModeSwitchTask(this);
        AppExecutors.backgroundExecutor.execute(task);
    }
}
