package com.belmetec.mobile.framework.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belmetec.mobile.R;
import com.belmetec.mobile.databinding.FragmentWebviewBinding;
import com.belmetec.mobile.restful.client.RestHttpClient;

/**
 * Shows one web page in the app, chosen by the "pageType" argument: a news or order history
 * banner ("BannerUrl"), the checkout ("CheckoutUrl"), or the terms, privacy policy and what's new
 * pages. For checkout the user's session is handed to the site as the same cookies the API
 * client sends, built from "UserID", "token" and "baseSiteId"; MainActivity then walks back
 * through the checkout pages before leaving the screen.
 */
public class WebViewFragment extends Fragment {

    public enum HTMLPageTypeEnum {
        Banner,
        Checkout,
        PartSpin,
        PrivacyPolicy,
        TermsAndConditions,
        WhatsNew
    }

    private static final String ARG_PAGE_TYPE = "pageType";
    private static final String ARG_BANNER_URL = "BannerUrl";
    private static final String ARG_CHECKOUT_URL = "CheckoutUrl";
    private static final String ARG_USER_ID = "UserID";
    private static final String ARG_TOKEN = "token";
    private static final String ARG_BASE_SITE_ID = "baseSiteId";
    /**
     * The spin URL travels under this key alongside the PartSpin page type.
     */
    private static final String ARG_PART_SPIN_URL = "PartSpinUrl";

    public WebView webView;

    /**
     * True when this screen shows the checkout, so the back key moves back through its pages.
     */
    public boolean isCheckoutWebView = false;

    private FragmentWebviewBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWebviewBinding.inflate(inflater, container, false);
        webView = binding.webview;

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this screen instead of a browser.
        webView.setWebViewClient(new WebViewClient());

        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        HTMLPageTypeEnum pageType = (HTMLPageTypeEnum) args.getSerializable(ARG_PAGE_TYPE);
        isCheckoutWebView = pageType == HTMLPageTypeEnum.Checkout;

        showTitle(pageType);

        // A restored page keeps its history; only a new screen loads its URL.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            String url = getPageUrl(pageType, args);
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Only the fixed pages get a title; banners, checkout and the spin show their own.
     */
    private void showTitle(HTMLPageTypeEnum pageType) {
        int title = 0;
        if (pageType == HTMLPageTypeEnum.TermsAndConditions) {
            title = R.string.drawer_terms_of_use;
        } else if (pageType == HTMLPageTypeEnum.PrivacyPolicy) {
            title = R.string.drawer_privacy_policy;
        } else if (pageType == HTMLPageTypeEnum.WhatsNew) {
            title = R.string.drawer_whats_new;
        }

        if (title != 0) {
            binding.txtTitle.setText(title);
            binding.txtTitle.setVisibility(View.VISIBLE);
        } else {
            binding.txtTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Null when the page type is missing or its URL argument was not given.
     */
    private String getPageUrl(HTMLPageTypeEnum pageType, Bundle args) {
        if (pageType == null) {
            return null;
        }
        switch (pageType) {
            case Banner:
                return args.getString(ARG_BANNER_URL);
            case Checkout:
                String checkoutUrl = args.getString(ARG_CHECKOUT_URL);
                if (!TextUtils.isEmpty(checkoutUrl)) {
                    setCheckoutCookies(checkoutUrl, args);
                }
                return checkoutUrl;
            case PartSpin:
                return args.getString(ARG_PART_SPIN_URL);
            case PrivacyPolicy:
                return getString(R.string.webview_privacy_policy_url);
            case TermsAndConditions:
                return getString(R.string.webview_terms_url);
            case WhatsNew:
                return getString(R.string.webview_whats_new_url);
            default:
                return null;
        }
    }

    /**
     * Sets the session, user and site cookies for the checkout site before it loads. The cart
     * screen cleared every web cookie before opening this one, so only these are sent. An empty
     * value is left out.
     */
    private void setCheckoutCookies(String checkoutUrl, Bundle args) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        setCookie(cookieManager, checkoutUrl, RestHttpClient.COOKIE_TOKEN_ARG, args.getString(ARG_TOKEN));
        setCookie(cookieManager, checkoutUrl, RestHttpClient.COOKIE_USERID_ARG, args.getString(ARG_USER_ID));
        setCookie(cookieManager, checkoutUrl, RestHttpClient.COOKIE_DOMAIN_ARG, args.getString(ARG_BASE_SITE_ID));
        cookieManager.flush();
    }

    private void setCookie(CookieManager cookieManager, String url, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            cookieManager.setCookie(url, name + "=" + value);
        }
    }
}
