/*
 * Binds the fragment_my_equipment_edit layout, whose root is a ScrollView, to typed fields. These
 * cover cancel and save buttons, text inputs for notes, the Sn value and write-in name,
 * manufacturer and model values with their labels, list-name and title texts, list-label texts,
 * and an included header held as its own binding. inflate builds the tree detached, attaches it
 * only on request, then calls bind. bind checks sixteen children in a fixed order and passes the
 * included one to HeaderModelSearchResultsBinding.bind. The first missing id stops the work and is
 * reported.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

/**
 * The constructor is private, so every instance is built by bind with all sixteen fields non-null.
 */
public final class FragmentMyEquipmentEditBinding implements ViewBinding {
  /**
   * Exposed by getRoot as a ScrollView; bind casts the root to that type without a check.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button editAssetCancelButton;

  /**
   * The EditText fields are handed out as they are. This class reads and stores none of their
   * text, so entered values live only in the views.
   */
  @NonNull
  public final EditText editAssetNotesValue;

  @NonNull
  public final Button editAssetSaveButton;

  @NonNull
  public final EditText editAssetSnValue;

  @NonNull
  public final TextView editWriteInAssetManufacturerLabel;

  @NonNull
  public final EditText editWriteInAssetManufacturerValue;

  @NonNull
  public final TextView editWriteInAssetModelLabel;

  @NonNull
  public final EditText editWriteInAssetModelValue;

  @NonNull
  public final TextView editWriteInAssetMyEquipmentListName;

  @NonNull
  public final TextView editWriteInAssetMyEquipmentTitle;

  @NonNull
  public final TextView editWriteInAssetNameLabel;

  @NonNull
  public final EditText editWriteInAssetNameValue;

  /**
   * A nested binding rather than a View: callers reach the included layout's views through its
   * fields. Its root stays inside the tree below rootView, where bind found it.
   */
  @NonNull
  public final HeaderModelSearchResultsBinding myEquipmentEditRealAssetLayout;

  /**
   * Found by the same id, my_equipment_list_default_and_shared_layout, that
   * FragmentMyEquipmentBinding uses. Each binding searches only below its own root, so the two
   * never collide.
   */
  @NonNull
  public final LinearLayout myEquipmentListDefaultAndSharedLayout;

  @NonNull
  public final TextView myEquipmentListDefaultLabel;

  @NonNull
  public final TextView myEquipmentListSharedLabel;

