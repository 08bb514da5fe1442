/*
 * Binds the fragment_part_predictor_models layout, holding typed references to its child views,
 * with the LinearLayout root also exposed as llMain. One of those views is an included header,
 * which is wrapped in a nested HeaderFilterBinding. inflate produces the tree and passes it to
 * bind. bind resolves the ids one at a time in a fixed order and calls the private constructor
 * only after all eight lookups succeed. The first lookup that returns null stops the rest, and its
 * id is reported in a NullPointerException.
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
import com.belmetec.mobile.framework.widget.OverThresholdModelSearchView;

public final class FragmentPartPredictorModelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The included view itself is not stored here, only the binding that bind builds from it.
   */
  @NonNull
  public final HeaderFilterBinding includedHeaderFilter;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ListView lvList;

  @NonNull
  public final ImageView partPredictorModelsDismissButton;

  /**
   * Typed as the app's own view class, and the generic lookup in bind is cast to it on assignment,
   * so a view of another class under this id fails with ClassCastException there.
   */
  @NonNull
  public final OverThresholdModelSearchView partPredictorModelsOverThresholdSearchView;

  @NonNull
  public final TextView partPredictorModelsTitle;

  @NonNull
  public final ConstraintLayout partPredictorModelsTitleLayout;

  @NonNull
  public final ProgressBar progressBarModelList;

  @NonNull
  public final TextView textviewMatchingModels;

  private FragmentPartPredictorModelsBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderFilterBinding includedHeaderFilter, @NonNull LinearLayout llMain,
      @NonNull ListView lvList, @NonNull ImageView partPredictorModelsDismissButton,
      @NonNull OverThresholdModelSearchView partPredictorModelsOverThresholdSearchView,
      @NonNull TextView partPredictorModelsTitle,
      @NonNull ConstraintLayout partPredictorModelsTitleLayout,
      @NonNull ProgressBar progressBarModelList, @NonNull TextView textviewMatchingModels) {
    this.rootView = rootView;
    this.includedHeaderFilter = includedHeaderFilter;
    this.llMain = llMain;
    this.lvList = lvList;
    this.partPredictorModelsDismissButton = partPredictorModelsDismissButton;
    this.partPredictorModelsOverThresholdSearchView = partPredictorModelsOverThresholdSearchView;
    this.partPredictorModelsTitle = partPredictorModelsTitle;
    this.partPredictorModelsTitleLayout = partPredictorModelsTitleLayout;
    this.progressBarModelList = progressBarModelList;
    this.textviewMatchingModels = textviewMatchingModels;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartPredictorModelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartPredictorModelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout's own root rather than the
    // parent, which bind needs as its cast target.
    View root = inflater.inflate(R.layout.fragment_part_predictor_models, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartPredictorModelsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // The include is resolved first, so a layout missing both it and lvList reports
      // included_header_filter.
      id = R.id.included_header_filter;
      View includedHeaderFilter = ViewBindings.findChildViewById(rootView, id);
      if (includedHeaderFilter == null) {
        break missingId;
      }
      // Any exception from HeaderFilterBinding.bind propagates from here before the later ids are
      // checked.
      HeaderFilterBinding binding_includedHeaderFilter = HeaderFilterBinding.bind(includedHeaderFilter);

      // No lookup here: llMain is the root itself, and a root that is not a LinearLayout fails
      // this cast.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.lvList;
      ListView lvList = ViewBindings.findChildViewById(rootView, id);
      if (lvList == null) {
        break missingId;
      }

      id = R.id.partPredictorModelsDismissButton;
      ImageView partPredictorModelsDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (partPredictorModelsDismissButton == null) {
        break missingId;
      }

      id = R.id.part_predictor_models_over_threshold_search_view;
      OverThresholdModelSearchView partPredictorModelsOverThresholdSearchView = ViewBindings.findChildViewById(rootView, id);
      if (partPredictorModelsOverThresholdSearchView == null) {
        break missingId;
      }

      id = R.id.partPredictorModelsTitle;
      TextView partPredictorModelsTitle = ViewBindings.findChildViewById(rootView, id);
      if (partPredictorModelsTitle == null) {
        break missingId;
      }

      id = R.id.part_predictor_models_title_layout;
      ConstraintLayout partPredictorModelsTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (partPredictorModelsTitleLayout == null) {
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

      // rootView is cast again for the first constructor argument, so rootView and llMain hold the
      // same LinearLayout.
      return new FragmentPartPredictorModelsBinding((LinearLayout) rootView,
          binding_includedHeaderFilter, llMain, lvList, partPredictorModelsDismissButton,
          partPredictorModelsOverThresholdSearchView, partPredictorModelsTitle,
          partPredictorModelsTitleLayout, progressBarModelList, textviewMatchingModels);
    }
    // For example, with only the ProgressBar absent, the first six lookups succeed, id holds
    // R.id.progress_bar_model_list, textview_matching_models is never searched for, and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
