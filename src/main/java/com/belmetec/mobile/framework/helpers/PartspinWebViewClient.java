package com.belmetec.mobile.framework.helpers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web pages opened from the part spin inside the spin view. Links a WebView cannot load
 * itself, such as tel: or mailto:, are handed to the app that handles them.
 */
public class PartspinWebViewClient extends WebViewClient {

    private static final String TAG = "PartspinWebViewClient";

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "No app for " + uri);
        }
        return true;
    }
}
