/*
 * Wraps a diagram-list header layout that exposes no child views, only its LinearLayout root. The
 * inflate overloads build the tree, and bind wraps it without any lookups.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belmetec.mobile.R;

public final class HeaderDiagramListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only state is the root, which getRoot returns unchanged.
   */
  private HeaderDiagramListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderDiagramListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderDiagramListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. Attaching happens afterwards, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.header_diagram_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderDiagramListBinding bind(@NonNull View rootView) {
    // This explicit check makes a null argument throw with the message "rootView" rather than
    // failing later. No child lookups follow, so this is the only null case bind reports.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the inflated root to be a LinearLayout, otherwise a ClassCastException is
    // thrown.
    return new HeaderDiagramListBinding((LinearLayout) rootView);
  }
}
