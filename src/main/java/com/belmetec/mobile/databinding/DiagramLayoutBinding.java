/*
 * Binds the diagram_layout layout, whose root is itself a DiagramLayout, so the binding holds one
 * view under two fields. inflate creates the view and calls bind, which does no child lookups and
 * only casts the given view.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.widget.DiagramLayout;

public final class DiagramLayoutBinding implements ViewBinding {
  @NonNull
  private final DiagramLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes one view for both.
   */
  @NonNull
  public final DiagramLayout diagramLayout;

  private DiagramLayoutBinding(@NonNull DiagramLayout rootView,
      @NonNull DiagramLayout diagramLayout) {
    this.rootView = rootView;
    this.diagramLayout = diagramLayout;
  }

  @Override
  @NonNull
  public DiagramLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagramLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagramLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.diagram_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagramLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of any other class throws ClassCastException here; there are no children to search,
    // so no missing-id error can occur.
    DiagramLayout diagramLayout = (DiagramLayout) rootView;

    return new DiagramLayoutBinding((DiagramLayout) rootView, diagramLayout);
  }
}
