/*
 * Binds the list header layout, whose root is itself the only TextView, so bind needs no child
 * lookup and only checks for null and casts. The inflate overloads create the view and pass it to
 * bind, and rootView and listHeaderTitle end up as the same object.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belmetec.mobile.R;

public final class ListheaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView listHeaderTitle;

  private ListheaderBinding(@NonNull TextView rootView, @NonNull TextView listHeaderTitle) {
    this.rootView = rootView;
    this.listHeaderTitle = listHeaderTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, and attachToParent
    // true needs a non-null parent for that addView call.
    View root = inflater.inflate(R.layout.listheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListheaderBinding bind(@NonNull View rootView) {
    // No id lookup runs here that would fail on a null root. Without this check, a null root would
    // pass the cast unnoticed and be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a TextView.
    TextView listHeaderTitle = (TextView) rootView;

    return new ListheaderBinding((TextView) rootView, listHeaderTitle);
  }
}
