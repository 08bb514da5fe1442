/*
 * Connects the previous_part_numbers_list_item layout to a binding. Its LinearLayout root is
 * exposed both through getRoot() and as previousPart, and an arrow image and a title text are
 * found among the root's children. inflate() builds the tree and passes its root to bind(). bind()
 * checks both children before calling the private constructor.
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

public final class PreviousPartNumbersListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since both come from the root passed to bind().
   */
  @NonNull
  public final LinearLayout previousPart;

  @NonNull
  public final ImageView previousPartArrow;

  @NonNull
  public final TextView previousPartTitle;

  private PreviousPartNumbersListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout previousPart, @NonNull ImageView previousPartArrow,
      @NonNull TextView previousPartTitle) {
    this.rootView = rootView;
    this.previousPart = previousPart;
    this.previousPartArrow = previousPartArrow;
    this.previousPartTitle = previousPartTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviousPartNumbersListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviousPartNumbersListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below so that bind() receives the item's own root, not the
    // parent.
    View root = inflater.inflate(R.layout.previous_part_numbers_list_item, parent, false);
    // When true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviousPartNumbersListItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // previousPart is taken from the root rather than searched for among the children. This cast
      // runs before any lookup, so a root that is not a LinearLayout fails with ClassCastException
      // before a missing child could be reported.
      LinearLayout previousPart = (LinearLayout) rootView;

      id = R.id.previous_part_arrow;
      ImageView previousPartArrow = ViewBindings.findChildViewById(rootView, id);
      if (previousPartArrow == null) {
        break missingId;
      }

      id = R.id.previous_part_title;
      TextView previousPartTitle = ViewBindings.findChildViewById(rootView, id);
      if (previousPartTitle == null) {
        break missingId;
      }

      return new PreviousPartNumbersListItemBinding((LinearLayout) rootView, previousPart,
          previousPartArrow, previousPartTitle);
    }
    // id still holds whichever of previous_part_arrow or previous_part_title returned null,
    // checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
