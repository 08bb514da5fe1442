/*
 * Binds a layout made of a title text and a WebView under a LinearLayout root. inflate creates the
 * tree, and bind looks up both children, returning a holder only when both exist. A failed lookup
 * becomes a NullPointerException naming the missing resource.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final WebView webview;

  private FragmentWebviewBinding(@NonNull LinearLayout rootView, @NonNull TextView txtTitle,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, the root is added once below, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.txtTitle;
      // findChildViewById looks only below rootView and returns null when the id is absent, which
      // triggers the break.
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws a
      // ClassCastException.
      return new FragmentWebviewBinding((LinearLayout) rootView, txtTitle, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Here id is the lookup that failed. If txtTitle is found but webview is not, the name
    // reported is that of R.id.webview.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
