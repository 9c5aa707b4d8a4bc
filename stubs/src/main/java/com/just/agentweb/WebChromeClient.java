// Stands in for AgentWeb 4.x's com.just.agentweb.WebChromeClient, the chrome client class apps extend
// (android.webkit.WebChromeClient's behaviour); it feeds the page's load progress to AgentWeb's indicator.
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {
    BaseIndicatorView indicator;

    /**
     * Here, unlike in AgentWeb, an override that skips super leaves the indicator unmoved.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 0) {
            indicator.reset();
        } else if (newProgress < 100) {
            indicator.show();
            indicator.setProgress(newProgress);
        } else {
            indicator.setProgress(100);
            indicator.hide();
        }
    }
}
