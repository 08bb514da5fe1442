/*
 * Wraps the view tree of the bottom_sheet_parts_in_town layout and exposes its required child
 * views as typed final fields. Callers either inflate the layout through one of the inflate
 * overloads or pass an already inflated tree to bind. Both paths end in bind, which looks up every
 * child by id and builds the holder only when all of them are found. A missing view stops
 * construction with an exception that names the first absent id, so any instance that exists has
 * every field set.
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

public final class BottomSheetPartsInTownBinding implements ViewBinding {
  /**
   * Root of the tree handed to bind; it is held privately and reached only through getRoot.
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
   * Private, so bind is the only way to get an instance, and it passes only views it has already
   * checked for null.
   */
  private BottomSheetPartsInTownBinding(@NonNull LinearLayout rootView,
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
  public static BottomSheetPartsInTownBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater has no container against which to resolve the
    // root's XML layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPartsInTownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is the literal false, so the parent only supplies
    // layout parameters; attaching is done separately by addView when asked. attachToParent set to
    // true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_parts_in_town, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the descendants of rootView. The lookups run in a
   * fixed order, and id is reassigned before each one so the code after the block knows which
   * lookup failed.
   */
  @NonNull
  public static BottomSheetPartsInTownBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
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

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, even after every lookup has succeeded.
      return new BottomSheetPartsInTownBinding((LinearLayout) rootView, closeButton, lvPitOffers,
          mapPinIcon, myLocationBlock, myLocationTitle, rangeHighest, rangeLowest, rangeMiddle,
          segmented2, tvPitTown, tvPitZip);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so if tvPitZip were missing the message would end in id/tvPitZip.
    // When several views are missing, the one checked first is reported: lacking both lvPitOffers
    // and tvPitZip gives lvPitOffers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
