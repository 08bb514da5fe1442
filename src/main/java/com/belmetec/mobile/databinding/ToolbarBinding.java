/*
 * Wraps the toolbar layout, whose root is an AppToolBar, and exposes no child views. The inflate
 * overloads inflate the layout and defer to bind. bind only null-checks the root and casts it.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.AppToolBar;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final AppToolBar rootView;

  private ToolbarBinding(@NonNull AppToolBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppToolBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // With no child ids to look up, a null root is the only failure bind reports itself; a root
    // that is not an AppToolBar fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ToolbarBinding((AppToolBar) rootView);
  }
}
