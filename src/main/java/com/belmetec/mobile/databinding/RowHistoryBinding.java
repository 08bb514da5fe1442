/*
 * Binds the row_history layout to a holder of its views: a LinearLayout root, two ImageViews, five
 * TextViews found by id, and llMain. inflate builds the tree and passes the root to bind. bind
 * looks up the children in a fixed order, throws on the first one that is absent, and otherwise
 * returns the holder. Unlike the other children, llMain is not searched for, because it is the
 * root itself.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class RowHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgThumbnail;

  @NonNull
  public final ImageView ivArrow;

  /**
   * This is the same object as rootView, so llMain and getRoot() return one view.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView tvNameStatus;

  @NonNull
  public final TextView tvRow1Name;

  @NonNull
  public final TextView tvRow1Value;

  @NonNull
  public final TextView tvRow2Name;

  @NonNull
  public final TextView tvRow2Value;

  private RowHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgThumbnail,
      @NonNull ImageView ivArrow, @NonNull LinearLayout llMain, @NonNull TextView tvNameStatus,
      @NonNull TextView tvRow1Name, @NonNull TextView tvRow1Value, @NonNull TextView tvRow2Name,
      @NonNull TextView tvRow2Value) {
    this.rootView = rootView;
    this.imgThumbnail = imgThumbnail;
    this.ivArrow = ivArrow;
    this.llMain = llMain;
    this.tvNameStatus = tvNameStatus;
    this.tvRow1Name = tvRow1Name;
    this.tvRow1Value = tvRow1Value;
    this.tvRow2Name = tvRow2Name;
    this.tvRow2Value = tvRow2Value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always gets the layout's own root. parent, when given,
    // only supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHistoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups follow field order. For example, if tvRow1Value is absent, the break happens with id
    // set to R.id.tvRow1Value, and the two row-2 views are never looked up.
    missingId: {
      id = R.id.imgThumbnail;
      ImageView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // llMain is taken from the root by cast rather than looked up, so it needs no id check. A
      // root that is not a LinearLayout throws ClassCastException here, before any TextView
      // lookup.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.tvNameStatus;
      TextView tvNameStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNameStatus == null) {
        break missingId;
      }

      id = R.id.tvRow1Name;
      TextView tvRow1Name = ViewBindings.findChildViewById(rootView, id);
      if (tvRow1Name == null) {
        break missingId;
      }

      id = R.id.tvRow1Value;
      TextView tvRow1Value = ViewBindings.findChildViewById(rootView, id);
      if (tvRow1Value == null) {
        break missingId;
      }

      id = R.id.tvRow2Name;
      TextView tvRow2Name = ViewBindings.findChildViewById(rootView, id);
      if (tvRow2Name == null) {
        break missingId;
      }

      id = R.id.tvRow2Value;
      TextView tvRow2Value = ViewBindings.findChildViewById(rootView, id);
      if (tvRow2Value == null) {
        break missingId;
      }

      // rootView and llMain are passed as the same object.
      return new RowHistoryBinding((LinearLayout) rootView, imgThumbnail, ivArrow, llMain,
          tvNameStatus, tvRow1Name, tvRow1Value, tvRow2Name, tvRow2Value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
