package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The privacy-policy page inside the Settings dialog.
 */
public class PolicyContent extends WebView {

    public PolicyContent(Context context) {
        super(context);
        // Links open inside the dialog rather than in a browser.
        setWebViewClient(new WebViewClient());
    }
}
