/*
 * Wraps the view_empty_cart layout, whose LinearLayout root is the only view it exposes. The
 * inflate overloads inflate the layout and pass it to bind. bind performs no child lookups: it
 * null-checks the root and stores the same object in both fields.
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

public final class ViewEmptyCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmptyCart;

  private ViewEmptyCartBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEmptyCart) {
    this.rootView = rootView;
    this.llEmptyCart = llEmptyCart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; addView attaches separately and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_empty_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyCartBinding bind(@NonNull View rootView) {
    // With no ids to search, this check is the only missing-view error bind raises, with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llEmptyCart is the root itself, so getRoot() and llEmptyCart return the same view; a root
    // that is not a LinearLayout fails here with ClassCastException.
    LinearLayout llEmptyCart = (LinearLayout) rootView;

    return new ViewEmptyCartBinding((LinearLayout) rootView, llEmptyCart);
  }
}
