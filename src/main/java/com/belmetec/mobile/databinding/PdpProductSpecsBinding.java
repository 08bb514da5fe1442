/*
 * Connects the pdp_product_specs layout to typed fields: four table rows, the four text views that
 * hold their values, and one more text view. inflate() builds the view tree from the layout and
 * hands its root to bind(). bind() finds each child by id and passes them all to the private
 * constructor. bind() can also wrap a tree inflated elsewhere, as long as its root is a
 * LinearLayout. Because only bind() reaches the constructor, every field of a returned binding
 * refers to a view that was found.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class PdpProductSpecsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableRow specsHeightRow;

  @NonNull
  public final TextView specsHeightValue;

  @NonNull
  public final TableRow specsLengthRow;

  @NonNull
  public final TextView specsLengthValue;

  @NonNull
  public final TextView specsTitleNA;

  @NonNull
  public final TableRow specsWeightRow;

  @NonNull
  public final TextView specsWeightValue;

  @NonNull
  public final TableRow specsWidthRow;

  @NonNull
  public final TextView specsWidthValue;

  /**
   * Private, so every instance comes from bind() after all nine lookups have succeeded.
   */
  private PdpProductSpecsBinding(@NonNull LinearLayout rootView, @NonNull TableRow specsHeightRow,
      @NonNull TextView specsHeightValue, @NonNull TableRow specsLengthRow,
      @NonNull TextView specsLengthValue, @NonNull TextView specsTitleNA,
      @NonNull TableRow specsWeightRow, @NonNull TextView specsWeightValue,
      @NonNull TableRow specsWidthRow, @NonNull TextView specsWidthValue) {
    this.rootView = rootView;
    this.specsHeightRow = specsHeightRow;
    this.specsHeightValue = specsHeightValue;
    this.specsLengthRow = specsLengthRow;
    this.specsLengthValue = specsLengthValue;
    this.specsTitleNA = specsTitleNA;
    this.specsWeightRow = specsWeightRow;
    this.specsWeightValue = specsWeightValue;
    this.specsWidthRow = specsWidthRow;
    this.specsWidthValue = specsWidthValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdpProductSpecsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must add it
    // to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdpProductSpecsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it. Attachment is kept
    // false here so that inflate returns the layout's own root rather than the parent, and the
    // root is then attached separately below.
    View root = inflater.inflate(R.layout.pdp_product_specs, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdpProductSpecsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    // Example: if specs_height_row and specs_height_value are found but specs_length_row is not,
    // id is left as R.id.specs_length_row. The break skips every later lookup, and the message
    // names that resource, so only the first missing view is ever reported.
    missingId: {
      id = R.id.specs_height_row;
      // A view with this id but of another class fails the typed assignment with
      // ClassCastException instead of reaching the null check.
      TableRow specsHeightRow = ViewBindings.findChildViewById(rootView, id);
      if (specsHeightRow == null) {
        break missingId;
      }

      id = R.id.specs_height_value;
      TextView specsHeightValue = ViewBindings.findChildViewById(rootView, id);
      if (specsHeightValue == null) {
        break missingId;
      }

      id = R.id.specs_length_row;
      TableRow specsLengthRow = ViewBindings.findChildViewById(rootView, id);
      if (specsLengthRow == null) {
        break missingId;
      }

      id = R.id.specs_length_value;
      TextView specsLengthValue = ViewBindings.findChildViewById(rootView, id);
      if (specsLengthValue == null) {
        break missingId;
      }

      id = R.id.specs_title_n_a;
      TextView specsTitleNA = ViewBindings.findChildViewById(rootView, id);
      if (specsTitleNA == null) {
        break missingId;
      }

      id = R.id.specs_weight_row;
      TableRow specsWeightRow = ViewBindings.findChildViewById(rootView, id);
      if (specsWeightRow == null) {
        break missingId;
      }

      id = R.id.specs_weight_value;
      TextView specsWeightValue = ViewBindings.findChildViewById(rootView, id);
      if (specsWeightValue == null) {
        break missingId;
      }

      id = R.id.specs_width_row;
      TableRow specsWidthRow = ViewBindings.findChildViewById(rootView, id);
      if (specsWidthRow == null) {
        break missingId;
      }

      id = R.id.specs_width_value;
      TextView specsWidthValue = ViewBindings.findChildViewById(rootView, id);
      if (specsWidthValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new PdpProductSpecsBinding((LinearLayout) rootView, specsHeightRow, specsHeightValue,
          specsLengthRow, specsLengthValue, specsTitleNA, specsWeightRow, specsWeightValue,
          specsWidthRow, specsWidthValue);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
