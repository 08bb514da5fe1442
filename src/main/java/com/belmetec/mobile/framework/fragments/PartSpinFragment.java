/*
 * Shows a page in a WebView with JavaScript enabled, using the URL passed in the PartSpinUrl
 * argument. On recreation it restores the saved WebView state and does not reload the URL.
 * Depending on orientation, the WebView is moved into a scroll view for landscape or into a plain
 * frame for portrait. The scroll view is hidden whenever the WebView is not inside it.
 */
package com.belmetec.mobile.framework.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.helpers.PartspinWebViewClient;

public class PartSpinFragment extends Fragment {
    private FrameLayout fl;
    private WebView webView;
    private ImageView ivTitle;
    private ScrollView sv;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the state of the WebView
        this.webView.saveState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        View rootView = inflater.inflate(R.layout.fragment_partspinwebview, container, false);
        fl = (FrameLayout) rootView.findViewById(R.id.webview_frame);

        sv = (ScrollView) rootView.findViewById(R.id.partspin_scroller);
        sv.setVerticalScrollBarEnabled(true);

        this.webView = (WebView) rootView.findViewById(R.id.webview);
        this.ivTitle = (ImageView) rootView.findViewById(R.id.ivTitle);
        // A resource flag swaps the title image to the 360-degree variant.
        if(this.getResources().getBoolean(R.bool.use_part_360)){
            ivTitle.setImageResource(R.drawable.view360);
        }

        this.webView.setWebViewClient(new PartspinWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);

        // Orientation is checked on each view creation, so after a rotation the WebView is moved
        // to the container for the new orientation.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            showLandscape();
        else
            showPortrait();

        // Restore the state of the WebView
        if (savedInstanceState != null) {
            this.webView.restoreState(savedInstanceState);
        } else {
            if (this.getArguments() != null && this.getArguments().containsKey("PartSpinUrl")) {
                String url = this.getArguments().getString("PartSpinUrl");
                this.webView.loadUrl(url);
            }
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        FirebaseService.trackEvent(FirebaseService.EventKeys.SPIN);
    }

    private void showPortrait() {
        // Moves the WebView only when it is currently inside the scroll view, so calling this
        // again in portrait does nothing.
        if (this.webView.getParent() == sv) {
            sv.removeView(this.webView);
            fl.addView(this.webView);
            sv.setVisibility(View.GONE);
        }
    }

    private void showLandscape() {
        // Moves the WebView into the scroll view only when it is currently in the frame, so
        // repeated calls in landscape do nothing.
        if (this.webView.getParent() == fl) {
            fl.removeView(this.webView);
            sv.addView(this.webView);
            sv.setVisibility(View.VISIBLE);
        }
    }
}
