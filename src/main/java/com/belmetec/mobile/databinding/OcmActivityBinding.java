/*
 * Binds the ocm_activity layout: a LinearLayout root holding a content FrameLayout, two text
 * views, a RecyclerView and a nested LinearLayout, each found by id and kept in a final field.
 * inflate builds the tree and passes it to bind. bind checks the five ids in field order and stops
 * at the first absent one, so the exception names only that id even if later ones are also absent.
 * A returned binding therefore has all six views non-null.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class OcmActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout ocmActivityContent1;

  @NonNull
  public final AppCompatTextView ocmAllPartsAndModelsText;

  @NonNull
  public final AppCompatTextView ocmManufacturerLabel;

  @NonNull
  public final RecyclerView ocmRecyclerView;

  @NonNull
  public final LinearLayout ocmSeePartsLayout;

  private OcmActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout ocmActivityContent1,
      @NonNull AppCompatTextView ocmAllPartsAndModelsText,
      @NonNull AppCompatTextView ocmManufacturerLabel, @NonNull RecyclerView ocmRecyclerView,
      @NonNull LinearLayout ocmSeePartsLayout) {
    this.rootView = rootView;
    this.ocmActivityContent1 = ocmActivityContent1;
    this.ocmAllPartsAndModelsText = ocmAllPartsAndModelsText;
    this.ocmManufacturerLabel = ocmManufacturerLabel;
    this.ocmRecyclerView = ocmRecyclerView;
    this.ocmSeePartsLayout = ocmSeePartsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OcmActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are not turned into layout params by a
    // container. Use the three-argument form when a parent is available to size against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OcmActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, so the addView below is the
    // single attach point. A true flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.ocm_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcmActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ocmActivityContent1;
      FrameLayout ocmActivityContent1 = ViewBindings.findChildViewById(rootView, id);
      if (ocmActivityContent1 == null) {
        break missingId;
      }

      id = R.id.ocmAllPartsAndModelsText;
      AppCompatTextView ocmAllPartsAndModelsText = ViewBindings.findChildViewById(rootView, id);
      if (ocmAllPartsAndModelsText == null) {
        break missingId;
      }

      id = R.id.ocmManufacturerLabel;
      AppCompatTextView ocmManufacturerLabel = ViewBindings.findChildViewById(rootView, id);
      if (ocmManufacturerLabel == null) {
        break missingId;
      }

      id = R.id.ocmRecyclerView;
      RecyclerView ocmRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ocmRecyclerView == null) {
        break missingId;
      }

      id = R.id.ocmSeePartsLayout;
      LinearLayout ocmSeePartsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ocmSeePartsLayout == null) {
        break missingId;
      }

      // The root is not cast until here, so a root that is not a LinearLayout passes every lookup
      // and fails only now, with ClassCastException.
      return new OcmActivityBinding((LinearLayout) rootView, ocmActivityContent1,
          ocmAllPartsAndModelsText, ocmManufacturerLabel, ocmRecyclerView, ocmSeePartsLayout);
    }
    // id still holds the failed lookup's value because each step assigns it before breaking. For
    // example, if ocmRecyclerView is absent, the message names the RecyclerView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
