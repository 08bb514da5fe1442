/*
 * Gives typed access to the fits-model layout: a custom search view, a list, a progress bar, a
 * text view and two included sub-layouts, each wrapped in its own binding. inflate builds the tree
 * from R.layout.fragment_fits_model and passes it to bind. bind looks up each required child by
 * ID, hands the two include roots to HeaderFilterBinding.bind and
 * ViewHeaderSectionWithDismissBinding.bind, and builds the binding only after every step has
 * succeeded. A missing ID at this level ends in a NullPointerException naming it.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.widget.OverThresholdModelSearchView;

public final class FragmentFitsModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OverThresholdModelSearchView fitsModelsOverThresholdSearchView;

  /**
   * A nested binding for the included header-filter view. Children inside the include are reached
   * through it, not through fields of this class.
   */
  @NonNull
  public final HeaderFilterBinding includedHeaderFilter;

  @NonNull
  public final ViewHeaderSectionWithDismissBinding includedViewHeaderSectionWithDismiss;

  /**
   * The same LinearLayout as the root, because bind reuses the root view for it.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ListView lvList;

  @NonNull
  public final ProgressBar progressBarModelList;

  @NonNull
  public final TextView textviewMatchingModels;

  private FragmentFitsModelBinding(@NonNull LinearLayout rootView,
      @NonNull OverThresholdModelSearchView fitsModelsOverThresholdSearchView,
      @NonNull HeaderFilterBinding includedHeaderFilter,
      @NonNull ViewHeaderSectionWithDismissBinding includedViewHeaderSectionWithDismiss,
      @NonNull LinearLayout llMain, @NonNull ListView lvList,
      @NonNull ProgressBar progressBarModelList, @NonNull TextView textviewMatchingModels) {
    this.rootView = rootView;
    this.fitsModelsOverThresholdSearchView = fitsModelsOverThresholdSearchView;
    this.includedHeaderFilter = includedHeaderFilter;
    this.includedViewHeaderSectionWithDismiss = includedViewHeaderSectionWithDismiss;
    this.llMain = llMain;
    this.lvList = lvList;
    this.progressBarModelList = progressBarModelList;
    this.textviewMatchingModels = textviewMatchingModels;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFitsModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFitsModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, which bind casts to LinearLayout. A non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_fits_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFitsModelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fits_models_over_threshold_search_view;
      OverThresholdModelSearchView fitsModelsOverThresholdSearchView = ViewBindings.findChildViewById(rootView, id);
      if (fitsModelsOverThresholdSearchView == null) {
        break missingId;
      }

      id = R.id.included_header_filter;
      // The include is found first as a plain View, and its children are then resolved by the
      // nested bind.
      View includedHeaderFilter = ViewBindings.findChildViewById(rootView, id);
      if (includedHeaderFilter == null) {
        break missingId;
      }
      // Any exception thrown by HeaderFilterBinding.bind is not caught here and propagates
      // straight out of this bind, skipping the missingId message below.
      HeaderFilterBinding binding_includedHeaderFilter = HeaderFilterBinding.bind(includedHeaderFilter);

      id = R.id.included_view_header_section_with_dismiss;
      View includedViewHeaderSectionWithDismiss = ViewBindings.findChildViewById(rootView, id);
      if (includedViewHeaderSectionWithDismiss == null) {
        break missingId;
      }
      // Treated the same way as the header filter: the include root is found first, then passed to
      // its own binding's bind.
      ViewHeaderSectionWithDismissBinding binding_includedViewHeaderSectionWithDismiss = ViewHeaderSectionWithDismissBinding.bind(includedViewHeaderSectionWithDismiss);

      // llMain needs no lookup because it is the root view. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.lvList;
      ListView lvList = ViewBindings.findChildViewById(rootView, id);
      if (lvList == null) {
        break missingId;
      }

      id = R.id.progress_bar_model_list;
      ProgressBar progressBarModelList = ViewBindings.findChildViewById(rootView, id);
      if (progressBarModelList == null) {
        break missingId;
      }

      id = R.id.textview_matching_models;
      TextView textviewMatchingModels = ViewBindings.findChildViewById(rootView, id);
      if (textviewMatchingModels == null) {
        break missingId;
      }

      // Reached only when all lookups and both nested binds have succeeded.
      return new FragmentFitsModelBinding((LinearLayout) rootView, fitsModelsOverThresholdSearchView,
          binding_includedHeaderFilter, binding_includedViewHeaderSectionWithDismiss, llMain, lvList,
          progressBarModelList, textviewMatchingModels);
    }
    // Checks stop at the first failure. If both lvList and progress_bar_model_list are missing,
    // only lvList is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
