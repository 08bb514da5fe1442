/*
 * Binds the dialog_alwaysavailable layout and exposes only its LinearLayout root, since no child
 * views are bound. inflate creates the layout, adds it to the parent when asked, and bind wraps
 * the root.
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

public final class DialogAlwaysavailableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogAlwaysavailableBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlwaysavailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlwaysavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but attachToRoot is false; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_alwaysavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlwaysavailableBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ids are looked up, so the only failures are the null check above and a ClassCastException
    // if the root is not a LinearLayout.
    return new DialogAlwaysavailableBinding((LinearLayout) rootView);
  }
}
