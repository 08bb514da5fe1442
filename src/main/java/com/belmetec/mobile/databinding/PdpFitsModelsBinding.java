/*
 * Binds the pdp_fits_models layout to typed references for a Button, a nested LinearLayout and
 * three TextViews under a LinearLayout root. The two inflate overloads end in bind, which finds
 * all five views by ID. It builds the binding only if none is missing, and otherwise throws with
 * the missing view's resource name. Instances are fixed after construction and share no state.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class PdpFitsModelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonViewModels;

  /**
   * A LinearLayout inside the root, separate from rootView itself; it is looked up and required
   * like the other views.
   */
  @NonNull
  public final LinearLayout layoutFitsModelsSection;

  @NonNull
  public final TextView textviewFitsModelsTitle;

  @NonNull
  public final TextView textviewMatchingModels;

  @NonNull
  public final TextView textviewMatchingModelsCount;

  /**
   * Private so that only bind creates instances, after confirming that each argument exists. The
   * three TextView parameters share a type, so their order must match the call in bind.
   */
  private PdpFitsModelsBinding(@NonNull LinearLayout rootView, @NonNull Button buttonViewModels,
      @NonNull LinearLayout layoutFitsModelsSection, @NonNull TextView textviewFitsModelsTitle,
      @NonNull TextView textviewMatchingModels, @NonNull TextView textviewMatchingModelsCount) {
    this.rootView = rootView;
    this.buttonViewModels = buttonViewModels;
    this.layoutFitsModelsSection = layoutFitsModelsSection;
    this.textviewFitsModelsTitle = textviewFitsModelsTitle;
    this.textviewMatchingModels = textviewMatchingModels;
    this.textviewMatchingModelsCount = textviewMatchingModelsCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdpFitsModelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdpFitsModelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root, while parent only lends
    // its layout parameters. Passing a null parent with attachToParent set to true fails at
    // addView.
    View root = inflater.inflate(R.layout.pdp_fits_models, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdpFitsModelsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    // Lookups run in a fixed order: button, section, title, matching models, count. If the section
    // and the count are both absent, id still holds the section's ID when the block is left, so
    // that ID is reported.
    missingId: {
      id = R.id.button_view_models;
      Button buttonViewModels = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewModels == null) {
        break missingId;
      }

      id = R.id.layout_fits_models_section;
      LinearLayout layoutFitsModelsSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutFitsModelsSection == null) {
        break missingId;
      }

      id = R.id.textview_fits_models_title;
      TextView textviewFitsModelsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewFitsModelsTitle == null) {
        break missingId;
      }

      id = R.id.textview_matching_models;
      TextView textviewMatchingModels = ViewBindings.findChildViewById(rootView, id);
      if (textviewMatchingModels == null) {
        break missingId;
      }

      id = R.id.textview_matching_models_count;
      TextView textviewMatchingModelsCount = ViewBindings.findChildViewById(rootView, id);
      if (textviewMatchingModelsCount == null) {
        break missingId;
      }

      // All five views exist here; the root must also be a LinearLayout, or the cast throws
      // ClassCastException.
      return new PdpFitsModelsBinding((LinearLayout) rootView, buttonViewModels,
          layoutFitsModelsSection, textviewFitsModelsTitle, textviewMatchingModels,
          textviewMatchingModelsCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name of the first view whose lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