  /**
   * Parameter order matches the argument list in bind, and the include arrives already bound.
   * Adding a view means updating this list, the fields and that call together.
   */
  private FragmentMyEquipmentEditBinding(@NonNull ScrollView rootView,
      @NonNull Button editAssetCancelButton, @NonNull EditText editAssetNotesValue,
      @NonNull Button editAssetSaveButton, @NonNull EditText editAssetSnValue,
      @NonNull TextView editWriteInAssetManufacturerLabel,
      @NonNull EditText editWriteInAssetManufacturerValue,
      @NonNull TextView editWriteInAssetModelLabel, @NonNull EditText editWriteInAssetModelValue,
      @NonNull TextView editWriteInAssetMyEquipmentListName,
      @NonNull TextView editWriteInAssetMyEquipmentTitle,
      @NonNull TextView editWriteInAssetNameLabel, @NonNull EditText editWriteInAssetNameValue,
      @NonNull HeaderModelSearchResultsBinding myEquipmentEditRealAssetLayout,
      @NonNull LinearLayout myEquipmentListDefaultAndSharedLayout,
      @NonNull TextView myEquipmentListDefaultLabel, @NonNull TextView myEquipmentListSharedLabel) {
    this.rootView = rootView;
    this.editAssetCancelButton = editAssetCancelButton;
    this.editAssetNotesValue = editAssetNotesValue;
    this.editAssetSaveButton = editAssetSaveButton;
    this.editAssetSnValue = editAssetSnValue;
    this.editWriteInAssetManufacturerLabel = editWriteInAssetManufacturerLabel;
    this.editWriteInAssetManufacturerValue = editWriteInAssetManufacturerValue;
    this.editWriteInAssetModelLabel = editWriteInAssetModelLabel;
    this.editWriteInAssetModelValue = editWriteInAssetModelValue;
    this.editWriteInAssetMyEquipmentListName = editWriteInAssetMyEquipmentListName;
    this.editWriteInAssetMyEquipmentTitle = editWriteInAssetMyEquipmentTitle;
    this.editWriteInAssetNameLabel = editWriteInAssetNameLabel;
    this.editWriteInAssetNameValue = editWriteInAssetNameValue;
    this.myEquipmentEditRealAssetLayout = myEquipmentEditRealAssetLayout;
    this.myEquipmentListDefaultAndSharedLayout = myEquipmentListDefaultAndSharedLayout;
    this.myEquipmentListDefaultLabel = myEquipmentListDefaultLabel;
    this.myEquipmentListSharedLabel = myEquipmentListSharedLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyEquipmentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyEquipmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the ScrollView root, not parent. parent only
    // shapes its layout params before the manual attach.
    View root = inflater.inflate(R.layout.fragment_my_equipment_edit, parent, false);
    // Requires a non-null parent when the flag is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A failure in bind surfaces after the root may already sit in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMyEquipmentEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // Leaving this block by break skips the constructor call. The block never falls through, so
    // the code after it handles only a missing view.
    missingId: {
      id = R.id.edit_asset_cancel_button;
      // The result is cast to Button on assignment, so an element of another type under this id
      // throws ClassCastException instead of being reported as missing.
      Button editAssetCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (editAssetCancelButton == null) {
        break missingId;
      }

      id = R.id.edit_asset_notes_value;
      EditText editAssetNotesValue = ViewBindings.findChildViewById(rootView, id);
      if (editAssetNotesValue == null) {
        break missingId;
      }

      id = R.id.edit_asset_save_button;
      Button editAssetSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (editAssetSaveButton == null) {
        break missingId;
      }

      id = R.id.edit_asset_sn_value;
      EditText editAssetSnValue = ViewBindings.findChildViewById(rootView, id);
      if (editAssetSnValue == null) {
        break missingId;
      }

      id = R.id.edit_write_in_asset_manufacturer_label;
      TextView editWriteInAssetManufacturerLabel = ViewBindings.findChildViewById(rootView, id);
      if (editWriteInAssetManufacturerLabel == null) {
        break missingId;
      }

      id = R.id.edit_write_in_asset_manufacturer_value;
      EditText editWriteInAssetManufacturerValue = ViewBindings.findChildViewById(rootView, id);
      if (editWriteInAssetManufacturerValue == null) {
        break missingId;
      }

      id = R.id.edit_write_in_asset_model_label;
      TextView editWriteInAssetModelLabel = ViewBindings.findChildViewById(rootView, id);
      if (editWriteInAssetModelLabel == null) {
        break missingId;
      }

      id = R.id.edit_write_in_asset_model_value;
      EditText editWriteInAssetModelValue = ViewBindings.findChildViewById(rootView, id);
      if (editWriteInAssetModelValue == null) {
        break missingId;
      }

      id = R.id.edit_write_in_asset_my_equipment_list_name;
      TextView editWriteInAssetMyEquipmentListName = ViewBindings.findChildViewById(rootView, id);
      if (editWriteInAssetMyEquipmentListName == null) {
        break missingId;
      }

      id = R.id.edit_write_in_asset_my_equipment_title;
      TextView editWriteInAssetMyEquipmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (editWriteInAssetMyEquipmentTitle == null) {
        break missingId;
      }

      id = R.id.edit_write_in_asset_name_label;
      TextView editWriteInAssetNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (editWriteInAssetNameLabel == null) {
        break missingId;
      }

      id = R.id.edit_write_in_asset_name_value;
      EditText editWriteInAssetNameValue = ViewBindings.findChildViewById(rootView, id);
      if (editWriteInAssetNameValue == null) {
        break missingId;
      }

      id = R.id.my_equipment_edit_real_asset_layout;
      // Kept as a plain View, since it is only passed on to the nested bind call.
      View myEquipmentEditRealAssetLayout = ViewBindings.findChildViewById(rootView, id);
      if (myEquipmentEditRealAssetLayout == null) {
        break missingId;
      }
      // Wraps the included subtree in its own binding, and that result, not the raw View, is what
      // the field holds. id is a local, so this call cannot change it, and the next lookup resets
      // it before its check.
      HeaderModelSearchResultsBinding binding_myEquipmentEditRealAssetLayout = HeaderModelSearchResultsBinding.bind(myEquipmentEditRealAssetLayout);

      // Lookups resume after the nested bind, so a missing view among these last three is reached
      // only if all thirteen earlier lookups found their views.
      id = R.id.my_equipment_list_default_and_shared_layout;
      LinearLayout myEquipmentListDefaultAndSharedLayout = ViewBindings.findChildViewById(rootView, id);
      if (myEquipmentListDefaultAndSharedLayout == null) {
        break missingId;
      }

      id = R.id.my_equipment_list_default_label;
      TextView myEquipmentListDefaultLabel = ViewBindings.findChildViewById(rootView, id);
      if (myEquipmentListDefaultLabel == null) {
        break missingId;
      }

      id = R.id.my_equipment_list_shared_label;
      TextView myEquipmentListSharedLabel = ViewBindings.findChildViewById(rootView, id);
      if (myEquipmentListSharedLabel == null) {
        break missingId;
      }

      // Passes binding_myEquipmentEditRealAssetLayout rather than the found View, matching the
      // field's HeaderModelSearchResultsBinding type. The ScrollView cast is unchecked.
      return new FragmentMyEquipmentEditBinding((ScrollView) rootView, editAssetCancelButton,
          editAssetNotesValue, editAssetSaveButton, editAssetSnValue,
          editWriteInAssetManufacturerLabel, editWriteInAssetManufacturerValue,
          editWriteInAssetModelLabel, editWriteInAssetModelValue,
          editWriteInAssetMyEquipmentListName, editWriteInAssetMyEquipmentTitle,
          editWriteInAssetNameLabel, editWriteInAssetNameValue, binding_myEquipmentEditRealAssetLayout,
          myEquipmentListDefaultAndSharedLayout, myEquipmentListDefaultLabel,
          myEquipmentListSharedLabel);
    }
    // Example: with edit_asset_sn_value absent, the fourth check breaks while id holds
    // R.id.edit_asset_sn_value. The message names that entry, and none of the twelve later lookups
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
