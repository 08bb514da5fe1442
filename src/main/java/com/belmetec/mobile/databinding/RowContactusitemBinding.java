/*
 * Binds the row_contactusitem layout to a holder of its views. inflate builds the view tree from
 * that layout and passes the root to bind. bind finds two ImageViews and one TextView by id and
 * wraps them, with the RelativeLayout root, in an immutable holder. bind can also be called
 * directly on a tree that was inflated elsewhere.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class RowContactusitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView txtLabel;

  private RowContactusitemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgArrow,
      @NonNull ImageView imgIcon, @NonNull TextView txtLabel) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.imgIcon = imgIcon;
    this.txtLabel = txtLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowContactusitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout attributes are not resolved against any container
    // and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowContactusitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent,
    // and a non-null parent only supplies layout params. A true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_contactusitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowContactusitemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The first missing view breaks out of this block, which skips the return and reaches the
    // throw. For example, if imgArrow exists but imgIcon does not, id is R.id.imgIcon when the
    // break runs, and the message names that id.
    missingId: {
      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txtLabel;
      TextView txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root being bound is not a RelativeLayout.
      return new RowContactusitemBinding((RelativeLayout) rootView, imgArrow, imgIcon, txtLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
