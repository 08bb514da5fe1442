package com.belmetec.mobile.framework.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belmetec.mobile.databinding.FragmentReportsWebviewBinding;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.reporting.ReportsWebView;
import com.belmetec.mobile.framework.reporting.ReportsWebViewClient;

/**
 * Shows the signed-in user's Parts IQ reports, at the URL in their profile, in a ReportsWebView,
 * which also downloads and opens report files.
 */
public class ReportsWebviewFragment extends Fragment {

    private FragmentReportsWebviewBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentReportsWebviewBinding.inflate(inflater, container, false);
        ReportsWebView webView = binding.webview;
        webView.setWebViewClient(new ReportsWebViewClient(getActivity()));

        // A restored page keeps its place in the reports; only a new screen loads the start page.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            String url = DataStore.getInstance(getActivity()).getUserInfo().getPartsIQURL();
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (binding != null) {
            binding.webview.saveState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
