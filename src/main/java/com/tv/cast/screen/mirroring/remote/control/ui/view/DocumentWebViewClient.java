package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.webkit.WebViewClient;

/**
 * View client of the document screen's PDF viewer: with it set, the pdf.js page and the PDF it
 * fetches from the phone's file server load inside the viewer instead of a browser app.
 */
public class DocumentWebViewClient extends WebViewClient {
}
