// Stands in for AgentWeb 4.x's com.just.agentweb.BaseIndicatorView, the base of a page-load progress view
// that AgentWeb lays over the WebView (with the layout params it offers) and drives while a page loads.
package com.just.agentweb;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BaseIndicatorView extends FrameLayout {

    public BaseIndicatorView(Context context) {
        super(context);
    }

    public abstract void show();

    public abstract void hide();

    public abstract void reset();

    public abstract void setProgress(int newProgress);

    public abstract ViewGroup.LayoutParams offerLayoutParams();
}
