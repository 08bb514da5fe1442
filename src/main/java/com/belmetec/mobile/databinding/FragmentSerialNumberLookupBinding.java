/*
 * Binds the serial-number lookup form: header and manufacturer text views, an EditText for the
 * serial number, and a submit button. inflate inflates R.layout.fragment_serial_number_lookup and
 * passes the root to bind; bind can also wrap a root inflated elsewhere. Lookups run in a fixed
 * order, and the first absent view ends the search with a NullPointerException naming its ID.
 * Success requires a ConstraintLayout root, which bind casts before building the object.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentSerialNumberLookupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView snlManNameTextview;

  @NonNull
  public final TextView snlManufacturerHeader;

  @NonNull
  public final TextView snlSerialNumberHeader;

  /**
   * Typed EditText, so a plain TextView declared under this ID would make the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final EditText snlSnEditText;

  @NonNull
  public final Button snlSubmitButton;

  /**
   * Private, so an instance exists only after bind has found all five views.
   */
  private FragmentSerialNumberLookupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView snlManNameTextview, @NonNull TextView snlManufacturerHeader,
      @NonNull TextView snlSerialNumberHeader, @NonNull EditText snlSnEditText,
      @NonNull Button snlSubmitButton) {
    this.rootView = rootView;
    this.snlManNameTextview = snlManNameTextview;
    this.snlManufacturerHeader = snlManufacturerHeader;
    this.snlSerialNumberHeader = snlSerialNumberHeader;
    this.snlSnEditText = snlSnEditText;
    this.snlSubmitButton = snlSubmitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSerialNumberLookupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the longer overload with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSerialNumberLookupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the layout root that bind expects rather
    // than parent.
    View root = inflater.inflate(R.layout.fragment_serial_number_lookup, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSerialNumberLookupBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID left in id.
    int id;
    missingId: {
      id = R.id.snl_man_name_textview;
      TextView snlManNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (snlManNameTextview == null) {
        break missingId;
      }

      id = R.id.snl_manufacturer_header;
      TextView snlManufacturerHeader = ViewBindings.findChildViewById(rootView, id);
      if (snlManufacturerHeader == null) {
        break missingId;
      }

      id = R.id.snl_serial_number_header;
      TextView snlSerialNumberHeader = ViewBindings.findChildViewById(rootView, id);
      if (snlSerialNumberHeader == null) {
        break missingId;
      }

      id = R.id.snl_sn_editText;
      EditText snlSnEditText = ViewBindings.findChildViewById(rootView, id);
      if (snlSnEditText == null) {
        break missingId;
      }

      id = R.id.snl_submit_button;
      Button snlSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (snlSubmitButton == null) {
        break missingId;
      }

      // Three consecutive arguments are TextViews of the same type, so swapping them would compile
      // yet bind the wrong views to the fields.
      return new FragmentSerialNumberLookupBinding((ConstraintLayout) rootView, snlManNameTextview,
          snlManufacturerHeader, snlSerialNumberHeader, snlSnEditText, snlSubmitButton);
    }
    // For example, a layout without snl_submit_button yields
    // "com.belmetec.mobile:id/snl_submit_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
