/*
 * Connects the recommendation_viewholder layout to three text views and a thumbnail image under a
 * ConstraintLayout root. inflate() builds the view from the layout and passes the root to bind().
 * bind() can also wrap a tree already inflated from the same layout. It finds each child by id,
 * throws on the first one that is absent, and otherwise constructs the binding. getRoot() is typed
 * as ConstraintLayout, so callers get that class without casting.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class RecommendationViewholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView recommendsDescriptionText;

  @NonNull
  public final TextView recommendsDiscountText;

  @NonNull
  public final TextView recommendsPriceText;

  @NonNull
  public final ImageView recommendsThumbImage;

  /**
   * Private, so every instance comes from bind() and every field refers to a found view.
   */
  private RecommendationViewholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView recommendsDescriptionText, @NonNull TextView recommendsDiscountText,
      @NonNull TextView recommendsPriceText, @NonNull ImageView recommendsThumbImage) {
    this.rootView = rootView;
    this.recommendsDescriptionText = recommendsDescriptionText;
    this.recommendsDiscountText = recommendsDiscountText;
    this.recommendsPriceText = recommendsPriceText;
    this.recommendsThumbImage = recommendsThumbImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendationViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false lets the root receive layout params from that
   * parent while the caller decides when it is added.
   */
  @NonNull
  public static RecommendationViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is always the layout's root, which
    // bind() expects.
    View root = inflater.inflate(R.layout.recommendation_viewholder, parent, false);
    // When true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendationViewholderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    // Checks run description, discount, price, thumbnail. Example: with only recommendsPriceText
    // absent, id ends as R.id.recommendsPriceText and recommendsThumbImage is never searched. The
    // thrown message names the price view.
    missingId: {
      id = R.id.recommendsDescriptionText;
      TextView recommendsDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (recommendsDescriptionText == null) {
        break missingId;
      }

      id = R.id.recommendsDiscountText;
      TextView recommendsDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (recommendsDiscountText == null) {
        break missingId;
      }

      id = R.id.recommendsPriceText;
      TextView recommendsPriceText = ViewBindings.findChildViewById(rootView, id);
      if (recommendsPriceText == null) {
        break missingId;
      }

      id = R.id.recommendsThumbImage;
      ImageView recommendsThumbImage = ViewBindings.findChildViewById(rootView, id);
      if (recommendsThumbImage == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout, even after all four
      // children were found.
      return new RecommendationViewholderBinding((ConstraintLayout) rootView,
          recommendsDescriptionText, recommendsDiscountText, recommendsPriceText,
          recommendsThumbImage);
    }
    // id is the resource id whose lookup returned null. getResourceName turns it into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
