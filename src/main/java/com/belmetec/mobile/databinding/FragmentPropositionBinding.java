/*
 * Maps the fragment_proposition layout onto typed fields. The layout has a FrameLayout root
 * holding a RelativeLayout, a TextView and a WebView. Inflation always goes through bind, which
 * finds the three children in order and throws a NullPointerException naming the first missing
 * one, so a built binding has every field set.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

/**
 * Binding for {@code R.layout.fragment_proposition}.
 */
public final class FragmentPropositionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final WebView webView;

  private FragmentPropositionBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout rlHeader, @NonNull TextView txtHeader, @NonNull WebView webView) {
    this.rootView = rootView;
    this.rlHeader = rlHeader;
    this.txtHeader = txtHeader;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPropositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPropositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root rather than the parent; attaching happens
    // after, and only with a non-null parent.
    View root = inflater.inflate(R.layout.fragment_proposition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPropositionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so the failure message names the failed one; a layout lacking
      // only webView passes two checks and reports webView.
      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all children were found, so a wrong root type
      // shows up as ClassCastException, not as a missing ID.
      return new FragmentPropositionBinding((FrameLayout) rootView, rlHeader, txtHeader, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
