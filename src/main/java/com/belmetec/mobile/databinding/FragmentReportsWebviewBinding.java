/*
 * Binds the reports layout, whose root is a LinearLayout holding one required ReportsWebView, and
 * exposes that view as a typed field. inflate inflates R.layout.fragment_reports_webview and
 * passes the root to bind, which either builds the binding or throws an exception that names the
 * missing ID.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.reporting.ReportsWebView;

public final class FragmentReportsWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ReportsWebView webview;

  private FragmentReportsWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull ReportsWebView webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportsWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportsWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attaching, if requested, is done separately, so
    // bind always receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_reports_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportsWebviewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID left in id.
    int id;
    missingId: {
      id = R.id.webview;
      ReportsWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException.
      return new FragmentReportsWebviewBinding((LinearLayout) rootView, webview);
    }
    // With a single lookup, webview is the only ID that can be reported, as
    // "com.belmetec.mobile:id/webview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
