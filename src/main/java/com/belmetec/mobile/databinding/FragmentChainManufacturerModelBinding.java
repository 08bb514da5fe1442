/*
 * Holds typed references to the views of the manufacturer model screen: a tab bar, the model list,
 * a search view, and a choose panel with an exit image, a no-results panel and several text views.
 * An instance is created either through inflate, which builds the view tree and passes it to bind,
 * or through bind called directly on an existing tree. bind resolves twelve references, eleven by
 * id lookup and one as the root itself. It either returns a fully populated instance or throws, so
 * no field is left null.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.widget.ChainTabBar;
import com.belmetec.mobile.framework.widget.OverThresholdModelSearchView;

public final class FragmentChainManufacturerModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChainTabBar chainManModelTabBar;

  /**
   * Refers to the same LinearLayout as rootView, not to a separate child view.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ListView lvList;

  @NonNull
  public final OverThresholdModelSearchView manufacturerModelsOverThresholdSearchView;

  @NonNull
  public final ConstraintLayout ocmChooseLayout;

  @NonNull
  public final ImageView ocmExit;

  @NonNull
  public final LinearLayout ocmNoResultsLayout;

  @NonNull
  public final TextView ocmOEMText;

  @NonNull
  public final TextView ocmViewAllText;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textviewMatchingModels;

  @NonNull
  public final TextView txtHeader;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentChainManufacturerModelBinding(@NonNull LinearLayout rootView,
      @NonNull ChainTabBar chainManModelTabBar, @NonNull LinearLayout llMain,
      @NonNull ListView lvList,
      @NonNull OverThresholdModelSearchView manufacturerModelsOverThresholdSearchView,
      @NonNull ConstraintLayout ocmChooseLayout, @NonNull ImageView ocmExit,
      @NonNull LinearLayout ocmNoResultsLayout, @NonNull TextView ocmOEMText,
      @NonNull TextView ocmViewAllText, @NonNull TextView textView4,
      @NonNull TextView textviewMatchingModels, @NonNull TextView txtHeader) {
    this.rootView = rootView;
    this.chainManModelTabBar = chainManModelTabBar;
    this.llMain = llMain;
    this.lvList = lvList;
    this.manufacturerModelsOverThresholdSearchView = manufacturerModelsOverThresholdSearchView;
    this.ocmChooseLayout = ocmChooseLayout;
    this.ocmExit = ocmExit;
    this.ocmNoResultsLayout = ocmNoResultsLayout;
    this.ocmOEMText = ocmOEMText;
    this.ocmViewAllText = ocmViewAllText;
    this.textView4 = textView4;
    this.textviewMatchingModels = textviewMatchingModels;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChainManufacturerModelBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root gets no parent-derived layout params and
    // stays detached until the caller places getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChainManufacturerModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout root; attaching is done
    // below only when asked, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chain_manufacturer_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChainManufacturerModelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before searching, so when one fails and breaks out, id names exactly
    // that view, and the later lookups are skipped.
    missingId: {
      id = R.id.chain_man_model_tab_bar;
      ChainTabBar chainManModelTabBar = ViewBindings.findChildViewById(rootView, id);
      if (chainManModelTabBar == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root of another type throws
      // ClassCastException before the remaining views are searched.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.lvList;
      ListView lvList = ViewBindings.findChildViewById(rootView, id);
      if (lvList == null) {
        break missingId;
      }

      id = R.id.manufacturer_models_over_threshold_search_view;
      OverThresholdModelSearchView manufacturerModelsOverThresholdSearchView = ViewBindings.findChildViewById(rootView, id);
      if (manufacturerModelsOverThresholdSearchView == null) {
        break missingId;
      }

      id = R.id.ocmChooseLayout;
      ConstraintLayout ocmChooseLayout = ViewBindings.findChildViewById(rootView, id);
      if (ocmChooseLayout == null) {
        break missingId;
      }

      id = R.id.ocmExit;
      ImageView ocmExit = ViewBindings.findChildViewById(rootView, id);
      if (ocmExit == null) {
        break missingId;
      }

      id = R.id.ocmNoResultsLayout;
      LinearLayout ocmNoResultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ocmNoResultsLayout == null) {
        break missingId;
      }

      id = R.id.ocmOEMText;
      TextView ocmOEMText = ViewBindings.findChildViewById(rootView, id);
      if (ocmOEMText == null) {
        break missingId;
      }

      id = R.id.ocm_viewAllText;
      TextView ocmViewAllText = ViewBindings.findChildViewById(rootView, id);
      if (ocmViewAllText == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textview_matching_models;
      TextView textviewMatchingModels = ViewBindings.findChildViewById(rootView, id);
      if (textviewMatchingModels == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      // All eleven looked-up views were found, so every @NonNull field receives a real view.
      return new FragmentChainManufacturerModelBinding((LinearLayout) rootView, chainManModelTabBar,
          llMain, lvList, manufacturerModelsOverThresholdSearchView, ocmChooseLayout, ocmExit,
          ocmNoResultsLayout, ocmOEMText, ocmViewAllText, textView4, textviewMatchingModels,
          txtHeader);
    }
    // Converts the numeric id to its resource name, e.g. the name of R.id.ocmExit if that was the
    // first null lookup, and reports it in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
