/*
 * Binds the row_part_categories layout, a LinearLayout root with one required TextView, to typed
 * fields. bind finds the label by ID and reuses the root view itself as llMain, so llMain and
 * getRoot return the same object.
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

public final class RowPartCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemLabel;

  @NonNull
  public final LinearLayout llMain;

  private RowPartCategoriesBinding(@NonNull LinearLayout rootView, @NonNull TextView itemLabel,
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
  public static RowPartCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPartCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_part_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPartCategoriesBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the missing view can be named in the exception.
    int id;
    missingId: {
      // The resource ID is item_label while the field is itemLabel; the layout must use that
      // snake_case ID for the lookup to succeed.
      id = R.id.item_label;
      TextView itemLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemLabel == null) {
        break missingId;
      }

      // No lookup here: the root is cast to LinearLayout and stored as llMain. A missing ID can
      // never be reported for this field, but a root of another type throws ClassCastException.
      LinearLayout llMain = (LinearLayout) rootView;

      return new RowPartCategoriesBinding((LinearLayout) rootView, itemLabel, llMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
