package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the document screen's PDF viewer (the bundled pdf.js page). The page reports
 * its load through the JsToAndroidChannel bridge, so the default handling is all it needs.
 */
public class DocumentChromeClient extends WebChromeClient {
}
