/*
 * Binds the cart_add_button layout, whose only exposed view is its LinearLayout root. Inflation
 * goes through bind, which does no id lookups; it only checks for null and casts the root.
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

public final class CartAddButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final LinearLayout llCartAddButton;

  private CartAddButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCartAddButton) {
    this.rootView = rootView;
    this.llCartAddButton = llCartAddButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartAddButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartAddButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; attaching, when asked, is done by addView and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.cart_add_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartAddButtonBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this null check is the only validation bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is used as llCartAddButton, so the layout root must be a LinearLayout or
    // this cast throws ClassCastException.
    LinearLayout llCartAddButton = (LinearLayout) rootView;

    return new CartAddButtonBinding((LinearLayout) rootView, llCartAddButton);
  }
}
