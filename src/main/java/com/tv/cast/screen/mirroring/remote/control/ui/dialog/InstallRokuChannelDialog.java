/*
 * Runs a three-step dialog that walks the user through installing a channel on the device reached
 * over HTTP at host. show() queues a RokuChannelCheckTask. onCreateView inflates the layout and
 * binds views through ButterKnife, and onViewCreated styles the step texts and opens step 1.
 * Tapping install moves to step 2, a number pad whose digits and delete key go out one request per
 * tap, and OK moves to step 3. Finish queues a RokuChannelFinishTask, posts two
 * InstallChannelEvent objects and dismisses, while the retry link in step 3 re-queues the check
 * and returns to step 1.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CustomTypefaceSpan;
import com.tv.cast.screen.mirroring.remote.control.ui.view.IndicatorView;
import com.tv.cast.screen.mirroring.remote.control.ui.view.KeyCodeRequest;
import com.tv.cast.screen.mirroring.remote.control.ui.view.KeyTextRequest;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppExecutors;
import com.tv.cast.screen.mirroring.remote.control.ui.view.EventTracker;
import org.greenrobot.eventbus.EventBus;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.InstallChannelEvent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.RokuChannelFinishTask;
import com.tv.cast.screen.mirroring.remote.control.ui.view.RokuChannelCheckTask;
import com.tv.cast.screen.mirroring.remote.control.ui.view.RokuChannelInstaller;

public class InstallRokuChannelDialog extends DialogFragment {

    public static final int INITIAL_STATE = 0;

    @BindView(R.id.iv_install_channel_step)
    public ImageView mIvInstallStep;
    @BindView(R.id.indicator_install_channel)
    public IndicatorView mIndicatorView;
    @BindView(R.id.tv_install_channel_step1)
    public TextView mTvStep1;
    @BindView(R.id.group_install_channel_step1)
    public Group mGroupStep1;
    @BindView(R.id.table_install_roku_num)
    public TableLayout mTableNumber;
    @BindView(R.id.tv_install_channel_step3)
    public TextView mTvStep3;
    @BindView(R.id.group_install_channel_step3)
    public Group mGroupStep3;

    public Unbinder binding;
    public String host = "";

    @OnClick({R.id.tv_install_channel_install, R.id.tv_install_channel_finish, R.id.iv_roku_channel_close})
    public void btnClick(View view) {
        // The close, install and finish buttons each send one key code first and then change the
        // dialog.
        switch (view.getId()) {
            case R.id.iv_roku_channel_close:
                // Close sends code 10 and dismisses without queuing the finish task or posting any
                // event.
                sendKeyCode(10);
                dismiss();
                break;
            case R.id.tv_install_channel_install:
                sendKeyCode(5);
                EventTracker.logEvent("channel_pin_display");
                // Step 2 state: step-2 image, indicator index 1, and only the number table
                // visible.
                mIvInstallStep.setImageResource(R.drawable.img_install_channel_step2);
                mIndicatorView.setCurrentIndicator(1);
                mGroupStep1.setVisibility(View.GONE);
                mTableNumber.setVisibility(View.VISIBLE);
                mGroupStep3.setVisibility(View.GONE);
                break;
            case R.id.tv_install_channel_finish:
                sendKeyCode(5);
                // Order here is: queue the finish task with the current host, post both events to
                // the default EventBus, then dismiss.
                AppExecutors.backgroundExecutor.execute(new RokuChannelFinishTask(RokuChannelInstaller.getInstance(), host));
                EventBus.getDefault().post(new InstallChannelEvent(true, host));
                EventBus.getDefault().post(new InstallChannelEvent(false, true, host));
                dismiss();
                break;
        }
    }

    @OnClick({R.id.tv_install_channel_num1, R.id.tv_install_channel_num2, R.id.tv_install_channel_num3
            , R.id.tv_install_channel_num4, R.id.tv_install_channel_num5, R.id.tv_install_channel_num6
            , R.id.tv_install_channel_num7, R.id.tv_install_channel_num8, R.id.tv_install_channel_num9
            , R.id.tv_install_channel_num0, R.id.iv_install_channel_del, R.id.tv_install_channel_ok})
    public void numClick(View view) {
        // Digit keys send text through sendDigit, while delete and OK send key codes; the switch
        // has a case for every id in the @OnClick set.
        switch (view.getId()) {
            case R.id.iv_install_channel_del:
                sendKeyCode(13);
                break;

            case R.id.tv_install_channel_ok:
                EventTracker.logEvent("channel_pin_ok_click");
                // OK sends code 5 and moves to step 3 (indicator 2, only the step-3 group
                // visible); no count of entered digits is checked first.
                sendKeyCode(5);
                mIvInstallStep.setImageResource(R.drawable.img_install_channel_step3);
                mIndicatorView.setCurrentIndicator(2);
                mGroupStep1.setVisibility(View.GONE);
                mTableNumber.setVisibility(View.GONE);
                mGroupStep3.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_install_channel_num1:
                sendDigit("1");
                break;
            case R.id.tv_install_channel_num2:
                sendDigit("2");
                break;
            case R.id.tv_install_channel_num3:
                sendDigit("3");
                break;
            case R.id.tv_install_channel_num4:
                sendDigit("4");
                break;
            case R.id.tv_install_channel_num5:
                sendDigit("5");
                break;
            case R.id.tv_install_channel_num6:
                sendDigit("6");
                break;
            case R.id.tv_install_channel_num7:
                sendDigit("7");
                break;
            case R.id.tv_install_channel_num8:
                sendDigit("8");
                break;
            case R.id.tv_install_channel_num9:
                sendDigit("9");
                break;
            case R.id.tv_install_channel_num0:
                sendDigit("0");
                break;

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Sizes the window to 300 x 491 dp, converted to pixels by AppUtils.dp2px, each
                // time the dialog starts; if getDialog() or getWindow() returns null the size is
                // left unchanged.
                layoutParams.width = AppUtils.dp2px(300);
                layoutParams.height = AppUtils.dp2px(491);
                window.setLayout(layoutParams.width, layoutParams.height);
            }
        }
    }

    public Vibrator mVibrator;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Used for the 80 ms vibration in sendDigit and sendKeyCode; until this runs the field is
        // null and those methods skip vibrating.
        mVibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Three dots for the three steps, which setCurrentIndicator addresses as 0, 1 and 2.
        mIndicatorView.setIndicator(3);
        String clickWord = getString(R.string.click_) + " ";
        String installWord = "\"" + getString(R.string.install) + "\"";
        String step1 = clickWord + installWord + " " + getString(R.string.to_proceed_to_the_next_step);
        mTvStep1.setText(step1);
        // The highlight covers installWord including its quotes. Example: if click_ is "Click",
        // clickWord is "Click " (6 chars) and installWord is "\"Install\"" (9 chars), so the span
        // runs from 6 to 15.
        int highlightStart = clickWord.length();
        int highlightEnd = (clickWord + installWord).length();
        int highlightColor = Color.parseColor("#FF1B81FD");
        if (mTvStep1 != null) {
            // The span is applied to the text just set from step1, so the indices from clickWord
            // and installWord line up with it; empty text skips the span, and an exception while
            // spanning leaves the plain text in place.
            String text = mTvStep1.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                try {
                    SpannableStringBuilder step1Builder = new SpannableStringBuilder(text);
                    step1Builder.setSpan(new ForegroundColorSpan(highlightColor), highlightStart, highlightEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvStep1.setText(step1Builder);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }

        try {
            String step3 = getString(R.string.if_the_install_fail_or_any_problems) + " ";
            String retryWord = getString(R.string.retry);
            String step3Text = step3 + retryWord + " " + getString(R.string.to_reinstall_it);
            // startIndex and endIndex bracket only retryWord, and all four spans below share that
            // range, so the typeface, click handler, underline and color land on the same word.
            int startIndex = step3.length();
            int endIndex = (step3 + retryWord).length();

            SpannableStringBuilder builder = new SpannableStringBuilder(step3Text);

            // createFromAsset throws if the font asset is missing; the catch then skips the rest
            // of the block, so mTvStep3 keeps whatever text the layout gave it and has no retry
            // link.
            Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "roboto_medium.ttf");
            CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan(typeface);
            builder.setSpan(typefaceSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RetryClickSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1B81FD")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod routes taps on the text to RetryClickSpan.onClick; without it the
            // span does not respond.
            mTvStep3.setMovementMethod(LinkMovementMethod.getInstance());
            mTvStep3.setText(builder);

        } catch (Exception e) {
            e.getMessage();
        }
        // Each newly created view starts on step 1, including after the view is recreated.
        showInstallStep1();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
        // super.show only commits the fragment transaction, so the check task is queued before the
        // view exists; it is given only the installer and host.
        AppExecutors.backgroundExecutor.execute(new RokuChannelCheckTask(RokuChannelInstaller.getInstance(), host));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Transparent window background so only the layout's own background shows, and taps
            // outside the window do not cancel the dialog.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            getDialog().setCanceledOnTouchOutside(false);
        }
        View view = inflater.inflate(R.layout.dialog_roku_channel, container, false);
        // ButterKnife.bind fills the @BindView fields and wires the @OnClick methods through
        // InstallRokuChannelDialog_ViewBinding; onViewCreated relies on this having run.
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields and removes the click listeners, so no button can reach
        // btnClick or numClick afterwards.
        binding.unbind();
    }

    /**
     * Sends one character to host on port 8060 and vibrates for 80 ms. Each tap queues its own
     * request, so the order in which they run is up to AppExecutors.backgroundExecutor.
     */
    public void sendDigit(String digit) {
        String url = "http://" + host + ":8060";
        KeyTextRequest keyTextRequest = new KeyTextRequest(url, digit);
        AppExecutors.backgroundExecutor.execute(keyTextRequest);
        if (mVibrator != null) {
            mVibrator.vibrate(80);
        }
    }

    /**
     * Same pattern as sendDigit but sends a numeric key code; the URL is rebuilt from host on
     * every call.
     */
    public void sendKeyCode(int code) {
        String url = "http://" + host + ":8060";
        KeyCodeRequest keyCodeRequest = new KeyCodeRequest(url, code);
        AppExecutors.backgroundExecutor.execute(keyCodeRequest);
        if (mVibrator != null) {
            mVibrator.vibrate(80);
        }
    }

    // 点击retry
    public class RetryClickSpan extends ClickableSpan {
        /**
         * As a non-static inner class it reads the dialog's current host; a tap re-queues the
         * check task and resets to step 1 without sending any key code.
         */
        @Override
        public void onClick(@NonNull View widget) {
            AppExecutors.backgroundExecutor.execute(new RokuChannelCheckTask(RokuChannelInstaller.getInstance(), host));
            showInstallStep1();
        }
    }

    /**
     * Step 1 state: step-1 image, indicator 0 and only the step-1 group visible. Each of the three
     * step states shows exactly one of mGroupStep1, mTableNumber and mGroupStep3 and hides the
     * other two.
     */
    public final void showInstallStep1() {
        EventTracker.logEvent("install_channel_display");
        mIvInstallStep.setImageResource(R.drawable.img_install_channel_step1);
        mIndicatorView.setCurrentIndicator(0);
        mGroupStep1.setVisibility(View.VISIBLE);
        mTableNumber.setVisibility(View.GONE);
        mGroupStep3.setVisibility(View.GONE);
    }
}
