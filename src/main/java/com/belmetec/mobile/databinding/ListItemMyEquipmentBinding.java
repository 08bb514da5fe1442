/*
 * Wraps the equipment list-row layout so callers get typed references to its eight child views
 * instead of looking each one up by id. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated row to bind. Both routes end in bind, which resolves
 * every child by id in a fixed order and builds an immutable holder. Once built, the object only
 * hands back the views it found; it keeps no other state and does no further lookups, so a row can
 * be bound once and its binding reused.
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

public final class ListItemMyEquipmentBinding implements ViewBinding {
  /**
   * The inflated row itself, returned by getRoot. bind casts it to ConstraintLayout, so the
   * layout's top element must be of that type or bind fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView listitemMyEquipmentDisclosureIndicator;

  @NonNull
  public final TextView listitemMyEquipmentManufacturerName;

  @NonNull
  public final TextView listitemMyEquipmentModelName;

  @NonNull
  public final TextView listitemMyEquipmentModelTitle;

  @NonNull
  public final TextView listitemMyEquipmentNotes;

  @NonNull
  public final TextView listitemMyEquipmentSerialNumberLabel;

  @NonNull
  public final TextView listitemMyEquipmentSerialnumberValue;

  @NonNull
  public final ImageView listitemMyEquipmentThumbnailImageView;

  /**
   * Private, so an instance can only come from bind, which has already checked that every argument
   * was found. The fields are final and assigned exactly once here.
   */
  private ListItemMyEquipmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView listitemMyEquipmentDisclosureIndicator,
      @NonNull TextView listitemMyEquipmentManufacturerName,
      @NonNull TextView listitemMyEquipmentModelName, @NonNull TextView listitemMyEquipmentModelTitle,
      @NonNull TextView listitemMyEquipmentNotes,
      @NonNull TextView listitemMyEquipmentSerialNumberLabel,
      @NonNull TextView listitemMyEquipmentSerialnumberValue,
      @NonNull ImageView listitemMyEquipmentThumbnailImageView) {
    this.rootView = rootView;
    this.listitemMyEquipmentDisclosureIndicator = listitemMyEquipmentDisclosureIndicator;
    this.listitemMyEquipmentManufacturerName = listitemMyEquipmentManufacturerName;
    this.listitemMyEquipmentModelName = listitemMyEquipmentModelName;
    this.listitemMyEquipmentModelTitle = listitemMyEquipmentModelTitle;
    this.listitemMyEquipmentNotes = listitemMyEquipmentNotes;
    this.listitemMyEquipmentSerialNumberLabel = listitemMyEquipmentSerialNumberLabel;
    this.listitemMyEquipmentSerialnumberValue = listitemMyEquipmentSerialnumberValue;
    this.listitemMyEquipmentThumbnailImageView = listitemMyEquipmentThumbnailImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the row gets no layout params from a container and is not
   * attached anywhere; the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static ListItemMyEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView.
   */
  @NonNull
  public static ListItemMyEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false for attaching, so the inflater builds the root's layout
    // params from parent but does not add it. The add then happens once, in the step below,
    // whichever flag is given.
    View root = inflater.inflate(R.layout.list_item_my_equipment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a missing child id surfaces as the exception from bind
    // rather than later as a null field.
    return bind(root);
  }

  /**
   * Works on any view whose subtree carries the eight ids, not only on a view inflated above.
   * Lookups run top to bottom and stop at the first absent id. For example, if the notes view is
   * missing, id holds R.id.listitem_my_equipment_notes when the block is left, and the serial
   * number and thumbnail lookups are never tried.
   */
  @NonNull
  public static ListItemMyEquipmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that could not be found.
    int id;
    missingId: {
      id = R.id.listitem_my_equipment__disclosure_indicator;
      ImageView listitemMyEquipmentDisclosureIndicator = ViewBindings.findChildViewById(rootView, id);
      if (listitemMyEquipmentDisclosureIndicator == null) {
        break missingId;
      }

      id = R.id.listitem_my_equipment_manufacturer_name;
      TextView listitemMyEquipmentManufacturerName = ViewBindings.findChildViewById(rootView, id);
      if (listitemMyEquipmentManufacturerName == null) {
        break missingId;
      }

      id = R.id.listitem_my_equipment_model_name;
      TextView listitemMyEquipmentModelName = ViewBindings.findChildViewById(rootView, id);
      if (listitemMyEquipmentModelName == null) {
        break missingId;
      }

      id = R.id.listitem_my_equipment_model_title;
      TextView listitemMyEquipmentModelTitle = ViewBindings.findChildViewById(rootView, id);
      if (listitemMyEquipmentModelTitle == null) {
        break missingId;
      }

      id = R.id.listitem_my_equipment_notes;
      TextView listitemMyEquipmentNotes = ViewBindings.findChildViewById(rootView, id);
      if (listitemMyEquipmentNotes == null) {
        break missingId;
      }

      id = R.id.listitem_my_equipment_serialNumber_label;
      TextView listitemMyEquipmentSerialNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (listitemMyEquipmentSerialNumberLabel == null) {
        break missingId;
      }

      id = R.id.listitem_my_equipment_serialnumber_value;
      TextView listitemMyEquipmentSerialnumberValue = ViewBindings.findChildViewById(rootView, id);
      if (listitemMyEquipmentSerialnumberValue == null) {
        break missingId;
      }

      id = R.id.listitem_my_equipment_thumbnail_image_view;
      ImageView listitemMyEquipmentThumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (listitemMyEquipmentThumbnailImageView == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. The root cast runs after the lookups,
      // so a missing child is reported before a wrong root type.
      return new ListItemMyEquipmentBinding((ConstraintLayout) rootView,
          listitemMyEquipmentDisclosureIndicator, listitemMyEquipmentManufacturerName,
          listitemMyEquipmentModelName, listitemMyEquipmentModelTitle, listitemMyEquipmentNotes,
          listitemMyEquipmentSerialNumberLabel, listitemMyEquipmentSerialnumberValue,
          listitemMyEquipmentThumbnailImageView);
    }
    // Converts the numeric id left by the failed lookup into its resource name, in the
    // package:type/entry form, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to catch it; a layout lacking a required
    // view fails here at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
