/*
 * Binds the bottom_sheet_same_day_delivery layout, which has the same set of child views, with the
 * same ids and field names, as the parts-in-town sheet. Both inflate overloads build the tree and
 * pass it to bind, which looks up each child by id under a LinearLayout root and constructs the
 * holder only when all are found. On the first missing view it throws an exception naming that id,
 * so an existing instance has no null fields.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class BottomSheetSameDayDeliveryBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; bind's cast fixes its type as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ListView lvPitOffers;

  @NonNull
  public final ImageView mapPinIcon;

  @NonNull
  public final RelativeLayout myLocationBlock;

  @NonNull
  public final TextView myLocationTitle;

  @NonNull
  public final RadioButton rangeHighest;

  @NonNull
  public final RadioButton rangeLowest;

  @NonNull
  public final RadioButton rangeMiddle;

  @NonNull
  public final SegmentedGroup segmented2;

  @NonNull
  public final TextView tvPitTown;

  @NonNull
  public final TextView tvPitZip;

  /**
   * Private; bind is the sole caller and supplies only views that have already been checked for
   * null.
   */
  private BottomSheetSameDayDeliveryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull ListView lvPitOffers, @NonNull ImageView mapPinIcon,
      @NonNull RelativeLayout myLocationBlock, @NonNull TextView myLocationTitle,
      @NonNull RadioButton rangeHighest, @NonNull RadioButton rangeLowest,
      @NonNull RadioButton rangeMiddle, @NonNull SegmentedGroup segmented2,
      @NonNull TextView tvPitTown, @NonNull TextView tvPitZip) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.lvPitOffers = lvPitOffers;
    this.mapPinIcon = mapPinIcon;
    this.myLocationBlock = myLocationBlock;
    this.myLocationTitle = myLocationTitle;
    this.rangeHighest = rangeHighest;
    this.rangeLowest = rangeLowest;
    this.rangeMiddle = rangeMiddle;
    this.segmented2 = segmented2;
    this.tvPitTown = tvPitTown;
    this.tvPitZip = tvPitZip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSameDayDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the XML layout parameters of the root are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSameDayDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. addView attaches afterwards only when asked, and asking with a
    // null parent fails with a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_same_day_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSameDayDeliveryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups go from closeButton to tvPitZip in this order, and id is updated before each search.
    // The first null one wins: without both map_pin_icon and segmented2, map_pin_icon is reported.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.lvPitOffers;
      ListView lvPitOffers = ViewBindings.findChildViewById(rootView, id);
      if (lvPitOffers == null) {
        break missingId;
      }

      // Two ids, map_pin_icon and my_location_title, are snake_case while their fields are
      // camelCase, which matters when reading error messages.
      id = R.id.map_pin_icon;
      ImageView mapPinIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapPinIcon == null) {
        break missingId;
      }

      id = R.id.myLocationBlock;
      RelativeLayout myLocationBlock = ViewBindings.findChildViewById(rootView, id);
      if (myLocationBlock == null) {
        break missingId;
      }

      id = R.id.my_location_title;
      TextView myLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (myLocationTitle == null) {
        break missingId;
      }

      id = R.id.rangeHighest;
      RadioButton rangeHighest = ViewBindings.findChildViewById(rootView, id);
      if (rangeHighest == null) {
        break missingId;
      }

      id = R.id.rangeLowest;
      RadioButton rangeLowest = ViewBindings.findChildViewById(rootView, id);
      if (rangeLowest == null) {
        break missingId;
      }

      id = R.id.rangeMiddle;
      RadioButton rangeMiddle = ViewBindings.findChildViewById(rootView, id);
      if (rangeMiddle == null) {
        break missingId;
      }

      id = R.id.segmented2;
      SegmentedGroup segmented2 = ViewBindings.findChildViewById(rootView, id);
      if (segmented2 == null) {
        break missingId;
      }

      id = R.id.tvPitTown;
      TextView tvPitTown = ViewBindings.findChildViewById(rootView, id);
      if (tvPitTown == null) {
        break missingId;
      }

      id = R.id.tvPitZip;
      TextView tvPitZip = ViewBindings.findChildViewById(rootView, id);
      if (tvPitZip == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, otherwise the cast throws ClassCastException.
      return new BottomSheetSameDayDeliveryBinding((LinearLayout) rootView, closeButton, lvPitOffers,
          mapPinIcon, myLocationBlock, myLocationTitle, rangeHighest, rangeLowest, rangeMiddle,
          segmented2, tvPitTown, tvPitZip);
    }
    // Turns the failing numeric id into its full resource name, for example one ending in
    // id/tvPitZip, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
