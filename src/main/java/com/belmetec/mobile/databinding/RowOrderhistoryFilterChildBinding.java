/*
 * Binds the row_orderhistory_filter_child layout, whose root must be a LinearLayout, to typed
 * fields for a Spinner and a TextView. Both inflate methods end in bind. bind looks both views up
 * by ID under the root and builds the binding only when both are found, so its fields are never
 * null once it returns.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class RowOrderhistoryFilterChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spOrderHistoryFilter;

  @NonNull
  public final TextView tvOrderFilterItem;

  private RowOrderhistoryFilterChildBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner spOrderHistoryFilter, @NonNull TextView tvOrderFilterItem) {
    this.rootView = rootView;
    this.spOrderHistoryFilter = spOrderHistoryFilter;
    this.tvOrderFilterItem = tvOrderFilterItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderhistoryFilterChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderhistoryFilterChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_orderhistory_filter_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderhistoryFilterChildBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the missing view can be named in the exception.
    int id;
    // Lookups run in field order, and the block is left at the first missing view. If the spinner
    // is absent, id still holds R.id.spOrderHistoryFilter and that name is reported, whether or
    // not the text view exists.
    missingId: {
      id = R.id.spOrderHistoryFilter;
      Spinner spOrderHistoryFilter = ViewBindings.findChildViewById(rootView, id);
      if (spOrderHistoryFilter == null) {
        break missingId;
      }

      id = R.id.tvOrderFilterItem;
      TextView tvOrderFilterItem = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderFilterItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a LinearLayout.
      return new RowOrderhistoryFilterChildBinding((LinearLayout) rootView, spOrderHistoryFilter,
          tvOrderFilterItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
