/*
 * A WebViewClient that overrides no callbacks, so pages load with default WebView handling; it
 * only stores the Activity passed to it.
 */
package com.belmetec.mobile.framework.reporting;

import android.app.Activity;
import android.webkit.WebViewClient;

public class ReportsWebViewClient extends WebViewClient {

    private static final String TAG = "ReportsWebViewClient";

    private Activity activity;

    public ReportsWebViewClient(final Activity activity) {

        this.activity = activity;

    }
}
