/*
 * Gives typed access to the views of the item_delivery_location_select layout. inflate builds the
 * tree and calls bind. bind casts the root to serve as deliveryLocationBorderBox and then looks up
 * eight children by id in a fixed order. If all are found they go to the private constructor; the
 * first null ends the search and becomes an exception that names that id. The finished object only
 * hands out these references and changes nothing after construction.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class ItemDeliveryLocationSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root: bind fills it with a cast of rootView, not a lookup, so it and
   * getRoot always refer to one view.
   */
  @NonNull
  public final ConstraintLayout deliveryLocationBorderBox;

  @NonNull
  public final TextView deliveryLocationText;

  @NonNull
  public final TextView deliveryPrice;

  @NonNull
  public final TextView deliveryPriceLabel;

  @NonNull
  public final TextView deliverySelectDistanceText;

  @NonNull
  public final TextView deliverySeperator;

  @NonNull
  public final TextView deliveryTimeText;

  @NonNull
  public final TextView deliveryTimeTitle;

  /**
   * A layout helper view, yet bind treats it like any visible child: if it is absent, binding
   * fails.
   */
  @NonNull
  public final Guideline sddGuidelineHorizontalInCenter;

  private ItemDeliveryLocationSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout deliveryLocationBorderBox,
      @NonNull TextView deliveryLocationText, @NonNull TextView deliveryPrice,
      @NonNull TextView deliveryPriceLabel, @NonNull TextView deliverySelectDistanceText,
      @NonNull TextView deliverySeperator, @NonNull TextView deliveryTimeText,
      @NonNull TextView deliveryTimeTitle, @NonNull Guideline sddGuidelineHorizontalInCenter) {
    this.rootView = rootView;
    this.deliveryLocationBorderBox = deliveryLocationBorderBox;
    this.deliveryLocationText = deliveryLocationText;
    this.deliveryPrice = deliveryPrice;
    this.deliveryPriceLabel = deliveryPriceLabel;
    this.deliverySelectDistanceText = deliverySelectDistanceText;
    this.deliverySeperator = deliverySeperator;
    this.deliveryTimeText = deliveryTimeText;
    this.deliveryTimeTitle = deliveryTimeTitle;
    this.sddGuidelineHorizontalInCenter = sddGuidelineHorizontalInCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryLocationSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes produce no LayoutParams until the view
    // is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryLocationSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is used only to build LayoutParams, which
    // keeps the returned view the layout's own root, the view bind expects.
    View root = inflater.inflate(R.layout.item_delivery_location_select, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation. A true flag with a null parent throws
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryLocationSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the id being looked up. Any null result breaks out of this block with id still
    // set, so the code after the block can report that exact view.
    missingId: {
      // The root cast comes first, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child is searched.
      ConstraintLayout deliveryLocationBorderBox = (ConstraintLayout) rootView;

      id = R.id.deliveryLocationText;
      // The found view is cast on assignment, so a view carrying this id but of a different class
      // throws ClassCastException instead of taking the missing path.
      TextView deliveryLocationText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLocationText == null) {
        break missingId;
      }

      id = R.id.deliveryPrice;
      TextView deliveryPrice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPrice == null) {
        break missingId;
      }

      id = R.id.deliveryPriceLabel;
      TextView deliveryPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPriceLabel == null) {
        break missingId;
      }

      id = R.id.deliverySelectDistanceText;
      TextView deliverySelectDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (deliverySelectDistanceText == null) {
        break missingId;
      }

      id = R.id.deliverySeperator;
      TextView deliverySeperator = ViewBindings.findChildViewById(rootView, id);
      if (deliverySeperator == null) {
        break missingId;
      }

      id = R.id.deliveryTimeText;
      TextView deliveryTimeText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeText == null) {
        break missingId;
      }

      id = R.id.deliveryTimeTitle;
      TextView deliveryTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeTitle == null) {
        break missingId;
      }

      id = R.id.sdd_guideline_horizontal_in_center;
      // Fetched by the resource id sdd_guideline_horizontal_in_center. That resource name differs
      // in style from the field name, so a search by field name will not find it in the layout.
      Guideline sddGuidelineHorizontalInCenter = ViewBindings.findChildViewById(rootView, id);
      if (sddGuidelineHorizontalInCenter == null) {
        break missingId;
      }

      return new ItemDeliveryLocationSelectBinding((ConstraintLayout) rootView,
          deliveryLocationBorderBox, deliveryLocationText, deliveryPrice, deliveryPriceLabel,
          deliverySelectDistanceText, deliverySeperator, deliveryTimeText, deliveryTimeTitle,
          sddGuidelineHorizontalInCenter);
    }
    // For example, if deliveryPrice is absent, the block ends while id equals R.id.deliveryPrice,
    // and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
