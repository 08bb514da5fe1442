/*
 * Holds typed references to the header_model_search_results layout: a LinearLayout root with one
 * ImageView and seven TextViews. inflate builds the tree and hands it to bind, which resolves the
 * eight children by ID in a fixed order and constructs the binding only when all are found. Every
 * field is final and set once in the private constructor, so a binding returned by bind or inflate
 * always has all of its references present for the life of the view.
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

public final class HeaderModelSearchResultsBinding implements ViewBinding {
  /**
   * The inflated root, exposed through getRoot. It is cast, never searched by ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivModel;

  @NonNull
  public final TextView searchResultsMyEquipmentNotesLabel;

  @NonNull
  public final TextView searchResultsMyEquipmentNotesValue;

  @NonNull
  public final TextView searchResultsMyEquipmentSnLabel;

  @NonNull
  public final TextView searchResultsMyEquipmentSnValue;

  @NonNull
  public final TextView txtManufacturerName;

  @NonNull
  public final TextView txtModelName;

  @NonNull
  public final TextView txtSearchTitle;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   */
  private HeaderModelSearchResultsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivModel, @NonNull TextView searchResultsMyEquipmentNotesLabel,
      @NonNull TextView searchResultsMyEquipmentNotesValue,
      @NonNull TextView searchResultsMyEquipmentSnLabel,
      @NonNull TextView searchResultsMyEquipmentSnValue, @NonNull TextView txtManufacturerName,
      @NonNull TextView txtModelName, @NonNull TextView txtSearchTitle) {
    this.rootView = rootView;
    this.ivModel = ivModel;
    this.searchResultsMyEquipmentNotesLabel = searchResultsMyEquipmentNotesLabel;
    this.searchResultsMyEquipmentNotesValue = searchResultsMyEquipmentNotesValue;
    this.searchResultsMyEquipmentSnLabel = searchResultsMyEquipmentSnLabel;
    this.searchResultsMyEquipmentSnValue = searchResultsMyEquipmentSnValue;
    this.txtManufacturerName = txtManufacturerName;
    this.txtModelName = txtModelName;
    this.txtSearchTitle = txtSearchTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderModelSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters for the root, so
    // whoever later adds getRoot to a parent supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderModelSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to addView below, so the tree is complete before bind searches it.
    // A true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.header_model_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderModelSearchResultsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and the first null stops the search, so only one missing
    // view is reported even if several are absent. For example, if txtModelName and txtSearchTitle
    // are both missing, id still holds R.id.txtModelName at the break and txtSearchTitle is never
    // looked up.
    missingId: {
      id = R.id.ivModel;
      ImageView ivModel = ViewBindings.findChildViewById(rootView, id);
      if (ivModel == null) {
        break missingId;
      }

      id = R.id.search_results_my_equipment_notes_label;
      TextView searchResultsMyEquipmentNotesLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsMyEquipmentNotesLabel == null) {
        break missingId;
      }

      id = R.id.search_results_my_equipment_notes_value;
      TextView searchResultsMyEquipmentNotesValue = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsMyEquipmentNotesValue == null) {
        break missingId;
      }

      id = R.id.search_results_my_equipment_sn_label;
      TextView searchResultsMyEquipmentSnLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsMyEquipmentSnLabel == null) {
        break missingId;
      }

      id = R.id.search_results_my_equipment_sn_value;
      TextView searchResultsMyEquipmentSnValue = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsMyEquipmentSnValue == null) {
        break missingId;
      }

      id = R.id.txtManufacturerName;
      TextView txtManufacturerName = ViewBindings.findChildViewById(rootView, id);
      if (txtManufacturerName == null) {
        break missingId;
      }

      id = R.id.txtModelName;
      TextView txtModelName = ViewBindings.findChildViewById(rootView, id);
      if (txtModelName == null) {
        break missingId;
      }

      id = R.id.txtSearchTitle;
      TextView txtSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight lookups succeed, so a missing child
      // is reported before a wrong root type could raise ClassCastException.
      return new HeaderModelSearchResultsBinding((LinearLayout) rootView, ivModel,
          searchResultsMyEquipmentNotesLabel, searchResultsMyEquipmentNotesValue,
          searchResultsMyEquipmentSnLabel, searchResultsMyEquipmentSnValue, txtManufacturerName,
          txtModelName, txtSearchTitle);
    }
    // getResourceName turns the int ID back into its package:type/entry name for the message. The
    // failure surfaces as a NullPointerException, not as a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
