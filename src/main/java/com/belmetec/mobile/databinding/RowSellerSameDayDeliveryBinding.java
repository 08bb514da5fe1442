/*
 * Binds a seller row offering delivery within one day: inflate builds row_seller_same_day_delivery
 * and bind finds seven child views by ID, returning them with the LinearLayout root in one object
 * whose fields never change. The children include a radio button, a ConstraintLayout container, a
 * Guideline and four text views for labels and price. Instances come only from bind, so every
 * field of a returned binding is set, and a layout lacking any of the seven IDs ends in an
 * exception naming the first one missing.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class RowSellerSameDayDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView SDDChosenPrice;

  @NonNull
  public final TextView SDDChosenPriceLabel;

  /**
   * A Guideline positions other views inside a ConstraintLayout and has no visible content of its
   * own.
   */
  @NonNull
  public final Guideline deliveryGuidelineHorizontalInCenter;

  /**
   * Held as a plain RadioButton; whether it joins a RadioGroup with other seller rows depends on
   * the layout, not on this binding.
   */
  @NonNull
  public final RadioButton sameDayDeliveryRadioButton;

  /**
   * A container inside the root; both it and its children are looked up under the root, not under
   * each other.
   */
  @NonNull
  public final ConstraintLayout sddOuterLayout;

  @NonNull
  public final TextView tvSDD;

  @NonNull
  public final TextView tvSDDGetItToZip;

  private RowSellerSameDayDeliveryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView SDDChosenPrice, @NonNull TextView SDDChosenPriceLabel,
      @NonNull Guideline deliveryGuidelineHorizontalInCenter,
      @NonNull RadioButton sameDayDeliveryRadioButton, @NonNull ConstraintLayout sddOuterLayout,
      @NonNull TextView tvSDD, @NonNull TextView tvSDDGetItToZip) {
    this.rootView = rootView;
    this.SDDChosenPrice = SDDChosenPrice;
    this.SDDChosenPriceLabel = SDDChosenPriceLabel;
    this.deliveryGuidelineHorizontalInCenter = deliveryGuidelineHorizontalInCenter;
    this.sameDayDeliveryRadioButton = sameDayDeliveryRadioButton;
    this.sddOuterLayout = sddOuterLayout;
    this.tvSDD = tvSDD;
    this.tvSDDGetItToZip = tvSDDGetItToZip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSellerSameDayDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, XML layout parameters of the root are not applied until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSellerSameDayDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only provides layout parameters; the manual add below
    // fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_seller_same_day_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSellerSameDayDeliveryBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // The seven lookups run in field order and id holds the one being tried; e.g. if
    // sameDayDeliveryRadioButton is absent, the three before it succeed and the message names
    // sameDayDeliveryRadioButton.
    missingId: {
      id = R.id.SDDChosenPrice;
      TextView SDDChosenPrice = ViewBindings.findChildViewById(rootView, id);
      if (SDDChosenPrice == null) {
        break missingId;
      }

      id = R.id.SDDChosenPriceLabel;
      TextView SDDChosenPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (SDDChosenPriceLabel == null) {
        break missingId;
      }

      // The resource ID is snake_case while the field is camelCase; the message reports the
      // resource name, not the field name.
      id = R.id.delivery_guideline_horizontal_in_center;
      Guideline deliveryGuidelineHorizontalInCenter = ViewBindings.findChildViewById(rootView, id);
      if (deliveryGuidelineHorizontalInCenter == null) {
        break missingId;
      }

      id = R.id.sameDayDeliveryRadioButton;
      RadioButton sameDayDeliveryRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (sameDayDeliveryRadioButton == null) {
        break missingId;
      }

      id = R.id.sddOuterLayout;
      ConstraintLayout sddOuterLayout = ViewBindings.findChildViewById(rootView, id);
      if (sddOuterLayout == null) {
        break missingId;
      }

      id = R.id.tvSDD;
      TextView tvSDD = ViewBindings.findChildViewById(rootView, id);
      if (tvSDD == null) {
        break missingId;
      }

      id = R.id.tvSDDGetItToZip;
      TextView tvSDDGetItToZip = ViewBindings.findChildViewById(rootView, id);
      if (tvSDDGetItToZip == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root must be a LinearLayout or the cast
      // throws.
      return new RowSellerSameDayDeliveryBinding((LinearLayout) rootView, SDDChosenPrice,
          SDDChosenPriceLabel, deliveryGuidelineHorizontalInCenter, sameDayDeliveryRadioButton,
          sddOuterLayout, tvSDD, tvSDDGetItToZip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
