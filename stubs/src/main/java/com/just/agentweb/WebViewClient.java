// Stands in for AgentWeb 4.x's com.just.agentweb.WebViewClient, the client class apps extend
// (android.webkit.WebViewClient's behaviour).
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
