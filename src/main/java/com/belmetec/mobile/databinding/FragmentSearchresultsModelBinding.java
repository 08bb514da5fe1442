/*
 * Binds the search-results screen: a RecyclerView for results, a title, and a block of
 * equipment-list text views with their enclosing LinearLayout. Either inflate overload inflates
 * R.layout.fragment_searchresults_model and forwards to bind, which looks up each child in turn
 * and throws an exception naming the first missing ID. The private constructor runs only when all
 * six are found, so every public field is set and non-null. The root is cast to LinearLayout, so
 * the layout's top element must be one.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentSearchresultsModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView lvSearchResults;

  /**
   * Typed LinearLayout, so the layout must declare that view type for this ID, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout myEquipmentListDefaultAndSharedLayout;

  @NonNull
  public final TextView myEquipmentListDefaultLabel;

  @NonNull
  public final TextView myEquipmentListName;

  @NonNull
  public final TextView myEquipmentListSharedLabel;

  @NonNull
  public final TextView txtTitle;

  /**
   * Takes the views in the same order bind finds them; four of the parameters are TextViews, so a
   * reordered argument would compile but fill the wrong fields.
   */
  private FragmentSearchresultsModelBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView lvSearchResults,
      @NonNull LinearLayout myEquipmentListDefaultAndSharedLayout,
      @NonNull TextView myEquipmentListDefaultLabel, @NonNull TextView myEquipmentListName,
      @NonNull TextView myEquipmentListSharedLabel, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.lvSearchResults = lvSearchResults;
    this.myEquipmentListDefaultAndSharedLayout = myEquipmentListDefaultAndSharedLayout;
    this.myEquipmentListDefaultLabel = myEquipmentListDefaultLabel;
    this.myEquipmentListName = myEquipmentListName;
    this.myEquipmentListSharedLabel = myEquipmentListSharedLabel;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchresultsModelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, for callers that add the view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchresultsModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the layout params; because attachToRoot is false, the returned
    // View is the layout root either way.
    View root = inflater.inflate(R.layout.fragment_searchresults_model, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchresultsModelBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID left in id.
    int id;
    missingId: {
      id = R.id.lvSearchResults;
      // findChildViewById searches beneath rootView, so an ID set on the root itself does not
      // satisfy this lookup; a root that is not a ViewGroup finds nothing, and lvSearchResults is
      // the ID reported.
      RecyclerView lvSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (lvSearchResults == null) {
        break missingId;
      }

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

      id = R.id.my_equipment_list_name;
      TextView myEquipmentListName = ViewBindings.findChildViewById(rootView, id);
      if (myEquipmentListName == null) {
        break missingId;
      }

      id = R.id.my_equipment_list_shared_label;
      TextView myEquipmentListSharedLabel = ViewBindings.findChildViewById(rootView, id);
      if (myEquipmentListSharedLabel == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new FragmentSearchresultsModelBinding((LinearLayout) rootView, lvSearchResults,
          myEquipmentListDefaultAndSharedLayout, myEquipmentListDefaultLabel, myEquipmentListName,
          myEquipmentListSharedLabel, txtTitle);
    }
    // For example, if txtTitle alone is missing, the message ends in
    // "com.belmetec.mobile:id/txtTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
