/*
 * Binds the fragment_my_equipment layout, whose root is a ConstraintLayout, to typed fields. These
 * cover a floating add button, a share image, list-name and label texts, an empty-list text, a
 * RecyclerView and a title. inflate creates the tree detached, adds it to parent only on request,
 * and hands it to bind. bind checks nine children in a fixed order and either builds the binding
 * or throws, naming the first missing id. The root itself is taken by cast, not by lookup.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.belmetec.mobile.R;

/**
 * Instances come only from bind through the private constructor, so no field is ever null.
 */
public final class FragmentMyEquipmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton addEquipmentFab;

  @NonNull
  public final ImageView imgShareList;

  /**
   * Typed as LinearLayout, so bind's assignment fails with ClassCastException if the element with
   * this id is not a LinearLayout.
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
  public final TextView myEquipmentNoItems;

  /**
   * Only a reference to the list view is held; this class sets neither its adapter nor its layout
   * manager.
   */
  @NonNull
  public final RecyclerView myEquipmentRecyclerview;

  @NonNull
  public final TextView myEquipmentTitle;

  private FragmentMyEquipmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton addEquipmentFab, @NonNull ImageView imgShareList,
      @NonNull LinearLayout myEquipmentListDefaultAndSharedLayout,
      @NonNull TextView myEquipmentListDefaultLabel, @NonNull TextView myEquipmentListName,
      @NonNull TextView myEquipmentListSharedLabel, @NonNull TextView myEquipmentNoItems,
      @NonNull RecyclerView myEquipmentRecyclerview, @NonNull TextView myEquipmentTitle) {
    this.rootView = rootView;
    this.addEquipmentFab = addEquipmentFab;
    this.imgShareList = imgShareList;
    this.myEquipmentListDefaultAndSharedLayout = myEquipmentListDefaultAndSharedLayout;
    this.myEquipmentListDefaultLabel = myEquipmentListDefaultLabel;
    this.myEquipmentListName = myEquipmentListName;
    this.myEquipmentListSharedLabel = myEquipmentListSharedLabel;
    this.myEquipmentNoItems = myEquipmentNoItems;
    this.myEquipmentRecyclerview = myEquipmentRecyclerview;
    this.myEquipmentTitle = myEquipmentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root. parent only supplies
    // layout params until the addView below.
    View root = inflater.inflate(R.layout.fragment_my_equipment, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may throw after the root was already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMyEquipmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // The block either returns the binding or breaks out, so the lines after it run only on a
    // failed lookup.
    missingId: {
      id = R.id.add_equipment_fab;
      // The generic result is cast to ExtendedFloatingActionButton on assignment, so the element
      // under this id must be that Material component or a subclass of it.
      ExtendedFloatingActionButton addEquipmentFab = ViewBindings.findChildViewById(rootView, id);
      if (addEquipmentFab == null) {
        break missingId;
      }

      id = R.id.imgShareList;
      ImageView imgShareList = ViewBindings.findChildViewById(rootView, id);
      if (imgShareList == null) {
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

      id = R.id.my_equipment_no_items;
      TextView myEquipmentNoItems = ViewBindings.findChildViewById(rootView, id);
      if (myEquipmentNoItems == null) {
        break missingId;
      }

      id = R.id.my_equipment_recyclerview;
      RecyclerView myEquipmentRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (myEquipmentRecyclerview == null) {
        break missingId;
      }

      id = R.id.my_equipment_title;
      TextView myEquipmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (myEquipmentTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast is unchecked, so a root that is not
      // a ConstraintLayout fails here with ClassCastException.
      return new FragmentMyEquipmentBinding((ConstraintLayout) rootView, addEquipmentFab,
          imgShareList, myEquipmentListDefaultAndSharedLayout, myEquipmentListDefaultLabel,
          myEquipmentListName, myEquipmentListSharedLabel, myEquipmentNoItems,
          myEquipmentRecyclerview, myEquipmentTitle);
    }
    // If, say, my_equipment_recyclerview were absent, id still holds
    // R.id.my_equipment_recyclerview. The message then ends with that entry's resource name, and
    // my_equipment_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
