/*
 * Keeps direct references to the fifteen child views of the row_partlistitem layout, plus its
 * root, so a list row can fill them without searching the tree each time. inflate builds the view
 * tree and passes its root to bind, while bind alone attaches a binding to a tree that is already
 * inflated. bind fetches every child by id in a fixed order, and it either returns a binding in
 * which no field is null or throws a NullPointerException naming the first view it could not find.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

/**
 * The constructor is private and only bind calls it, so every instance has passed all fifteen
 * lookups, and its final fields keep those same view objects for its whole life.
 */
public final class RowPartlistitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAlwaysAvailableThumbnail;

  @NonNull
  public final ImageView imgThumbnail;

  @NonNull
  public final LinearLayout marketplaceSellerInfoLayout;

  @NonNull
  public final RelativeLayout pitAvailableLayout;

  @NonNull
  public final TextView pitAvailableNeedItTodayTextView;

  @NonNull
  public final TextView txtInStockValue;

  @NonNull
  public final TextView txtListForeignPriceValue;

  @NonNull
  public final TextView txtListPriceValue;

  @NonNull
  public final TextView txtManufacturerNameValue;

  @NonNull
  public final TextView txtMarketPlaceSellerName;

  @NonNull
  public final TextView txtMarketplaceSoldBy;

  @NonNull
  public final TextView txtMyPriceValue;

  @NonNull
  public final TextView txtPartTitle;

  @NonNull
  public final TextView txtBelmetecNumberValue;

  @NonNull
  public final LinearLayout txtPriceValueBlock;

  private RowPartlistitemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgAlwaysAvailableThumbnail, @NonNull ImageView imgThumbnail,
      @NonNull LinearLayout marketplaceSellerInfoLayout, @NonNull RelativeLayout pitAvailableLayout,
      @NonNull TextView pitAvailableNeedItTodayTextView, @NonNull TextView txtInStockValue,
      @NonNull TextView txtListForeignPriceValue, @NonNull TextView txtListPriceValue,
      @NonNull TextView txtManufacturerNameValue, @NonNull TextView txtMarketPlaceSellerName,
      @NonNull TextView txtMarketplaceSoldBy, @NonNull TextView txtMyPriceValue,
      @NonNull TextView txtPartTitle, @NonNull TextView txtBelmetecNumberValue,
      @NonNull LinearLayout txtPriceValueBlock) {
    this.rootView = rootView;
    this.imgAlwaysAvailableThumbnail = imgAlwaysAvailableThumbnail;
    this.imgThumbnail = imgThumbnail;
    this.marketplaceSellerInfoLayout = marketplaceSellerInfoLayout;
    this.pitAvailableLayout = pitAvailableLayout;
    this.pitAvailableNeedItTodayTextView = pitAvailableNeedItTodayTextView;
    this.txtInStockValue = txtInStockValue;
    this.txtListForeignPriceValue = txtListForeignPriceValue;
    this.txtListPriceValue = txtListPriceValue;
    this.txtManufacturerNameValue = txtManufacturerNameValue;
    this.txtMarketPlaceSellerName = txtMarketPlaceSellerName;
    this.txtMarketplaceSoldBy = txtMarketplaceSoldBy;
    this.txtMyPriceValue = txtMyPriceValue;
    this.txtPartTitle = txtPartTitle;
    this.txtBelmetecNumberValue = txtBelmetecNumberValue;
    this.txtPriceValueBlock = txtPriceValueBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPartlistitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without layout parameters from a container and
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPartlistitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout parameters here; attaching is done as a
    // separate step so bind always receives the inflated root itself and not the parent.
    View root = inflater.inflate(R.layout.row_partlistitem, parent, false);
    if (attachToParent) {
      // addView is called on parent, so this path needs a non-null parent whenever attachToParent
      // is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPartlistitemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it, with id
    // still holding the id that failed.
    missingId: {
      id = R.id.imgAlwaysAvailableThumbnail;
      // findChildViewById searches the views beneath rootView and returns null when no view there
      // has the id.
      ImageView imgAlwaysAvailableThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgAlwaysAvailableThumbnail == null) {
        break missingId;
      }

      id = R.id.imgThumbnail;
      ImageView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      id = R.id.marketplaceSellerInfoLayout;
      LinearLayout marketplaceSellerInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceSellerInfoLayout == null) {
        break missingId;
      }

      id = R.id.pitAvailableLayout;
      // The result is typed by the variable it is assigned to, so a view with this id that is not
      // a RelativeLayout causes a ClassCastException here, not a break.
      RelativeLayout pitAvailableLayout = ViewBindings.findChildViewById(rootView, id);
      if (pitAvailableLayout == null) {
        break missingId;
      }

      id = R.id.pitAvailableNeedItTodayTextView;
      TextView pitAvailableNeedItTodayTextView = ViewBindings.findChildViewById(rootView, id);
      if (pitAvailableNeedItTodayTextView == null) {
        break missingId;
      }

      id = R.id.txtInStockValue;
      TextView txtInStockValue = ViewBindings.findChildViewById(rootView, id);
      if (txtInStockValue == null) {
        break missingId;
      }

      // Lookups run in this order and stop at the first failure; if txtInStockValue is found but
      // txtListForeignPriceValue is not, the error names txtListForeignPriceValue and nothing
      // after it is searched.
      id = R.id.txtListForeignPriceValue;
      TextView txtListForeignPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (txtListForeignPriceValue == null) {
        break missingId;
      }

      id = R.id.txtListPriceValue;
      TextView txtListPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (txtListPriceValue == null) {
        break missingId;
      }

      id = R.id.txtManufacturerNameValue;
      TextView txtManufacturerNameValue = ViewBindings.findChildViewById(rootView, id);
      if (txtManufacturerNameValue == null) {
        break missingId;
      }

      id = R.id.txtMarketPlaceSellerName;
      TextView txtMarketPlaceSellerName = ViewBindings.findChildViewById(rootView, id);
      if (txtMarketPlaceSellerName == null) {
        break missingId;
      }

      id = R.id.txtMarketplaceSoldBy;
      TextView txtMarketplaceSoldBy = ViewBindings.findChildViewById(rootView, id);
      if (txtMarketplaceSoldBy == null) {
        break missingId;
      }

      id = R.id.txtMyPriceValue;
      TextView txtMyPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (txtMyPriceValue == null) {
        break missingId;
      }

      id = R.id.txtPartTitle;
      TextView txtPartTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPartTitle == null) {
        break missingId;
      }

      id = R.id.txtBelmetecNumberValue;
      TextView txtBelmetecNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (txtBelmetecNumberValue == null) {
        break missingId;
      }

      id = R.id.txtPriceValueBlock;
      // Last lookup; reaching the return below means all fifteen children were found.
      LinearLayout txtPriceValueBlock = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceValueBlock == null) {
        break missingId;
      }

      // The root is cast to LinearLayout for the root field, so a layout whose top-level view has
      // a different class fails with ClassCastException here.
      return new RowPartlistitemBinding((LinearLayout) rootView, imgAlwaysAvailableThumbnail,
          imgThumbnail, marketplaceSellerInfoLayout, pitAvailableLayout,
          pitAvailableNeedItTodayTextView, txtInStockValue, txtListForeignPriceValue,
          txtListPriceValue, txtManufacturerNameValue, txtMarketPlaceSellerName,
          txtMarketplaceSoldBy, txtMyPriceValue, txtPartTitle, txtBelmetecNumberValue,
          txtPriceValueBlock);
    }
    // getResourceName maps the failed id to its package:type/entry name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means a caller never receives a binding with some fields missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
