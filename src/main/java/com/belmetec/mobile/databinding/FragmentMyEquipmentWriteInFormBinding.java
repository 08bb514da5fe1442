/*
 * Holds direct references to the views of the equipment write-in form layout, so callers can read
 * and change them without repeated id lookups. An instance comes either from inflate, which builds
 * R.layout.fragment_my_equipment_write_in_form and passes the new tree to bind, or from calling
 * bind on a tree the caller already has. bind resolves twenty-seven ids in a fixed order and
 * either fills every public field or throws. As a result, a binding never holds a null view. The
 * root ScrollView is kept private and is reached only through getRoot.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentMyEquipmentWriteInFormBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the view it receives to that type before storing it
   * here.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is set exactly once, by the constructor, from a view that bind has already
   * found, so none is null for the life of the binding. The views stay owned by the layout tree;
   * this object only points into it.
   */
  @NonNull
  public final ConstraintLayout addToListFormLayout;

  @NonNull
  public final TextView addToListListNameLabel;

  @NonNull
  public final LinearLayout addToListListNameLayout;

  /**
   * The EditText fields are where the typed values live; callers read or set their text through
   * these references, and nothing in this class touches that text.
   */
  @NonNull
  public final EditText addToListListNameValue;

  @NonNull
  public final ConstraintLayout addToListManModelLayout;

  @NonNull
  public final TextView addToListManufacturerLabel;

  @NonNull
  public final EditText addToListManufacturerValue;

  @NonNull
  public final TextView addToListModelLabel;

  @NonNull
  public final EditText addToListModelValue;

  @NonNull
  public final TextView addToListNameLabel;

  @NonNull
  public final TextView addToListNameOptionalLabel;

  @NonNull
  public final EditText addToListNameValue;

  @NonNull
  public final TextView addToListNotesLabel;

  @NonNull
  public final TextView addToListNotesOptionalLabel;

  @NonNull
  public final EditText addToListNotesValue;

  @NonNull
  public final TextView addToListSerialLabel;

  @NonNull
  public final TextView addToListSerialOptionalLabel;

  @NonNull
  public final EditText addToListSerialValue;

  @NonNull
  public final Button addToListSubmitButton;

  @NonNull
  public final TextView addToListTitle;

  @NonNull
  public final ConstraintLayout addToListWriteInExpandedLayout;

  /**
   * This image view and the expanded layout above it are bound as separate, unrelated fields. Any
   * toggling between them has to be done by whoever holds the binding, since nothing here links
   * them.
   */
  @NonNull
  public final AppCompatImageView addToListWriteInToggle;

  @NonNull
  public final TextView editListCantFindLabel;

  @NonNull
  public final TextView editListDetailsOptionalLabel;

  @NonNull
  public final ConstraintLayout editListDetailsScrollerContainedLayout;

  @NonNull
  public final TextView editListSearchBelmeTecLabel;

  @NonNull
  public final TextView editListSelectManModelLabel;

  /**
   * Private, so instances only come from bind, which checks every argument for null before
   * calling. Parameters follow the same order as the lookups in bind.
   */
  private FragmentMyEquipmentWriteInFormBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout addToListFormLayout, @NonNull TextView addToListListNameLabel,
      @NonNull LinearLayout addToListListNameLayout, @NonNull EditText addToListListNameValue,
      @NonNull ConstraintLayout addToListManModelLayout,
      @NonNull TextView addToListManufacturerLabel,
      @NonNull EditText addToListManufacturerValue, @NonNull TextView addToListModelLabel,
      @NonNull EditText addToListModelValue, @NonNull TextView addToListNameLabel,
      @NonNull TextView addToListNameOptionalLabel, @NonNull EditText addToListNameValue,
      @NonNull TextView addToListNotesLabel, @NonNull TextView addToListNotesOptionalLabel,
      @NonNull EditText addToListNotesValue, @NonNull TextView addToListSerialLabel,
      @NonNull TextView addToListSerialOptionalLabel, @NonNull EditText addToListSerialValue,
      @NonNull Button addToListSubmitButton, @NonNull TextView addToListTitle,
      @NonNull ConstraintLayout addToListWriteInExpandedLayout,
      @NonNull AppCompatImageView addToListWriteInToggle,
      @NonNull TextView editListCantFindLabel, @NonNull TextView editListDetailsOptionalLabel,
      @NonNull ConstraintLayout editListDetailsScrollerContainedLayout,
      @NonNull TextView editListSearchBelmeTecLabel,
      @NonNull TextView editListSelectManModelLabel) {
    // Plain stores with no checks of their own; the non-null promise of the fields rests entirely
    // on bind having rejected missing views first.
    this.rootView = rootView;
    this.addToListFormLayout = addToListFormLayout;
    this.addToListListNameLabel = addToListListNameLabel;
    this.addToListListNameLayout = addToListListNameLayout;
    this.addToListListNameValue = addToListListNameValue;
    this.addToListManModelLayout = addToListManModelLayout;
    this.addToListManufacturerLabel = addToListManufacturerLabel;
    this.addToListManufacturerValue = addToListManufacturerValue;
    this.addToListModelLabel = addToListModelLabel;
    this.addToListModelValue = addToListModelValue;
    this.addToListNameLabel = addToListNameLabel;
    this.addToListNameOptionalLabel = addToListNameOptionalLabel;
    this.addToListNameValue = addToListNameValue;
    this.addToListNotesLabel = addToListNotesLabel;
    this.addToListNotesOptionalLabel = addToListNotesOptionalLabel;
    this.addToListNotesValue = addToListNotesValue;
    this.addToListSerialLabel = addToListSerialLabel;
    this.addToListSerialOptionalLabel = addToListSerialOptionalLabel;
    this.addToListSerialValue = addToListSerialValue;
    this.addToListSubmitButton = addToListSubmitButton;
    this.addToListTitle = addToListTitle;
    this.addToListWriteInExpandedLayout = addToListWriteInExpandedLayout;
    this.addToListWriteInToggle = addToListWriteInToggle;
    this.editListCantFindLabel = editListCantFindLabel;
    this.editListDetailsOptionalLabel = editListDetailsOptionalLabel;
    this.editListDetailsScrollerContainedLayout = editListDetailsScrollerContainedLayout;
    this.editListSearchBelmeTecLabel = editListSearchBelmeTecLabel;
    this.editListSelectManModelLabel = editListSelectManModelLabel;
  }

  /**
   * Returns the same object that bind received, typed as ScrollView instead of plain View so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's layout parameters from the
   * XML are not resolved against any container, and the tree is left unattached.
   */
  @NonNull
  public static FragmentMyEquipmentWriteInFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to the inflater only to supply layout parameters. Attaching is a separate
   * step, so when attachToParent is true, parent must be non-null because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentMyEquipmentWriteInFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the inflater returns this layout's own root rather than
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_my_equipment_write_in_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing id throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ScrollView and that contains all twenty-seven ids; each
   * lookup goes through ViewBindings.findChildViewById on rootView.
   */
  @NonNull
  public static FragmentMyEquipmentWriteInFormBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the return. Since id is
    // assigned just before each lookup, it still names the failed view when the throw below runs.
    // Example: if add_to_list_model_value is absent, the first eight lookups succeed, and id
    // equals R.id.add_to_list_model_value at the throw.
    missingId: {
      id = R.id.add_to_list_form_layout;
      // findChildViewById is generic, so the target variable fixes the view type. A view with the
      // right id but the wrong class fails here with ClassCastException, not with the missing-view
      // error.
      ConstraintLayout addToListFormLayout = ViewBindings.findChildViewById(rootView, id);
      if (addToListFormLayout == null) {
        // Breaking here skips every later lookup, so if several ids are missing, only the earliest
        // in this order is reported.
        break missingId;
      }

      id = R.id.add_to_list_list_name_label;
      TextView addToListListNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (addToListListNameLabel == null) {
        break missingId;
      }

      id = R.id.add_to_list_list_name_layout;
      LinearLayout addToListListNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (addToListListNameLayout == null) {
        break missingId;
      }

      id = R.id.add_to_list_list_name_value;
      EditText addToListListNameValue = ViewBindings.findChildViewById(rootView, id);
      if (addToListListNameValue == null) {
        break missingId;
      }

      id = R.id.add_to_list_man_model_layout;
      ConstraintLayout addToListManModelLayout = ViewBindings.findChildViewById(rootView, id);
      if (addToListManModelLayout == null) {
        break missingId;
      }

      id = R.id.add_to_list_manufacturer_label;
      TextView addToListManufacturerLabel = ViewBindings.findChildViewById(rootView, id);
      if (addToListManufacturerLabel == null) {
        break missingId;
      }

      id = R.id.add_to_list_manufacturer_value;
      EditText addToListManufacturerValue = ViewBindings.findChildViewById(rootView, id);
      if (addToListManufacturerValue == null) {
        break missingId;
      }

      id = R.id.add_to_list_model_label;
      TextView addToListModelLabel = ViewBindings.findChildViewById(rootView, id);
      if (addToListModelLabel == null) {
        break missingId;
      }

      id = R.id.add_to_list_model_value;
      EditText addToListModelValue = ViewBindings.findChildViewById(rootView, id);
      if (addToListModelValue == null) {
        break missingId;
      }

      id = R.id.add_to_list_name_label;
      TextView addToListNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (addToListNameLabel == null) {
        break missingId;
      }

      id = R.id.add_to_list_name_optional_label;
      TextView addToListNameOptionalLabel = ViewBindings.findChildViewById(rootView, id);
      if (addToListNameOptionalLabel == null) {
        break missingId;
      }

      id = R.id.add_to_list_name_value;
      EditText addToListNameValue = ViewBindings.findChildViewById(rootView, id);
      if (addToListNameValue == null) {
        break missingId;
      }

      id = R.id.add_to_list_notes_label;
      TextView addToListNotesLabel = ViewBindings.findChildViewById(rootView, id);
      if (addToListNotesLabel == null) {
        break missingId;
      }

      id = R.id.add_to_list_notes_optional_label;
      TextView addToListNotesOptionalLabel = ViewBindings.findChildViewById(rootView, id);
      if (addToListNotesOptionalLabel == null) {
        break missingId;
      }

      id = R.id.add_to_list_notes_value;
      EditText addToListNotesValue = ViewBindings.findChildViewById(rootView, id);
      if (addToListNotesValue == null) {
        break missingId;
      }

      id = R.id.add_to_list_serial_label;
      TextView addToListSerialLabel = ViewBindings.findChildViewById(rootView, id);
      if (addToListSerialLabel == null) {
        break missingId;
      }

      id = R.id.add_to_list_serial_optional_label;
      TextView addToListSerialOptionalLabel = ViewBindings.findChildViewById(rootView, id);
      if (addToListSerialOptionalLabel == null) {
        break missingId;
      }

      id = R.id.add_to_list_serial_value;
      EditText addToListSerialValue = ViewBindings.findChildViewById(rootView, id);
      if (addToListSerialValue == null) {
        break missingId;
      }

      id = R.id.add_to_list_submit_button;
      Button addToListSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (addToListSubmitButton == null) {
        break missingId;
      }

      id = R.id.add_to_list_title;
      TextView addToListTitle = ViewBindings.findChildViewById(rootView, id);
      if (addToListTitle == null) {
        break missingId;
      }

      id = R.id.add_to_list_write_in_expanded_layout;
      ConstraintLayout addToListWriteInExpandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (addToListWriteInExpandedLayout == null) {
        break missingId;
      }

      id = R.id.add_to_list_write_in_toggle;
      AppCompatImageView addToListWriteInToggle = ViewBindings.findChildViewById(rootView, id);
      if (addToListWriteInToggle == null) {
        break missingId;
      }

      // The edit_list ids are required in exactly the same way as the add_to_list ones; the prefix
      // has no effect on the lookup.
      id = R.id.edit_list_cant_find_label;
      TextView editListCantFindLabel = ViewBindings.findChildViewById(rootView, id);
      if (editListCantFindLabel == null) {
        break missingId;
      }

      id = R.id.edit_list_details_optional_label;
      TextView editListDetailsOptionalLabel = ViewBindings.findChildViewById(rootView, id);
      if (editListDetailsOptionalLabel == null) {
        break missingId;
      }

      id = R.id.edit_list_details_scroller_contained_layout;
      ConstraintLayout editListDetailsScrollerContainedLayout = ViewBindings.findChildViewById(rootView, id);
      if (editListDetailsScrollerContainedLayout == null) {
        break missingId;
      }

      id = R.id.edit_list_search_parts_town_label;
      TextView editListSearchBelmeTecLabel = ViewBindings.findChildViewById(rootView, id);
      if (editListSearchBelmeTecLabel == null) {
        break missingId;
      }

      id = R.id.edit_list_select_man_model_label;
      TextView editListSelectManModelLabel = ViewBindings.findChildViewById(rootView, id);
      if (editListSelectManModelLabel == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed. So a root that is not a ScrollView raises
      // ClassCastException rather than the missing-view error, even when every child was found.
      return new FragmentMyEquipmentWriteInFormBinding((ScrollView) rootView, addToListFormLayout,
          addToListListNameLabel, addToListListNameLayout, addToListListNameValue,
          addToListManModelLayout, addToListManufacturerLabel, addToListManufacturerValue,
          addToListModelLabel, addToListModelValue, addToListNameLabel, addToListNameOptionalLabel,
          addToListNameValue, addToListNotesLabel, addToListNotesOptionalLabel, addToListNotesValue,
          addToListSerialLabel, addToListSerialOptionalLabel, addToListSerialValue,
          addToListSubmitButton, addToListTitle, addToListWriteInExpandedLayout,
          addToListWriteInToggle, editListCantFindLabel, editListDetailsOptionalLabel,
          editListDetailsScrollerContainedLayout, editListSearchBelmeTecLabel,
          editListSelectManModelLabel);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message names the view as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not forced to catch it. The message is the fixed prefix followed
    // directly by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
