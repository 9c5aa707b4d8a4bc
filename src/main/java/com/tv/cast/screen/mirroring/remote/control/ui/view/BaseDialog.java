/*
 * Assembles a Dialog entirely in its constructor from a Builder's public fields. It places the
 * content view, optionally inside a ScrollView, then optionally a vertical layout that adds one
 * positive button beneath it, then the cancel and dismiss settings. The Builder needs its content
 * view before the dialog is created, because the constructor reads it at once. The button's
 * handler reads the callback from the kept builder when tapped, so the callback can still be
 * replaced after construction.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

/**
 * Dialog around a custom content view, set up from a Builder. The window is built in the
 * constructor, so subclasses can size getWindow() and bind builder.contentView right after
 * super(builder). A positive button is added below the content when the builder has its text.
 */
public class BaseDialog extends Dialog {

    public Builder builder;
    /**
     * Null unless the builder had positive text.
     */
    public TextView positiveButton;

    public BaseDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        // The no-title feature must be requested before setContentView below, because the platform
        // rejects feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = builder.contentView;
        if (builder.wrapInScrollView) {
            ScrollView scrollView = new ScrollView(builder.context);
            // From here on the ScrollView is the content's parent, and it is what goes into the
            // button layout or the window.
            scrollView.addView(content);
            content = scrollView;
        }
        if (builder.positiveText != null) {
            LinearLayout root = new LinearLayout(builder.context);
            root.setOrientation(LinearLayout.VERTICAL);
            // Height 0 with weight 1 gives the content all the height the button leaves, so tall
            // content cannot push the button off the dialog.
            root.addView(content, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            positiveButton = new TextView(builder.context);
            positiveButton.setText(builder.positiveText);
            positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    builder.context.getResources().getDisplayMetrics());
            positiveButton.setPadding(padding, padding, padding, padding);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback receives DialogButton.POSITIVE, and the dialog dismisses only
                    // after it returns, so the callback still sees the dialog showing.
                    if (BaseDialog.this.builder.positiveListener != null) {
                        BaseDialog.this.builder.positiveListener.onClick(BaseDialog.this, DialogButton.POSITIVE);
                    }
                    dismiss();
                }
            });
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonParams.gravity = Gravity.END;
            root.addView(positiveButton, buttonParams);
            content = root;
        }
        setContentView(content);
        // Outside touches are set first: turning them on makes a dialog cancelable again.
        setCanceledOnTouchOutside(builder.cancelOnTouchOutside);
        setCancelable(builder.cancelable);
        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }
    }

    /**
     * Returns the positive button whatever which is, since it is the only button built; null when
     * the builder had no positive text.
     */
    public TextView getActionButton(DialogButton which) {
        return positiveButton;
    }

    /**
     * Called when an action button of the dialog is tapped, before the dialog closes.
     */
    public interface ButtonCallback {
        void onClick(BaseDialog dialog, DialogButton which);
    }

    public static class Builder {

        public Context context;
        public View contentView;
        public boolean wrapInScrollView;
        public CharSequence positiveText;
        public ButtonCallback positiveListener;
        public DialogInterface.OnDismissListener dismissListener;
        /**
         * Both cancel settings default to true, so back presses and outside touches close the
         * dialog unless they are turned off.
         */
        public boolean cancelable = true;
        public boolean cancelOnTouchOutside = true;
        /**
         * Whether the content layout shows its cancel button; read by the dialog that owns the
         * layout.
         */
        public boolean buttonCancelShow;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Inflates the layout at once, so contentView is ready before the dialog is built.
         */
        public Builder customView(@LayoutRes int layoutRes, boolean wrapInScrollView) {
            // Inflated with no parent, so layout parameters on the layout's root element are not
            // applied; the view is then sized by the ScrollView, button layout or window it lands
            // in.
            return customView(LayoutInflater.from(context).inflate(layoutRes, null), wrapInScrollView);
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.contentView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder positiveText(@StringRes int textRes) {
            // getText resolves the resource at once and keeps any styling in the string.
            this.positiveText = context.getText(textRes);
            return this;
        }
    }
}
