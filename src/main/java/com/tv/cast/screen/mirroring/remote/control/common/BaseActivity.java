/*
 * Shared base for the app's screens. onCreate inflates the subclass layout, binds views with
 * ButterKnife and applies the status-bar mode cached in StatusBarUtils.mode, then calls initViews
 * and initData in that order. From onStart to onStop each activity is registered with EventBus and
 * hosts the one floating cast view held by FloatViewManager, moving it into its own root and
 * letting go of it again. Sticky CastStateEvent deliveries decide whether that view spins with the
 * current media's cover or its animation stops. Static helpers save cast history, check
 * notification permission and start the cast service.
 */
package com.tv.cast.screen.mirroring.remote.control.common;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.adapter.MediaAdapter;
import com.tv.cast.screen.mirroring.remote.control.bean.CastHistoryBean;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.service.CastForegroundService;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastControlActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.MainActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.PhotoCastControlActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.PictureBannerActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.PlayerActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdCloseCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastActivityCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastState;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastStateEvent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CenterDialog;
import org.greenrobot.eventbus.EventBus;
import com.tv.cast.screen.mirroring.remote.control.ui.view.EventTracker;
import com.tv.cast.screen.mirroring.remote.control.ui.view.FloatContextHolder;
import com.tv.cast.screen.mirroring.remote.control.ui.view.FloatLayoutView;
import com.tv.cast.screen.mirroring.remote.control.ui.view.FloatMagnetListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.FloatView;
import com.tv.cast.screen.mirroring.remote.control.ui.view.FloatViewManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.FloatWindowController;
import com.bumptech.glide.Glide;
import com.tv.cast.screen.mirroring.remote.control.ui.view.InterstitialAdManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.RatingCancelListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.RatingConfirmListener;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.tv.cast.screen.mirroring.remote.control.ui.view.StatusBarUtils;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements CastActivityCallback {

    /**
     * Static, so one value is shared by every activity instance for the life of the process;
     * nothing in this class reads it.
     */
    public static boolean isBookmarkEditMode = false;
    /**
     * Process-wide value; onStickyEvent shows the floating view on MainActivity only while this is
     * not 2, and it starts at 1.
     */
    public static int castMode = 1;

    /**
     * Builds a history row from the media but with the given outputPath in place of the media's
     * own file path, stamps it with the current epoch milliseconds and persists it with save();
     * unlike recordCastHistory there is no null check, so a null media throws NullPointerException
     * on the first getter.
     */
    public static void saveCastHistory(MediaBean media, int mediaCastType, String localMediaType, String outputPath) {
        CastHistoryBean bean = new CastHistoryBean(
                media.getResolution(),
                media.getDuration(),
                media.getAuthor(),
                media.getCount(),
                media.getFilename(),
                media.getDisplayName(),
                outputPath,
                media.getUri(),
                media.getMimeType(),
                media.getAudioCoverPos(),
                media.getOperationType(),
                mediaCastType,
                0L,
                new Date().getTime(),
                localMediaType
        );
        bean.save();
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices get
     * true without any check.
     */
    public static boolean hasNotificationPermission(@NonNull Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true;
        return ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A connection still being set up counts as casting too, so callers treat connecting and
     * connected alike.
     */
    public static boolean isCasting() {
        return CastManager.getInstance().isConnected() || CastManager.connecting;
    }

    /**
     * The service is started only when notifications may be posted. From API 26
     * startForegroundService is used, which lets the service be started as a foreground service.
     * Any exception from starting is caught and not rethrown, so callers get no signal that it
     * failed.
     */
    public static void startCastService(@NonNull Context ctx) {
        try {
            if (!hasNotificationPermission(ctx)) return;
            Intent intent = new Intent(ctx, CastForegroundService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ctx.startForegroundService(intent);
            } else {
                ctx.startService(intent);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Same row as saveCastHistory but with the media's own file path; a null media is ignored and
     * nothing is saved.
     */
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

    /**
     * Unless the scene is first_cast_start_rating, closes this activity based on the type of
     * context. For CastControlActivity it first shows the exit interstitial and finishes from the
     * close callback. PictureBannerActivity and PhotoCastControlActivity finish at once. Any other
     * context leaves the screen open. finish() always targets this activity, not context.
     */
    public final void exitAfterRating(Context context, String ratingScene) {
        if ((context instanceof CastControlActivity) && !ratingScene.equals("first_cast_start_rating")) {
            InterstitialAdManager mgr = InterstitialAdManager.getInstance();
            mgr.showInterstitial(this, "Inter_CastControlExit", mgr.getAdConfig().interstitialAdUnit, new AdCloseCallback() {
                @Override
                public void onClose(boolean adShown) {
                    // adShown is not checked, so the screen closes whether or not an ad was
                    // actually shown.
                    finish();
                }
            });
        } else if ((context instanceof PictureBannerActivity) && !ratingScene.equals("first_cast_start_rating")) {
            finish();
        } else if ((context instanceof PhotoCastControlActivity) && !ratingScene.equals("first_cast_start_rating")) {
            finish();
        }
    }

    /**
     * Each scene's prompt appears at most once. Example: a first call with first_cast_start_rating
     * shows the dialog and stores start=false, end=true. A later first_cast_end_rating call shows
     * it and stores end=false. Any further call, or any call after user_rated is true, skips the
     * dialog and goes to exitAfterRating.
     */
    public void showRatingDialog(Context context, String ratingScene) {
        // context must be an Activity or the cast throws ClassCastException; a finishing activity
        // gets neither a dialog nor exit handling.
        if (((Activity) context).isFinishing()) return;

        if (AppUtils.getBoolean(context, "user_rated", false)) {
            exitAfterRating(context, ratingScene);
            return;
        }

        // Both flags default to true when unset, so the end prompt can also show on its own before
        // any start prompt; showing the start prompt re-arms the end flag.
        if (ratingScene.equals("first_cast_start_rating") &&
                AppUtils.getBoolean(context, "first_cast_start_rating", true)) {
            EventTracker.logEvent("show_mark_first");
            AppUtils.putBoolean(context, "first_cast_start_rating", false);
            AppUtils.putBoolean(context, "first_cast_end_rating", true);
        } else if (ratingScene.equals("first_cast_end_rating") &&
                AppUtils.getBoolean(context, "first_cast_end_rating", true)) {
            EventTracker.logEvent("show_mark_second");
            AppUtils.putBoolean(context, "first_cast_end_rating", false);
        } else {
            // Unknown scenes, and scenes whose flag is already cleared, skip the dialog.
            exitAfterRating(context, ratingScene);
            return;
        }
        // Logged for both scenes, after the scene-specific event.
        EventTracker.logEvent("show_mark");

        View dialogView = View.inflate(context, R.layout.dialog_rating, null);
        CenterDialog dialog = new CenterDialog(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, dialogView, R.style.Theme_AudioDialog, Gravity.CENTER);
        // Touches outside do not close it, so it closes only through the handlers of the two
        // buttons set below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        View ratingBtn = dialog.findViewById(R.id.tv_rating_btn);
        ratingBtn.setOnClickListener(new RatingConfirmListener(this, dialog, context, ratingScene));

        View cancelBtn = dialog.findViewById(R.id.tv_cancel);
        cancelBtn.setOnClickListener(new RatingCancelListener(this, dialog, context, ratingScene));
    }

    /**
     * Layout resource that onCreate passes to setContentView before view binding.
     */
    public abstract int getLayoutId();

    /**
     * Runs from onCreate after binding and status-bar styling, before initData.
     */
    public abstract void initViews();

    /**
     * Runs last in onCreate, so views prepared in initViews are ready.
     */
    public abstract void initData();

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before ButterKnife.bind, which looks the annotated views up in it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // StatusBarUtils.mode caches which status-bar method worked. At 0 the MIUI, Flyme and
        // stock Android 6.0+ methods are tried in turn, recording 1, 2 or 3 for the first that
        // succeeds. Later activities call the recorded method directly. If none succeeds, mode
        // stays 0 and the probe repeats in the next activity.
        if (!StatusBarUtils.isTintUnsupported()) {
            int mode = StatusBarUtils.mode;
            if (mode == 0) {
                boolean knownManufacturer =
                        ("".equals(StatusBarUtils.manufacturer) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                                || "".equals(StatusBarUtils.manufacturer)
                                || "".equals(StatusBarUtils.manufacturer)
                                || "".equals(StatusBarUtils.manufacturer)
                                || "".equals(StatusBarUtils.manufacturer);

                if (knownManufacturer && StatusBarUtils.setMiuiStatusBar(this.getWindow(), true)) {
                    StatusBarUtils.mode = 1;
                } else if (StatusBarUtils.setFlymeStatusBar(this.getWindow(), true)) {
                    StatusBarUtils.mode = 2;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StatusBarUtils.setAndroidStatusBar(this.getWindow(), true); // Android 6.0+ default status bar mode
                    StatusBarUtils.mode = 3;
                }
            } else if (mode == 1) {
                StatusBarUtils.setMiuiStatusBar(this.getWindow(), true);
            } else if (mode == 2) {
                StatusBarUtils.setFlymeStatusBar(this.getWindow(), true);
            } else if (mode == 3) {
                StatusBarUtils.setAndroidStatusBar(this.getWindow(), true);
            }
        }
        initViews();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        // Registering while visible also makes EventBus deliver any stored sticky event to
        // onStickyEvent right away.
        super.onStart();
        EventBus.getDefault().register(this);
        FloatWindowController controller = FloatWindowController.getInstance();
        FloatViewManager manager = FloatViewManager.getInstance();
        // getActivityRoot may return null. A View can have only one parent, so the shared floating
        // view is removed from its old container before being added here; addView would otherwise
        // throw IllegalStateException.
        FrameLayout root = manager.getActivityRoot(this);
        FrameLayout floatView;
        if (root != null && (floatView = manager.floatView) != null) {
            // Move the floating view into this activity's root if it is attached elsewhere
            if (floatView.getParent() != root) {
                if (manager.getContainer() != null && manager.floatView.getParent() == manager.getContainer()) {
                    manager.getContainer().removeView(manager.floatView);
                }
                // Held weakly so the singleton does not keep a stopped activity's views alive.
                manager.containerRef = new WeakReference<>(root);
                root.addView(manager.floatView);
            }
        } else {
            // With no floating view yet, the container is still recorded, so a view created later
            // in onStickyEvent is added to this root; root may be null here.
            manager.containerRef = new WeakReference<>(root);
        }
        // Marks this as the controller's current activity, again through a weak reference.
        controller.activityRef = new WeakReference<>(this);
    }

    /**
     * T erases to Object, so EventBus treats this as a subscriber to every posted event; the body
     * is empty here and subclasses may override it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public<T> void onMessageEvent(T event) {

    }

    /**
     * Also erased to Object, so every sticky event arrives, but only a CastStateEvent is acted on,
     * and the latest sticky CastStateEvent is reread from the bus instead of using the argument.
     * The floating view is shown and spun only when that state is active, media is set, this is
     * MainActivity, castMode is not 2 and isCasting() holds. Every other CastStateEvent path stops
     * the animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public <T> void onStickyEvent(T event) {
        if (event instanceof CastStateEvent) {
            EventBus eventBus = EventBus.getDefault();
            CastStateEvent e;
            e = eventBus.getStickyEvent(CastStateEvent.class);
            if (e != null && e.active) {
                if (CastState.currentMedia == null) {
                    FloatWindowController.getInstance().stopAnimation();
                } else {
                    if (this instanceof CastControlActivity) {
                        FloatWindowController.getInstance().stopAnimation();
                    } else if (this instanceof PlayerActivity) {
                        FloatWindowController.getInstance().stopAnimation();
                    } else if (castMode != 2 && this instanceof MainActivity) {
                        if (isCasting()) {
                            FloatWindowController controller = FloatWindowController.getInstance();
                            FloatViewManager manager = FloatViewManager.getInstance();
                            // Set before the lazy creation below, which rejects -1 as an unset
                            // layout.
                            manager.layoutId = R.layout.dialog_float;
                            // Locking on the manager lets only one floating view be created. It is
                            // built on the application context, so it does not hold this activity,
                            // and it joins the container recorded in onStart if one exists.
                            synchronized (manager) {
                                if (manager.floatView == null) {
                                    if (manager.layoutId == -1) {
                                        throw new IllegalArgumentException("layout Id is illegal");
                                    }
                                    FloatLayoutView layoutView =
                                            new FloatLayoutView(FloatContextHolder.appContext, manager.layoutId);
                                    manager.floatView = layoutView;
                                    layoutView.setLayoutParams(manager.layoutParams);
                                    if (manager.getContainer() != null) {
                                        manager.getContainer().addView(layoutView);
                                    }
                                }
                            }
                            FloatMagnetListener magnetListener = new FloatMagnetListener(controller);
                            FloatView magnetView = FloatViewManager.getInstance().floatView;
                            if (magnetView != null) {
                                magnetView.setMagnetViewListener(magnetListener);
                            }
                            ConstraintLayout floatDialog = FloatViewManager.getInstance().floatView.findViewById(R.id.float_dialog);
                            // Any earlier rotation is cancelled before it is replaced, so repeated
                            // events don't leave several animators running on the same view.
                            if (FloatWindowController.getInstance().rotateAnimator != null) {
                                FloatWindowController.getInstance().rotateAnimator.cancel();
                            }
                            // One full turn every 5000 ms, repeated without end at constant speed.
                            FloatWindowController.getInstance().rotateAnimator = ObjectAnimator.ofFloat(floatDialog, "rotation", 0f, 360f);
                            FloatWindowController.getInstance().rotateAnimator.setDuration(5000);
                            FloatWindowController.getInstance().rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                            FloatWindowController.getInstance().rotateAnimator.setInterpolator(new LinearInterpolator());
                            FloatWindowController.getInstance().rotateAnimator.start();
                            ImageView cover = FloatViewManager.getInstance().floatView.findViewById(R.id.cover_img);
                            if (FloatViewManager.getInstance().floatView != null &&
                                    CastState.currentMedia != null) {
                                // Audio is detected by a MIME type starting with "audio", so
                                // getMimeType() must not be null here.
                                boolean isAudio = CastState
                                        .currentMedia.getMimeType().startsWith("audio");
                                FloatViewManager.getInstance()
                                        .floatView.findViewById(R.id.music_icon)
                                        .setVisibility(isAudio ? View.VISIBLE : View.GONE);
                                // Audio gets a built-in icon chosen by its cover position; other
                                // media load a thumbnail from the file path.
                                if (isAudio) {
                                    cover.setImageResource(
                                            MediaAdapter
                                                    .getAudioIcon(CastState.currentMedia.getAudioCoverPos()));
                                } else {
                                    RequestManager requestManager = Glide.with(this);
                                    // Glide's frame option is in microseconds, so 1000000L
                                    // requests the video frame one second in.
                                    RequestOptions opts = new RequestOptions().frame(1000000L);
                                    opts = opts.centerCrop();
                                    requestManager.setDefaultRequestOptions(opts);
                                    requestManager.load(CastState.currentMedia.getFilepath()).into(cover);
                                }
                            }
                        } else {
                            FloatWindowController.getInstance().stopAnimation();
                        }
                    } else {
                        FloatWindowController.getInstance().stopAnimation();
                    }
                }
            } else {
                FloatWindowController.getInstance().stopAnimation();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register call in onStart; EventBus throws if the same subscriber is
        // registered twice, so a missed unregister would break the next onStart.
        EventBus.getDefault().unregister(this);
        FloatWindowController.getInstance();
        FloatViewManager manager = FloatViewManager.getInstance();
        FrameLayout root = manager.getActivityRoot(this);
        FloatView floatView = manager.floatView;
        // A newer activity's onStart usually runs before this onStop and has already moved the
        // view to its own root. removeView on a root that is not the parent does nothing, and the
        // container reference is kept because it no longer equals this root.
        if (floatView != null && root != null && ViewCompat.isAttachedToWindow(floatView)) {
            root.removeView(manager.floatView);
        }
        if (manager.getContainer() == root) {
            manager.containerRef = null;
        }
    }

}
