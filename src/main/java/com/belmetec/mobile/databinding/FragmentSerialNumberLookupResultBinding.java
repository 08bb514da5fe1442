/*
 * Binds the serial-number result layout and exposes nine TextViews, two ImageViews and one
 * ConstraintLayout as typed, non-null fields. Either inflate overload inflates
 * R.layout.fragment_serial_number_lookup_result and hands the root to bind. bind resolves the
 * twelve children one by one; the first missing one stops the search, and its ID is reported in a
 * NullPointerException. When all twelve exist, the root is cast to ConstraintLayout and the
 * private constructor stores each view, so every public field stays non-null for the binding's
 * lifetime.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentSerialNumberLookupResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView snlResultManNameTextview;

  @NonNull
  public final TextView snlResultManufacturerHeader;

  @NonNull
  public final ImageView snlResultPartsIconIv;

  @NonNull
  public final TextView snlResultSerialNumberHeader;

  @NonNull
  public final TextView snlResultSerialNumberValue;

  /**
   * Named as a button but typed ConstraintLayout, so callers reach it only through View and
   * ViewGroup methods, not Button ones.
   */
  @NonNull
  public final ConstraintLayout snlResultShowPartsButton;

  @NonNull
  public final ImageView snlResultShowPartsDisclosureIndicator;

  @NonNull
  public final TextView snlResultShowPartsLabel;

  @NonNull
  public final TextView snlResultWarrantyEndLabel;

  @NonNull
  public final TextView snlResultWarrantyEndValue;

  @NonNull
  public final TextView snlResultWarrantyHeader;

  /**
   * Its resource ID is checked last in bind, so it is reported only when the other eleven views
   * all exist.
   */
  @NonNull
  public final TextView warrantyStatusTextView;

  /**
   * Private, so instances come only from bind; the twelve arguments follow bind's lookup order,
   * and since nine are TextViews, a misplaced argument would compile yet fill the wrong field.
   */
  private FragmentSerialNumberLookupResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView snlResultManNameTextview, @NonNull TextView snlResultManufacturerHeader,
      @NonNull ImageView snlResultPartsIconIv, @NonNull TextView snlResultSerialNumberHeader,
      @NonNull TextView snlResultSerialNumberValue,
      @NonNull ConstraintLayout snlResultShowPartsButton,
      @NonNull ImageView snlResultShowPartsDisclosureIndicator,
      @NonNull TextView snlResultShowPartsLabel, @NonNull TextView snlResultWarrantyEndLabel,
      @NonNull TextView snlResultWarrantyEndValue, @NonNull TextView snlResultWarrantyHeader,
      @NonNull TextView warrantyStatusTextView) {
    this.rootView = rootView;
    this.snlResultManNameTextview = snlResultManNameTextview;
    this.snlResultManufacturerHeader = snlResultManufacturerHeader;
    this.snlResultPartsIconIv = snlResultPartsIconIv;
    this.snlResultSerialNumberHeader = snlResultSerialNumberHeader;
    this.snlResultSerialNumberValue = snlResultSerialNumberValue;
    this.snlResultShowPartsButton = snlResultShowPartsButton;
    this.snlResultShowPartsDisclosureIndicator = snlResultShowPartsDisclosureIndicator;
    this.snlResultShowPartsLabel = snlResultShowPartsLabel;
    this.snlResultWarrantyEndLabel = snlResultWarrantyEndLabel;
    this.snlResultWarrantyEndValue = snlResultWarrantyEndValue;
    this.snlResultWarrantyHeader = snlResultWarrantyHeader;
    this.warrantyStatusTextView = warrantyStatusTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSerialNumberLookupResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSerialNumberLookupResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root, while passing parent still lets
    // the inflater generate its layout params.
    View root = inflater.inflate(R.layout.fragment_serial_number_lookup_result, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSerialNumberLookupResultBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID left in id.
    int id;
    missingId: {
      id = R.id.snl_result_man_name_textview;
      // Each lookup searches the children of rootView; if rootView is not a ViewGroup, none is
      // found, and the first ID, snl_result_man_name_textview, is reported.
      TextView snlResultManNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (snlResultManNameTextview == null) {
        break missingId;
      }

      id = R.id.snl_result_manufacturer_header;
      TextView snlResultManufacturerHeader = ViewBindings.findChildViewById(rootView, id);
      if (snlResultManufacturerHeader == null) {
        break missingId;
      }

      id = R.id.snl_result_parts_icon_iv;
      ImageView snlResultPartsIconIv = ViewBindings.findChildViewById(rootView, id);
      if (snlResultPartsIconIv == null) {
        break missingId;
      }

      id = R.id.snl_result_serial_number_header;
      TextView snlResultSerialNumberHeader = ViewBindings.findChildViewById(rootView, id);
      if (snlResultSerialNumberHeader == null) {
        break missingId;
      }

      id = R.id.snl_result_serial_number_value;
      TextView snlResultSerialNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (snlResultSerialNumberValue == null) {
        break missingId;
      }

      id = R.id.snl_result_show_parts_button;
      // Assigning to ConstraintLayout inserts a cast, so a view of a different type under this ID
      // throws ClassCastException here instead of breaking out with the missing-ID message.
      ConstraintLayout snlResultShowPartsButton = ViewBindings.findChildViewById(rootView, id);
      if (snlResultShowPartsButton == null) {
        break missingId;
      }

      // Looked up after the show-parts button, but each search covers the whole subtree of every
      // child of rootView, so this view is found whether or not it sits inside that button.
      id = R.id.snl_result_show_parts_disclosure_indicator;
      ImageView snlResultShowPartsDisclosureIndicator = ViewBindings.findChildViewById(rootView, id);
      if (snlResultShowPartsDisclosureIndicator == null) {
        break missingId;
      }

      id = R.id.snl_result_show_parts_label;
      TextView snlResultShowPartsLabel = ViewBindings.findChildViewById(rootView, id);
      if (snlResultShowPartsLabel == null) {
        break missingId;
      }

      id = R.id.snl_result_warranty_end_label;
      TextView snlResultWarrantyEndLabel = ViewBindings.findChildViewById(rootView, id);
      if (snlResultWarrantyEndLabel == null) {
        break missingId;
      }

      id = R.id.snl_result_warranty_end_value;
      TextView snlResultWarrantyEndValue = ViewBindings.findChildViewById(rootView, id);
      if (snlResultWarrantyEndValue == null) {
        break missingId;
      }

      id = R.id.snl_result_warranty_header;
      TextView snlResultWarrantyHeader = ViewBindings.findChildViewById(rootView, id);
      if (snlResultWarrantyHeader == null) {
        break missingId;
      }

      id = R.id.warrantyStatusTextView;
      TextView warrantyStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (warrantyStatusTextView == null) {
        break missingId;
      }

      // The root cast comes only after every lookup passes, so a root of the wrong type fails with
      // ClassCastException rather than with the missing-ID message.
      return new FragmentSerialNumberLookupResultBinding((ConstraintLayout) rootView,
          snlResultManNameTextview, snlResultManufacturerHeader, snlResultPartsIconIv,
          snlResultSerialNumberHeader, snlResultSerialNumberValue, snlResultShowPartsButton,
          snlResultShowPartsDisclosureIndicator, snlResultShowPartsLabel, snlResultWarrantyEndLabel,
          snlResultWarrantyEndValue, snlResultWarrantyHeader, warrantyStatusTextView);
    }
    // The full name is reported, for example "com.belmetec.mobile:id/warrantyStatusTextView" when
    // that is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
