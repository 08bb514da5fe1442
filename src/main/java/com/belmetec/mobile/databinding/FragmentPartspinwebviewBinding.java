/*
 * Maps the fragment_partspinwebview layout onto typed fields. The layout has a LinearLayout root
 * holding an ImageView, a ScrollView, a PartSpinWebView and a FrameLayout. Every inflate call ends
 * in bind, which checks the four children in order and throws a NullPointerException naming the
 * first absent ID, so every field of a built instance is non-null.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.widget.PartSpinWebView;

/**
 * Binding for {@code R.layout.fragment_partspinwebview}.
 */
public final class FragmentPartspinwebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ScrollView partspinScroller;

  @NonNull
  public final PartSpinWebView webview;

  @NonNull
  public final FrameLayout webviewFrame;

  private FragmentPartspinwebviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTitle, @NonNull ScrollView partspinScroller,
      @NonNull PartSpinWebView webview, @NonNull FrameLayout webviewFrame) {
    this.rootView = rootView;
    this.ivTitle = ivTitle;
    this.partspinScroller = partspinScroller;
    this.webview = webview;
    this.webviewFrame = webviewFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartspinwebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartspinwebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than the parent; when attaching
    // is asked for, the next lines do it by hand and need a non-null parent.
    View root = inflater.inflate(R.layout.fragment_partspinwebview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartspinwebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each search so the failure message names the lookup that failed; for
      // instance, a layout lacking webview_frame passes the first three checks and reports
      // webview_frame.
      id = R.id.ivTitle;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.partspin_scroller;
      ScrollView partspinScroller = ViewBindings.findChildViewById(rootView, id);
      if (partspinScroller == null) {
        break missingId;
      }

      id = R.id.webview;
      // The result is assigned to the app's PartSpinWebView type, so the view under R.id.webview
      // must be that class or a subclass, or this line throws ClassCastException.
      PartSpinWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webview_frame;
      FrameLayout webviewFrame = ViewBindings.findChildViewById(rootView, id);
      if (webviewFrame == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all four children were found, so a wrong
      // root type surfaces as ClassCastException rather than as a missing ID.
      return new FragmentPartspinwebviewBinding((LinearLayout) rootView, ivTitle, partspinScroller,
          webview, webviewFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
