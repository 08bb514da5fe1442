/*
 * Binds the manmodellistitem layout: a LinearLayout root holding one label TextView. bind looks up
 * item_label first and only then casts the root, so a missing label is reported by name before the
 * root type is checked. llMain and getRoot() return the same LinearLayout, and both inflate
 * overloads end in bind.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class ManmodellistitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemLabel;

  @NonNull
  public final LinearLayout llMain;

  private ManmodellistitemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemLabel,
      @NonNull LinearLayout llMain) {
    this.rootView = rootView;
    this.itemLabel = itemLabel;
    this.llMain = llMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManmodellistitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManmodellistitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. A true attachToParent requires a non-null parent,
    // because the add happens below.
    View root = inflater.inflate(R.layout.manmodellistitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManmodellistitemBinding bind(@NonNull View rootView) {
    // There is a single required child, so the failure is handled inline without a labeled block.
    // The message carries the id's resource name.
    int id = R.id.item_label;
    TextView itemLabel = ViewBindings.findChildViewById(rootView, id);
    if (itemLabel == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Same object as rootView. Throws ClassCastException if the root is not a LinearLayout.
    LinearLayout llMain = (LinearLayout) rootView;

    return new ManmodellistitemBinding((LinearLayout) rootView, itemLabel, llMain);
  }
}
