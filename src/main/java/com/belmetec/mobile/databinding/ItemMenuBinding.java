/*
 * Wraps the item_menu layout, whose root is a single TextView, so the binding's root and its text1
 * field are the same view. inflate builds that view and bind just casts it. Because there are no
 * child lookups, there is no missing-id failure; the only failures are a null or wrongly typed
 * root.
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

public final class ItemMenuBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private ItemMenuBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that bind receives the TextView itself; when asked, it is added
    // to parent by hand below, which then must not be null.
    View root = inflater.inflate(R.layout.item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView", before any cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is the root itself, not a child; a root that is not a TextView throws
    // ClassCastException here.
    TextView text1 = (TextView) rootView;
    return new ItemMenuBinding((TextView) rootView, text1);
  }
}
