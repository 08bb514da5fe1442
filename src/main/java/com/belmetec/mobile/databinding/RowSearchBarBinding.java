/*
 * Binds one search-bar row: both inflate methods build the row_search_bar layout and hand its root
 * to bind, which finds the three child views by ID and returns them with the root in one object
 * whose fields never change. Instances come only from bind through the private constructor, so
 * every field of a returned binding is set; a layout lacking any of the IDs ends in an exception
 * instead.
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

public final class RowSearchBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvKeyword;

  @NonNull
  public final TextView tvLabelNew;

  private RowSearchBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelete,
      @NonNull TextView tvKeyword, @NonNull TextView tvLabelNew) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tvKeyword = tvKeyword;
    this.tvLabelNew = tvLabelNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout parameters from a container and the caller
   * must supply them when adding it.
   */
  @NonNull
  public static RowSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only lends layout parameters; attaching happens by
    // hand next, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchBarBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // Lookups run in field order and id keeps the last ID tried, so after a break it names the
    // first missing view; e.g. with tvKeyword absent, the message ends in its resource name, of
    // the form package:id/tvKeyword.
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tvKeyword;
      TextView tvKeyword = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyword == null) {
        break missingId;
      }

      id = R.id.tvLabelNew;
      TextView tvLabelNew = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelNew == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all three
      // children were found.
      return new RowSearchBarBinding((LinearLayout) rootView, ivDelete, tvKeyword, tvLabelNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
