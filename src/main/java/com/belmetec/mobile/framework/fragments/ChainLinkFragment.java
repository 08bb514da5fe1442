/*
 * Shows a web page in a WebView with an optional title, both taken from fragment arguments under
 * the title and url keys. On first creation it hides a blank title and, when a URL is given, shows
 * the shared ProgressMngr busy indicator before loading. CustomWebViewClient dismisses that
 * indicator when a page finishes. On recreation the title and the WebView state come from the
 * saved bundle instead of reloading, and onSaveInstanceState writes both back.
 */
package com.belmetec.mobile.framework.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.alerts.ProgressMngr;

public class ChainLinkFragment extends Fragment {
    public static final String  FRAGMENT_ARG_TITLE = "title";
    public static final String  FRAGMENT_ARG_URL = "url";

    private String title;
    private WebView webView;
    private TextView txtTitle;
    private Activity activity;

    private class CustomWebViewClient extends WebViewClient {

        public CustomWebViewClient() { }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Always on UI Thread.
            ProgressMngr pm = ProgressMngr.getInstance(activity);
            // Runs for every finished page, including later navigations, and does nothing when no
            // ProgressMngr is available.
            if (pm != null) pm.busy.dismiss();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_webview, container, false);
        webView = mView.findViewById(R.id.webview);
        txtTitle = mView.findViewById(R.id.txtTitle);
        webView.setWebViewClient(new CustomWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // JavaScript is enabled so the loaded pages can run their scripts.
        webView.getSettings().setJavaScriptEnabled(true);

        // Kept for the web client, which needs an Activity to reach ProgressMngr after
        // onCreateView.
        activity = getActivity();

        if(savedInstanceState!=null){
            title = savedInstanceState.getString(FRAGMENT_ARG_TITLE);
            // On restore the title text is set even when blank, and the view is not hidden the way
            // it is on first creation.
            txtTitle.setText(title);
            // restoreState brings back the WebView's back and forward list, so no URL is loaded
            // and no busy indicator is shown here.
            webView.restoreState(savedInstanceState);
        } else {
            if(getArguments()!=null){
                // A missing title defaults to empty, which hides the title view.
                title = getArguments().getString(FRAGMENT_ARG_TITLE, "");
                if (!TextUtils.isEmpty(title)) {
                    txtTitle.setText(title);
                } else {
                    txtTitle.setVisibility(View.GONE);
                }

                String url = getArguments().getString(FRAGMENT_ARG_URL, "");
                if (!TextUtils.isEmpty(url)) {
                    // load url
                    ProgressMngr pm = ProgressMngr.getInstance(getActivity());
                    if (pm != null) pm.busy.show();
                    // The busy indicator is shown before loading and only when there is a URL, so
                    // each show is matched by a page-finished dismiss.
                    webView.loadUrl(url);
                }
            }
        }

        return mView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The title is saved so the restore path can set it without the arguments.
        outState.putString(FRAGMENT_ARG_TITLE, title);
        // webView is null if onCreateView never ran.
        if(webView!=null){
            webView.saveState(outState);
        }
    }
}
