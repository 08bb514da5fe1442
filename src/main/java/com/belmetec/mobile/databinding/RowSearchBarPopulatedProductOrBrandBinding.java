/*
 * Binds a search result row for a product or brand: the inflate methods build
 * row_search_bar_populated_product_or_brand and pass its root to bind, which looks up one image
 * and three text views by ID and returns them with the root. Instances come only from bind, so a
 * returned binding has all four child fields set and never changes them. A layout lacking any of
 * the four IDs raises an exception naming the first one missing.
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

public final class RowSearchBarPopulatedProductOrBrandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemImage;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private RowSearchBarPopulatedProductOrBrandBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemImage, @NonNull TextView tvHeading, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivItemImage = ivItemImage;
    this.tvHeading = tvHeading;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSearchBarPopulatedProductOrBrandBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, layout parameters from the XML root are not applied, so the caller must
    // set them when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchBarPopulatedProductOrBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent build matching layout
    // parameters; the attach step follows by hand, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_search_bar_populated_product_or_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchBarPopulatedProductOrBrandBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // Checks run ivItemImage, tvHeading, tvSubTitle, tvTitle, and id holds the ID last tried; e.g.
    // if only tvSubTitle is absent, the first two succeed and the message names tvSubTitle, never
    // tvTitle.
    missingId: {
      id = R.id.ivItemImage;
      ImageView ivItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the root must also be a LinearLayout or
      // the cast throws.
      return new RowSearchBarPopulatedProductOrBrandBinding((LinearLayout) rootView, ivItemImage,
          tvHeading, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
