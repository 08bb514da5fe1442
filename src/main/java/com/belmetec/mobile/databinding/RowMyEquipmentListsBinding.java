/*
 * Binds the row_my_equipment_lists layout: a LinearLayout root holding a CheckBox, one ImageView
 * and four TextViews, all required. inflate creates the tree and passes it to bind. bind finds
 * each view by its snake_case id, stores it in a camelCase public field, and throws on the first
 * id it cannot find. The holder is immutable, and callers reach the views through its fields.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

/**
 * Field names are camel-cased forms of the layout ids; for example,
 * my_equipment_lists_row_checkbox becomes myEquipmentListsRowCheckbox. Renaming an id in the
 * layout therefore means changing its lookup and field here.
 */
public final class RowMyEquipmentListsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox myEquipmentListsRowCheckbox;

  @NonNull
  public final ImageView myEquipmentListsRowCreatedDisclosureIndicator;

  @NonNull
  public final TextView myEquipmentListsRowDefaultLabel;

  @NonNull
  public final TextView myEquipmentListsRowFormattedAddressValue;

  @NonNull
  public final TextView myEquipmentListsRowListName;

  @NonNull
  public final TextView myEquipmentListsRowSharedLabel;

  private RowMyEquipmentListsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox myEquipmentListsRowCheckbox,
      @NonNull ImageView myEquipmentListsRowCreatedDisclosureIndicator,
      @NonNull TextView myEquipmentListsRowDefaultLabel,
      @NonNull TextView myEquipmentListsRowFormattedAddressValue,
      @NonNull TextView myEquipmentListsRowListName,
      @NonNull TextView myEquipmentListsRowSharedLabel) {
    this.rootView = rootView;
    this.myEquipmentListsRowCheckbox = myEquipmentListsRowCheckbox;
    this.myEquipmentListsRowCreatedDisclosureIndicator = myEquipmentListsRowCreatedDisclosureIndicator;
    this.myEquipmentListsRowDefaultLabel = myEquipmentListsRowDefaultLabel;
    this.myEquipmentListsRowFormattedAddressValue = myEquipmentListsRowFormattedAddressValue;
    this.myEquipmentListsRowListName = myEquipmentListsRowListName;
    this.myEquipmentListsRowSharedLabel = myEquipmentListsRowSharedLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMyEquipmentListsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMyEquipmentListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and only then added to parent when requested. That means
    // bind always sees the layout's root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.row_my_equipment_lists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMyEquipmentListsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups follow field order. For example, a layout missing both the default label and the
    // shared label reports only my_equipment_lists_row_default_label, because the break comes at
    // the third lookup.
    missingId: {
      id = R.id.my_equipment_lists_row_checkbox;
      CheckBox myEquipmentListsRowCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (myEquipmentListsRowCheckbox == null) {
        break missingId;
      }

      id = R.id.my_equipment_lists_row_created_disclosure_indicator;
      ImageView myEquipmentListsRowCreatedDisclosureIndicator = ViewBindings.findChildViewById(rootView, id);
      if (myEquipmentListsRowCreatedDisclosureIndicator == null) {
        break missingId;
      }

      id = R.id.my_equipment_lists_row_default_label;
      TextView myEquipmentListsRowDefaultLabel = ViewBindings.findChildViewById(rootView, id);
      if (myEquipmentListsRowDefaultLabel == null) {
        break missingId;
      }

      id = R.id.my_equipment_lists_row_formatted_address_value;
      TextView myEquipmentListsRowFormattedAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (myEquipmentListsRowFormattedAddressValue == null) {
        break missingId;
      }

      id = R.id.my_equipment_lists_row_list_name;
      TextView myEquipmentListsRowListName = ViewBindings.findChildViewById(rootView, id);
      if (myEquipmentListsRowListName == null) {
        break missingId;
      }

      id = R.id.my_equipment_lists_row_shared_label;
      TextView myEquipmentListsRowSharedLabel = ViewBindings.findChildViewById(rootView, id);
      if (myEquipmentListsRowSharedLabel == null) {
        break missingId;
      }

      // This return is reached only after all six lookups succeed. The root cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new RowMyEquipmentListsBinding((LinearLayout) rootView, myEquipmentListsRowCheckbox,
          myEquipmentListsRowCreatedDisclosureIndicator, myEquipmentListsRowDefaultLabel,
          myEquipmentListsRowFormattedAddressValue, myEquipmentListsRowListName,
          myEquipmentListsRowSharedLabel);
    }
    // Reached only via break, when id still holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
