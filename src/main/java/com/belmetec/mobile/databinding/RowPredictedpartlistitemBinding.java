/*
 * Keeps direct references to the thirteen child views of the row_predictedpartlistitem layout,
 * plus its LinearLayout root, so a row can be filled without searching the tree each time. inflate
 * inflates the layout and passes the root to bind; bind can also be called on a tree that is
 * already inflated. bind finds each child by id in a fixed order and either returns a binding in
 * which every field is non-null or throws a NullPointerException naming the first view that was
 * absent.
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
 * Only bind calls the private constructor, so each instance has passed all thirteen lookups, and
 * its final fields keep those views for its whole life.
 */
public final class RowPredictedpartlistitemBinding implements ViewBinding {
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

  /**
   * The only view here with no counterpart in the other part-row bindings, and bind requires it
   * like all the others.
   */
  @NonNull
  public final TextView predictionProbability;

  @NonNull
  public final TextView txtInStockValue;

  @NonNull
  public final TextView txtListPriceValue;

  @NonNull
  public final TextView txtManufacturerNameValue;

  @NonNull
  public final TextView txtMarketPlaceSellerName;

  @NonNull
  public final TextView txtMarketplaceSoldBy;

  @NonNull
  public final TextView txtPartTitle;

  @NonNull
  public final TextView txtBelmetecNumberValue;

  private RowPredictedpartlistitemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgAlwaysAvailableThumbnail, @NonNull ImageView imgThumbnail,
      @NonNull LinearLayout marketplaceSellerInfoLayout, @NonNull RelativeLayout pitAvailableLayout,
      @NonNull TextView pitAvailableNeedItTodayTextView, @NonNull TextView predictionProbability,
      @NonNull TextView txtInStockValue, @NonNull TextView txtListPriceValue,
      @NonNull TextView txtManufacturerNameValue, @NonNull TextView txtMarketPlaceSellerName,
      @NonNull TextView txtMarketplaceSoldBy, @NonNull TextView txtPartTitle,
      @NonNull TextView txtBelmetecNumberValue) {
    this.rootView = rootView;
    this.imgAlwaysAvailableThumbnail = imgAlwaysAvailableThumbnail;
    this.imgThumbnail = imgThumbnail;
    this.marketplaceSellerInfoLayout = marketplaceSellerInfoLayout;
    this.pitAvailableLayout = pitAvailableLayout;
    this.pitAvailableNeedItTodayTextView = pitAvailableNeedItTodayTextView;
    this.predictionProbability = predictionProbability;
    this.txtInStockValue = txtInStockValue;
    this.txtListPriceValue = txtListPriceValue;
    this.txtManufacturerNameValue = txtManufacturerNameValue;
    this.txtMarketPlaceSellerName = txtMarketPlaceSellerName;
    this.txtMarketplaceSoldBy = txtMarketplaceSoldBy;
    this.txtPartTitle = txtPartTitle;
    this.txtBelmetecNumberValue = txtBelmetecNumberValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPredictedpartlistitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the row starts detached and without container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPredictedpartlistitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies suitable layout parameters; attaching is a separate
    // step so bind receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.row_predictedpartlistitem, parent, false);
    if (attachToParent) {
      // This calls addView on parent, so attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPredictedpartlistitemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from anywhere inside this block skips the remaining lookups and the return, and
    // control goes to the error code with id still set.
    missingId: {
      id = R.id.imgAlwaysAvailableThumbnail;
      // findChildViewById searches below rootView, not rootView itself, and yields null when no
      // view has the id.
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
      // The variable's type decides the cast, so a view with this id that is not a RelativeLayout
      // throws ClassCastException instead of breaking.
      RelativeLayout pitAvailableLayout = ViewBindings.findChildViewById(rootView, id);
      if (pitAvailableLayout == null) {
        break missingId;
      }

      id = R.id.pitAvailableNeedItTodayTextView;
      TextView pitAvailableNeedItTodayTextView = ViewBindings.findChildViewById(rootView, id);
      if (pitAvailableNeedItTodayTextView == null) {
        break missingId;
      }

      // Lookups stop at the first failure; if every view before this one exists but
      // predictionProbability does not, the message names predictionProbability and the six later
      // ids are never searched.
      id = R.id.predictionProbability;
      TextView predictionProbability = ViewBindings.findChildViewById(rootView, id);
      if (predictionProbability == null) {
        break missingId;
      }

      id = R.id.txtInStockValue;
      TextView txtInStockValue = ViewBindings.findChildViewById(rootView, id);
      if (txtInStockValue == null) {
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

      id = R.id.txtPartTitle;
      TextView txtPartTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPartTitle == null) {
        break missingId;
      }

      id = R.id.txtBelmetecNumberValue;
      // Last lookup; getting past it means all thirteen children were found.
      TextView txtBelmetecNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (txtBelmetecNumberValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose top-level view has another class fails
      // here with ClassCastException.
      return new RowPredictedpartlistitemBinding((LinearLayout) rootView,
          imgAlwaysAvailableThumbnail, imgThumbnail, marketplaceSellerInfoLayout,
          pitAvailableLayout, pitAvailableNeedItTodayTextView, predictionProbability,
          txtInStockValue, txtListPriceValue, txtManufacturerNameValue, txtMarketPlaceSellerName,
          txtMarketplaceSoldBy, txtPartTitle, txtBelmetecNumberValue);
    }
    // getResourceName turns the numeric id left by the break into a package:type/entry name, which
    // makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
