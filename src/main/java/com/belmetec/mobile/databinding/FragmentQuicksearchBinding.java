/*
 * Wraps the views of the quick-search layout in one object, so callers get typed, non-null
 * references instead of repeated findViewById calls. Callers start at either inflate overload,
 * which inflates R.layout.fragment_quicksearch and passes the result to bind; bind may also be
 * called directly on a view that is already inflated. bind looks up each required child in a fixed
 * order, stops at the first one that is absent, and otherwise hands all of them to the private
 * constructor. The included header section is bound as its own nested ViewHeaderSectionBinding.
 * The object holds no other state, so it can be rebuilt from the same root at any time.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentQuicksearchBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView quickCategoryLabel;

  @NonNull
  public final Button quickClearButton;

  @NonNull
  public final AutoCompleteTextView quickManufacturerCategory;

  @NonNull
  public final TextView quickManufacturerLabel;

  @NonNull
  public final AutoCompleteTextView quickManufacturerTxt;

  @NonNull
  public final TextView quickModelLabel;

  @NonNull
  public final AutoCompleteTextView quickModelTxt;

  @NonNull
  public final Button quickSearchButton;

  @NonNull
  public final RelativeLayout relativeLayoutQuicksearch;

  /**
   * Holds the nested binding for the included header, not the header View itself, so the header's
   * views are reached through this field's own members.
   */
  @NonNull
  public final ViewHeaderSectionBinding viewHeaderSection;

  private FragmentQuicksearchBinding(@NonNull ScrollView rootView,
      @NonNull TextView quickCategoryLabel, @NonNull Button quickClearButton,
      @NonNull AutoCompleteTextView quickManufacturerCategory,
      @NonNull TextView quickManufacturerLabel, @NonNull AutoCompleteTextView quickManufacturerTxt,
      @NonNull TextView quickModelLabel, @NonNull AutoCompleteTextView quickModelTxt,
      @NonNull Button quickSearchButton, @NonNull RelativeLayout relativeLayoutQuicksearch,
      @NonNull ViewHeaderSectionBinding viewHeaderSection) {
    this.rootView = rootView;
    this.quickCategoryLabel = quickCategoryLabel;
    this.quickClearButton = quickClearButton;
    this.quickManufacturerCategory = quickManufacturerCategory;
    this.quickManufacturerLabel = quickManufacturerLabel;
    this.quickManufacturerTxt = quickManufacturerTxt;
    this.quickModelLabel = quickModelLabel;
    this.quickModelTxt = quickModelTxt;
    this.quickSearchButton = quickSearchButton;
    this.relativeLayoutQuicksearch = relativeLayoutQuicksearch;
    this.viewHeaderSection = viewHeaderSection;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuicksearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container; use the three-argument
    // overload when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuicksearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view, so the returned View is the layout root and not parent; any
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_quicksearch, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so parent must be non-null in that case, or this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuicksearchBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID left in id.
    int id;
    missingId: {
      id = R.id.quickCategoryLabel;
      TextView quickCategoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (quickCategoryLabel == null) {
        break missingId;
      }

      id = R.id.quickClearButton;
      Button quickClearButton = ViewBindings.findChildViewById(rootView, id);
      if (quickClearButton == null) {
        break missingId;
      }

      id = R.id.quickManufacturerCategory;
      AutoCompleteTextView quickManufacturerCategory = ViewBindings.findChildViewById(rootView, id);
      if (quickManufacturerCategory == null) {
        break missingId;
      }

      id = R.id.quickManufacturerLabel;
      TextView quickManufacturerLabel = ViewBindings.findChildViewById(rootView, id);
      if (quickManufacturerLabel == null) {
        break missingId;
      }

      id = R.id.quickManufacturerTxt;
      AutoCompleteTextView quickManufacturerTxt = ViewBindings.findChildViewById(rootView, id);
      if (quickManufacturerTxt == null) {
        break missingId;
      }

      id = R.id.quickModelLabel;
      TextView quickModelLabel = ViewBindings.findChildViewById(rootView, id);
      if (quickModelLabel == null) {
        break missingId;
      }

      id = R.id.quickModelTxt;
      AutoCompleteTextView quickModelTxt = ViewBindings.findChildViewById(rootView, id);
      if (quickModelTxt == null) {
        break missingId;
      }

      id = R.id.quickSearchButton;
      Button quickSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (quickSearchButton == null) {
        break missingId;
      }

      id = R.id.relative_layout_quicksearch;
      RelativeLayout relativeLayoutQuicksearch = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutQuicksearch == null) {
        break missingId;
      }

      id = R.id.view_header_section;
      // Fetched as a plain View because the field stores a binding rather than a widget, but this
      // lookup is still required like the others.
      View viewHeaderSection = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderSection == null) {
        break missingId;
      }
      // Wraps the header view in its own binding before the outer constructor runs.
      ViewHeaderSectionBinding binding_viewHeaderSection = ViewHeaderSectionBinding.bind(viewHeaderSection);

      // The cast assumes the layout root is a ScrollView; a root of another type throws
      // ClassCastException here, after every child lookup has already passed.
      return new FragmentQuicksearchBinding((ScrollView) rootView, quickCategoryLabel,
          quickClearButton, quickManufacturerCategory, quickManufacturerLabel, quickManufacturerTxt,
          quickModelLabel, quickModelTxt, quickSearchButton, relativeLayoutQuicksearch, binding_viewHeaderSection);
    }
    // This gives the full resource name. For example, if quickModelTxt is the first missing view,
    // the message ends in "com.belmetec.mobile:id/quickModelTxt".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
