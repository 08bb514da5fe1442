/*
 * Binds the pdp_delivery_types layout: a LinearLayout root, also exposed as
 * deliveryTypesLinearLayout, with a SegmentedGroup, three RadioButtons, an arrow view, a location
 * layout with its text, and a zip text view. inflate routes through bind, which looks up eight ids
 * in field order and takes the root directly for deliveryTypesLinearLayout. It throws naming the
 * first absent id. A returned binding holds all ten references non-null, and rootView and
 * deliveryTypesLinearLayout are the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class PdpDeliveryTypesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so a view of any class under that id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View arrowFromSelectedSegment;

  @NonNull
  public final LinearLayout deliveryTypesLinearLayout;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final RadioButton segmentPickup;

  @NonNull
  public final RadioButton segmentSameDayDelivery;

  @NonNull
  public final RadioButton segmentShipIt;

  @NonNull
  public final SegmentedGroup segmentedTabBar;

  @NonNull
  public final TextView tvZip;

  private PdpDeliveryTypesBinding(@NonNull LinearLayout rootView,
      @NonNull View arrowFromSelectedSegment, @NonNull LinearLayout deliveryTypesLinearLayout,
      @NonNull LinearLayout locationLayout, @NonNull TextView locationText,
      @NonNull RadioButton segmentPickup, @NonNull RadioButton segmentSameDayDelivery,
      @NonNull RadioButton segmentShipIt, @NonNull SegmentedGroup segmentedTabBar,
      @NonNull TextView tvZip) {
    this.rootView = rootView;
    this.arrowFromSelectedSegment = arrowFromSelectedSegment;
    this.deliveryTypesLinearLayout = deliveryTypesLinearLayout;
    this.locationLayout = locationLayout;
    this.locationText = locationText;
    this.segmentPickup = segmentPickup;
    this.segmentSameDayDelivery = segmentSameDayDelivery;
    this.segmentShipIt = segmentShipIt;
    this.segmentedTabBar = segmentedTabBar;
    this.tvZip = tvZip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdpDeliveryTypesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdpDeliveryTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the addView below is the only attach.
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.pdp_delivery_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdpDeliveryTypesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.arrowFromSelectedSegment;
      View arrowFromSelectedSegment = ViewBindings.findChildViewById(rootView, id);
      if (arrowFromSelectedSegment == null) {
        break missingId;
      }

      // This cast of the root comes after the arrow lookup, so a wrong root type shows up as
      // ClassCastException only when arrowFromSelectedSegment exists.
      LinearLayout deliveryTypesLinearLayout = (LinearLayout) rootView;

      // These ids use underscores while the fields use camel case. The exception text carries the
      // resource name, for example ending in id/location_layout, not the field name.
      id = R.id.location_layout;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.segmentPickup;
      RadioButton segmentPickup = ViewBindings.findChildViewById(rootView, id);
      if (segmentPickup == null) {
        break missingId;
      }

      id = R.id.segmentSameDayDelivery;
      RadioButton segmentSameDayDelivery = ViewBindings.findChildViewById(rootView, id);
      if (segmentSameDayDelivery == null) {
        break missingId;
      }

      id = R.id.segmentShipIt;
      RadioButton segmentShipIt = ViewBindings.findChildViewById(rootView, id);
      if (segmentShipIt == null) {
        break missingId;
      }

      id = R.id.segmentedTabBar;
      SegmentedGroup segmentedTabBar = ViewBindings.findChildViewById(rootView, id);
      if (segmentedTabBar == null) {
        break missingId;
      }

      id = R.id.tvZip;
      TextView tvZip = ViewBindings.findChildViewById(rootView, id);
      if (tvZip == null) {
        break missingId;
      }

      return new PdpDeliveryTypesBinding((LinearLayout) rootView, arrowFromSelectedSegment,
          deliveryTypesLinearLayout, locationLayout, locationText, segmentPickup,
          segmentSameDayDelivery, segmentShipIt, segmentedTabBar, tvZip);
    }
    // Example: if segmentShipIt is absent, id was last set to R.id.segmentShipIt, so the message
    // names that id and the segmentedTabBar and tvZip lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
