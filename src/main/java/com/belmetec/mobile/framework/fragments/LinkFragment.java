/*
 * Shows a URL in a WebView with JavaScript and DOM storage enabled. After each page finishes
 * loading with the same scheme, host and port as the requested URL, it calls the page's
 * populateForm function with the user's default address as JSON. On first creation the URL comes
 * from the arguments. After recreation it comes from saved state, and the WebView restores its
 * history instead of reloading.
 */
package com.belmetec.mobile.framework.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.App;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.restful.model.Address;
import com.belmetec.mobile.restful.model.User;

public class LinkFragment extends Fragment
{
    /**
     * One key names the URL both in the fragment arguments and in the saved instance state.
     */
    public static final String URL_ARGUMENT = "url";
    private WebView webView;
    private TextView txtTitle;
    private String url;

    public LinkFragment(){}

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saving the URL keeps the requested origin available to isSameOriginAsRequested after the
        // fragment is recreated.
        outState.putString(URL_ARGUMENT, url);
        if (webView != null)
            webView.saveState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        webView = rootView.findViewById(R.id.webview);
        txtTitle = rootView.findViewById(R.id.txtTitle);
        txtTitle.setVisibility(View.GONE);

        webView.setWebViewClient(new DefectiveReturnsWebViewClient((App)getActivity().getApplication()));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new MyWebChromeClient());
        // On first creation the arguments must carry the URL, or getArguments() being null throws
        // here.
        if (savedInstanceState != null)
        {
            url = savedInstanceState.getString(URL_ARGUMENT);
            webView.restoreState(savedInstanceState);
        }
        else
        {
            url = getArguments().getString(URL_ARGUMENT);
            webView.loadUrl(url);
        }
        return rootView;
    }

    /**
     * Gson turns these field names into the JSON keys that populateForm receives. The empty-string
     * defaults mean a user with no default address still sends every key, all blank.
     */
    private class FormSubmit
    {
        public String contactName = "";
        public String address = "";
        public String city = "";
        public String state = "";
        public String zip = "";
        public String email = "";
        public String phone = "";
    }

    private class DefectiveReturnsWebViewClient extends WebViewClient
    {
        private final User user;
        private FormSubmit formData;

        public DefectiveReturnsWebViewClient(final App app)
        {
            super();
            // The address is read once, when the client is built in onCreateView. Later changes to
            // the stored user reach the page only after the view is recreated.
            user = DataStore.getInstance(getContext()).getUserInfo();
            formData = new FormSubmit();
            if (user != null)
            {
                Address address =  user.getDefaultAddress();
                if (address != null)
                {
                    formData.contactName = address.firstName + " " + address.lastName;
                    formData.address = address.address1;
                    formData.city = address.city;
                    formData.state = address.state;
                    formData.zip = address.zip;
                    formData.email = address.email;
                    formData.phone = address.phone;
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);

            // Prefill runs only on pages from the requested origin. Pages reached by following
            // links elsewhere do not receive the address data.
            if (!isSameOriginAsRequested(url))
            {
                return;
            }

            Gson gson = new Gson();
            // The JSON object is placed directly into the script text as the argument of
            // populateForm.
            String userData = gson.toJson(formData);

            // Prefill the page's form with the user's default address
            view.evaluateJavascript("javascript:populateForm(" + userData + ");", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        }

        private boolean isSameOriginAsRequested(String pageUrl)
        {
            String requestedUrl = LinkFragment.this.url;
            if (requestedUrl == null || pageUrl == null)
            {
                return false;
            }
            Uri expected = Uri.parse(requestedUrl);
            Uri actual = Uri.parse(pageUrl);
            return expected.getScheme() != null
                    && expected.getScheme().equalsIgnoreCase(actual.getScheme())
                    && expected.getHost() != null
                    && expected.getHost().equalsIgnoreCase(actual.getHost())
                    && expected.getPort() == actual.getPort();
        }
    }

    private class MyWebChromeClient extends WebChromeClient
    {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
        {
            // Keeps the default alert handling and returns its result unchanged.
            boolean res = super.onJsAlert(view, url, message, result);
            return res;
        }
    }
}
