/*
 * Gives typed access to the views of the item_pickuplocationselect layout. inflate builds the tree
 * and passes its root to bind, which collects eight children by id and uses the root itself as
 * pickupContainer. The first child not found ends binding with an exception that names its id.
 * Otherwise the constructor stores every reference, and getRoot and pickupContainer refer to the
 * same layout.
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

public final class ItemPickuplocationselectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deliverySeperator;

  @NonNull
  public final TextView mPITChosenPrice;

  @NonNull
  public final TextView mPITChosenPriceLabel;

  /**
   * Filled by casting the root in bind, not by a lookup, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout pickupContainer;

  @NonNull
  public final TextView pickupLocationText;

  @NonNull
  public final TextView pickupSelectDistanceText;

  @NonNull
  public final TextView pickupTimeText;

  @NonNull
  public final TextView pickupTimeTitle;

  @NonNull
  public final Guideline pitGuidelineHorizontalInCenter;

  private ItemPickuplocationselectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deliverySeperator, @NonNull TextView mPITChosenPrice,
      @NonNull TextView mPITChosenPriceLabel, @NonNull ConstraintLayout pickupContainer,
      @NonNull TextView pickupLocationText, @NonNull TextView pickupSelectDistanceText,
      @NonNull TextView pickupTimeText, @NonNull TextView pickupTimeTitle,
      @NonNull Guideline pitGuidelineHorizontalInCenter) {
    this.rootView = rootView;
    this.deliverySeperator = deliverySeperator;
    this.mPITChosenPrice = mPITChosenPrice;
    this.mPITChosenPriceLabel = mPITChosenPriceLabel;
    this.pickupContainer = pickupContainer;
    this.pickupLocationText = pickupLocationText;
    this.pickupSelectDistanceText = pickupSelectDistanceText;
    this.pickupTimeText = pickupTimeText;
    this.pickupTimeTitle = pickupTimeTitle;
    this.pitGuidelineHorizontalInCenter = pitGuidelineHorizontalInCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickuplocationselectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no LayoutParams are made from the root's layout attributes; the
    // caller attaches the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickuplocationselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always asked not to attach, which keeps root equal to the layout's own top
    // view; attaching to parent, if requested, happens below.
    View root = inflater.inflate(R.layout.item_pickuplocationselect, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent has to be non-null or this
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickuplocationselectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the id of the lookup in progress; a break leaves it pointing at the view that came
    // back null, which the code after the block turns into the exception message.
    missingId: {
      id = R.id.deliverySeperator;
      TextView deliverySeperator = ViewBindings.findChildViewById(rootView, id);
      if (deliverySeperator == null) {
        break missingId;
      }

      id = R.id.mPITChosenPrice;
      TextView mPITChosenPrice = ViewBindings.findChildViewById(rootView, id);
      if (mPITChosenPrice == null) {
        break missingId;
      }

      id = R.id.mPITChosenPriceLabel;
      TextView mPITChosenPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (mPITChosenPriceLabel == null) {
        break missingId;
      }

      // Unlike the other layouts, the root cast comes after three lookups. A missing
      // deliverySeperator, mPITChosenPrice or mPITChosenPriceLabel is reported before a wrong root
      // type is; a wrong root type throws ClassCastException here, before the remaining lookups.
      ConstraintLayout pickupContainer = (ConstraintLayout) rootView;

      id = R.id.pickupLocationText;
      // Each found view is cast to its field type on assignment; an id present but on a view of
      // another class throws ClassCastException rather than breaking out.
      TextView pickupLocationText = ViewBindings.findChildViewById(rootView, id);
      if (pickupLocationText == null) {
        break missingId;
      }

      id = R.id.pickupSelectDistanceText;
      TextView pickupSelectDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (pickupSelectDistanceText == null) {
        break missingId;
      }

      id = R.id.pickupTimeText;
      TextView pickupTimeText = ViewBindings.findChildViewById(rootView, id);
      if (pickupTimeText == null) {
        break missingId;
      }

      id = R.id.pickupTimeTitle;
      TextView pickupTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickupTimeTitle == null) {
        break missingId;
      }

      id = R.id.pit_guideline_horizontal_in_center;
      // Looked up by the resource id pit_guideline_horizontal_in_center, whose name differs in
      // style from the field; it is required like every other child.
      Guideline pitGuidelineHorizontalInCenter = ViewBindings.findChildViewById(rootView, id);
      if (pitGuidelineHorizontalInCenter == null) {
        break missingId;
      }

      return new ItemPickuplocationselectBinding((ConstraintLayout) rootView, deliverySeperator,
          mPITChosenPrice, mPITChosenPriceLabel, pickupContainer, pickupLocationText,
          pickupSelectDistanceText, pickupTimeText, pickupTimeTitle, pitGuidelineHorizontalInCenter);
    }
    // Only a break reaches this line. For example, a missing pickupTimeText leaves id at
    // R.id.pickupTimeText, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
