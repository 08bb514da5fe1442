/*
 * Binds bottom_sheet_marketplace to eleven typed child views inside a LinearLayout root. The
 * children are image views, a plain View, a ListView, a RelativeLayout and text views. inflate
 * creates the tree and hands it to bind, which looks up each child by id in a fixed order. bind
 * throws on the first one absent; otherwise it returns a holder whose final fields keep those
 * views.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class BottomSheetMarketplaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView ivProductThumbnail;

  /**
   * Typed as a plain View, so any view class placed under this id satisfies the lookup.
   */
  @NonNull
  public final View locationSeparator;

  @NonNull
  public final ListView lvMktOffers;

  /**
   * Field names are camel case even where the id uses underscores: mapPinIcon comes from
   * R.id.map_pin_icon, and myLocationTitle from R.id.my_location_title.
   */
  @NonNull
  public final ImageView mapPinIcon;

  @NonNull
  public final RelativeLayout myLocationBlock;

  @NonNull
  public final TextView myLocationTitle;

  @NonNull
  public final TextView tvPitTown;

  @NonNull
  public final TextView tvPitZip;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvProductSku;

  /**
   * Private and called only from bind, with the eleven views in lookup order once every search has
   * succeeded.
   */
  private BottomSheetMarketplaceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageView ivProductThumbnail,
      @NonNull View locationSeparator, @NonNull ListView lvMktOffers,
      @NonNull ImageView mapPinIcon, @NonNull RelativeLayout myLocationBlock,
      @NonNull TextView myLocationTitle, @NonNull TextView tvPitTown, @NonNull TextView tvPitZip,
      @NonNull TextView tvProductDescription, @NonNull TextView tvProductSku) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.ivProductThumbnail = ivProductThumbnail;
    this.locationSeparator = locationSeparator;
    this.lvMktOffers = lvMktOffers;
    this.mapPinIcon = mapPinIcon;
    this.myLocationBlock = myLocationBlock;
    this.myLocationTitle = myLocationTitle;
    this.tvPitTown = tvPitTown;
    this.tvPitZip = tvPitZip;
    this.tvProductDescription = tvProductDescription;
    this.tvProductSku = tvProductSku;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMarketplaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMarketplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build the root's layout params. Attaching, if requested,
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_marketplace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMarketplaceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ivProductThumbnail;
      ImageView ivProductThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivProductThumbnail == null) {
        break missingId;
      }

      // Unlike the other lookups, this one accepts any View subclass, so it fails only when the id
      // is absent.
      id = R.id.locationSeparator;
      View locationSeparator = ViewBindings.findChildViewById(rootView, id);
      if (locationSeparator == null) {
        break missingId;
      }

      id = R.id.lvMktOffers;
      ListView lvMktOffers = ViewBindings.findChildViewById(rootView, id);
      if (lvMktOffers == null) {
        break missingId;
      }

      // This id is in snake case, so a failure here produces a message naming map_pin_icon, not
      // mapPinIcon.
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

      id = R.id.tvProductDescription;
      TextView tvProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDescription == null) {
        break missingId;
      }

      id = R.id.tvProductSku;
      TextView tvProductSku = ViewBindings.findChildViewById(rootView, id);
      if (tvProductSku == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all eleven children
      // were found.
      return new BottomSheetMarketplaceBinding((LinearLayout) rootView, closeButton,
          ivProductThumbnail, locationSeparator, lvMktOffers, mapPinIcon, myLocationBlock,
          myLocationTitle, tvPitTown, tvPitZip, tvProductDescription, tvProductSku);
    }
    // Example: if tvPitTown and tvPitZip are both absent, the search stops at tvPitTown, the
    // eighth check, and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
