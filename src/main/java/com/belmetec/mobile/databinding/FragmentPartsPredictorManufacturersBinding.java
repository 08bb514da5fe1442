/*
 * Binds the fragment_parts_predictor_manufacturers layout, whose root is a LinearLayout, to typed
 * fields for a list, its progress bar, two ConstraintLayouts, a dismiss image and two text views.
 * inflate creates the root without letting the inflater attach it, attaches it with addView when
 * asked, and then calls bind. bind casts the root first, then searches for six children in a fixed
 * order. The first child that is missing ends the search with a NullPointerException naming its
 * resource, so a binding is only ever built with every field set.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentPartsPredictorManufacturersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same view as rootView, taken from a single cast of the root in bind; any change through
   * llMain is a change to the root.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ListView lvList;

  @NonNull
  public final ConstraintLayout ocmChooseLayout;

  @NonNull
  public final ImageView partPredictorManufacturerDismissButton;

  @NonNull
  public final TextView partPredictorManufacturerTitle;

  @NonNull
  public final ConstraintLayout partPredictorManufacturerTitleLayout;

  @NonNull
  public final ProgressBar progressBarManufacturerList;

  @NonNull
  public final TextView textView4;

  private FragmentPartsPredictorManufacturersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMain, @NonNull ListView lvList,
      @NonNull ConstraintLayout ocmChooseLayout,
      @NonNull ImageView partPredictorManufacturerDismissButton,
      @NonNull TextView partPredictorManufacturerTitle,
      @NonNull ConstraintLayout partPredictorManufacturerTitleLayout,
      @NonNull ProgressBar progressBarManufacturerList, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.lvList = lvList;
    this.ocmChooseLayout = ocmChooseLayout;
    this.partPredictorManufacturerDismissButton = partPredictorManufacturerDismissButton;
    this.partPredictorManufacturerTitle = partPredictorManufacturerTitle;
    this.partPredictorManufacturerTitleLayout = partPredictorManufacturerTitleLayout;
    this.progressBarManufacturerList = progressBarManufacturerList;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartsPredictorManufacturersBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartsPredictorManufacturersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false returns the layout's own root with layout params
    // made for that parent; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_parts_predictor_manufacturers, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartsPredictorManufacturersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block with id set to the view that was not
    // found, so the code after it can report that view by name.
    missingId: {
      // The root is cast, not searched for, so it can never be reported as missing; a root of
      // another type throws ClassCastException here before any lookup.
      LinearLayout llMain = (LinearLayout) rootView;

      // Children are checked in this order and the first missing one wins: if both lvList and
      // textView4 were absent, only lvList would be reported.
      id = R.id.lvList;
      ListView lvList = ViewBindings.findChildViewById(rootView, id);
      if (lvList == null) {
        break missingId;
      }

      id = R.id.ocmChooseLayout;
      ConstraintLayout ocmChooseLayout = ViewBindings.findChildViewById(rootView, id);
      if (ocmChooseLayout == null) {
        break missingId;
      }

      id = R.id.partPredictorManufacturerDismissButton;
      ImageView partPredictorManufacturerDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (partPredictorManufacturerDismissButton == null) {
        break missingId;
      }

      id = R.id.partPredictorManufacturerTitle;
      TextView partPredictorManufacturerTitle = ViewBindings.findChildViewById(rootView, id);
      if (partPredictorManufacturerTitle == null) {
        break missingId;
      }

      // The id is written in snake case unlike the field name, so a failure here reports
      // id/part_predictor_manufacturer_title_layout.
      id = R.id.part_predictor_manufacturer_title_layout;
      ConstraintLayout partPredictorManufacturerTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (partPredictorManufacturerTitleLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar_manufacturer_list;
      ProgressBar progressBarManufacturerList = ViewBindings.findChildViewById(rootView, id);
      if (progressBarManufacturerList == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Only reached when all six lookups returned views, which is what lets every field be marked
      // non-null.
      return new FragmentPartsPredictorManufacturersBinding((LinearLayout) rootView, llMain, lvList,
          ocmChooseLayout, partPredictorManufacturerDismissButton, partPredictorManufacturerTitle,
          partPredictorManufacturerTitleLayout, progressBarManufacturerList, textView4);
    }
    // getResourceName gives the package:type/entry form of the id, which makes the exception
    // message readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
