/*
 * Wraps the root LinearLayout of the section_loading_failed layout and binds no children, so bind
 * does no ID lookups and only checks and casts the root it is given.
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

public final class SectionLoadingFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SectionLoadingFailedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionLoadingFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionLoadingFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the view passed to bind is the layout's own root; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.section_loading_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionLoadingFailedBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this check turns a null argument into a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SectionLoadingFailedBinding((LinearLayout) rootView);
  }
}
