/*
 * Maps the fragment_previous_part_numbers layout onto typed fields. The layout has a
 * RelativeLayout root holding an ImageView, a plain View, a ListView and a TextView. bind checks
 * these four children in a fixed order and stops with a NullPointerException naming the first
 * missing ID; otherwise it calls the private constructor, so every field is non-null.
 * previousPartNumbers is not a child but the root itself.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

/**
 * Binding for {@code R.layout.fragment_previous_part_numbers}.
 */
public final class FragmentPreviousPartNumbersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, filled by a cast in bind, so it has no missing-ID check of its own.
   */
  @NonNull
  public final RelativeLayout previousPartNumbers;

  @NonNull
  public final ImageView previousPartNumbersHeaderDismissButton;

  /**
   * Typed as plain View, so whatever view class sits under that ID is accepted.
   */
  @NonNull
  public final View previousPartNumbersHeaderDivider;

  @NonNull
  public final ListView previousPartNumbersListView;

  @NonNull
  public final TextView previousPartNumbersTitle;

  private FragmentPreviousPartNumbersBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout previousPartNumbers,
      @NonNull ImageView previousPartNumbersHeaderDismissButton,
      @NonNull View previousPartNumbersHeaderDivider, @NonNull ListView previousPartNumbersListView,
      @NonNull TextView previousPartNumbersTitle) {
    this.rootView = rootView;
    this.previousPartNumbers = previousPartNumbers;
    this.previousPartNumbersHeaderDismissButton = previousPartNumbersHeaderDismissButton;
    this.previousPartNumbersHeaderDivider = previousPartNumbersHeaderDivider;
    this.previousPartNumbersListView = previousPartNumbersListView;
    this.previousPartNumbersTitle = previousPartNumbersTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviousPartNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviousPartNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root rather than the parent; an attach request
    // needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_previous_part_numbers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviousPartNumbersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Done before any lookup, so a root of the wrong type fails with ClassCastException ahead of
      // any missing-ID error.
      RelativeLayout previousPartNumbers = (RelativeLayout) rootView;

      // id is set before each search, so a break leaves it holding the ID that was not found.
      id = R.id.previous_part_numbers_header_dismiss_button;
      ImageView previousPartNumbersHeaderDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (previousPartNumbersHeaderDismissButton == null) {
        break missingId;
      }

      id = R.id.previous_part_numbers_header_divider;
      View previousPartNumbersHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (previousPartNumbersHeaderDivider == null) {
        break missingId;
      }

      id = R.id.previous_part_numbers_list_view;
      ListView previousPartNumbersListView = ViewBindings.findChildViewById(rootView, id);
      if (previousPartNumbersListView == null) {
        break missingId;
      }

      id = R.id.previous_part_numbers_title;
      TextView previousPartNumbersTitle = ViewBindings.findChildViewById(rootView, id);
      if (previousPartNumbersTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root is cast again for the typed
      // rootView field.
      return new FragmentPreviousPartNumbersBinding((RelativeLayout) rootView, previousPartNumbers,
          previousPartNumbersHeaderDismissButton, previousPartNumbersHeaderDivider,
          previousPartNumbersListView, previousPartNumbersTitle);
    }
    // Example: if only the list view is missing, the first two checks pass, id holds
    // R.id.previous_part_numbers_list_view, and the message ends with a name of the form
    // package:id/previous_part_numbers_list_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
