/*
 * Gives typed access to the LinearLayout inflated from view_nomanuals, which has no required
 * children. bind therefore only checks for null and casts the root. The inflate methods create the
 * view and route it through bind, and llNoManualsWarning refers to the same object as getRoot.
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

public final class ViewNomanualsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNoManualsWarning;

  private ViewNomanualsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNoManualsWarning) {
    this.rootView = rootView;
    this.llNoManualsWarning = llNoManualsWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNomanualsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNomanualsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with parent only supplying layout params, and is added to
    // parent afterwards when attachToParent is set.
    View root = inflater.inflate(R.layout.view_nomanuals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNomanualsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout; any other view type makes this cast throw
    // ClassCastException.
    LinearLayout llNoManualsWarning = (LinearLayout) rootView;

    return new ViewNomanualsBinding((LinearLayout) rootView, llNoManualsWarning);
  }
}
