/*
 * Connects the row_cart layout to 26 child views plus its LinearLayout root. The children are a
 * delete image button, a HorizontalNumberPicker, three image views, five LinearLayouts, one
 * ConstraintLayout and fifteen text views. inflate() builds the row from the layout and passes its
 * root to bind(). bind() looks up each child by id in a fixed order, stops at the first that is
 * absent and throws an exception naming it, and otherwise hands every view to the private
 * constructor. A binding that exists therefore holds every one of these views, so code using it
 * needs no null checks on them.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.widget.HorizontalNumberPicker;

public final class RowCartBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is a different view from the five LinearLayout children, which are
   * searched for by id beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDeleteItem;

  @NonNull
  public final LinearLayout cartDeliveryLayout;

  @NonNull
  public final TextView cartItemWarningBanner;

  @NonNull
  public final ImageView imgCartThumbnail;

  @NonNull
  public final ImageView imgPITLogo;

  /**
   * A separate view from imgPITLogo with its own id. Both must be present for bind() to succeed.
   */
  @NonNull
  public final ImageView imgPITLogo1;

  @NonNull
  public final LinearLayout llTextItems;

  @NonNull
  public final LinearLayout llThumbnail;

  @NonNull
  public final LinearLayout marketplaceLayout;

  @NonNull
  public final TextView marketplaceSellerLabel;

  @NonNull
  public final TextView marketplaceSellerValue;

  /**
   * Typed as the app's HorizontalNumberPicker, so the layout must declare that class or a subclass
   * at this id. A different widget there makes bind() fail with ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final HorizontalNumberPicker nbrQuantity;

  @NonNull
  public final TextView pickupDeliverStatusText;

  @NonNull
  public final TextView pickupLocationText;

  @NonNull
  public final TextView pickupOutsideHours;

  @NonNull
  public final TextView pitLabel;

  /**
   * The only ConstraintLayout among the fields, while the other containers are LinearLayouts. Each
   * declared type must match the layout, or the typed assignment in bind() fails.
   */
  @NonNull
  public final ConstraintLayout pitLayout;

  @NonNull
  public final TextView ptLabel;

  @NonNull
  public final LinearLayout ptLayout;

  @NonNull
  public final TextView txtCartListPrice;

  @NonNull
  public final TextView txtCartManufacturer;

  @NonNull
  public final TextView txtCartMyPrice;

  @NonNull
  public final TextView txtCartNotes;

  @NonNull
  public final TextView txtCartPartNumber;

  @NonNull
  public final TextView txtCartTitle;

  @NonNull
  public final TextView txtQuoteId;

  /**
   * Takes the 26 children in the same order that bind() finds them. Most parameters are passed
   * positionally and many share the type TextView, so reordering parameters here without
   * reordering the call in bind() would silently swap views without any compile error.
   */
  private RowCartBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnDeleteItem,
      @NonNull LinearLayout cartDeliveryLayout, @NonNull TextView cartItemWarningBanner,
      @NonNull ImageView imgCartThumbnail, @NonNull ImageView imgPITLogo,
      @NonNull ImageView imgPITLogo1, @NonNull LinearLayout llTextItems,
      @NonNull LinearLayout llThumbnail, @NonNull LinearLayout marketplaceLayout,
      @NonNull TextView marketplaceSellerLabel, @NonNull TextView marketplaceSellerValue,
      @NonNull HorizontalNumberPicker nbrQuantity, @NonNull TextView pickupDeliverStatusText,
      @NonNull TextView pickupLocationText, @NonNull TextView pickupOutsideHours,
      @NonNull TextView pitLabel, @NonNull ConstraintLayout pitLayout, @NonNull TextView ptLabel,
      @NonNull LinearLayout ptLayout, @NonNull TextView txtCartListPrice,
      @NonNull TextView txtCartManufacturer, @NonNull TextView txtCartMyPrice,
      @NonNull TextView txtCartNotes, @NonNull TextView txtCartPartNumber,
      @NonNull TextView txtCartTitle, @NonNull TextView txtQuoteId) {
    this.rootView = rootView;
    this.btnDeleteItem = btnDeleteItem;
    this.cartDeliveryLayout = cartDeliveryLayout;
    this.cartItemWarningBanner = cartItemWarningBanner;
    this.imgCartThumbnail = imgCartThumbnail;
    this.imgPITLogo = imgPITLogo;
    this.imgPITLogo1 = imgPITLogo1;
    this.llTextItems = llTextItems;
    this.llThumbnail = llThumbnail;
    this.marketplaceLayout = marketplaceLayout;
    this.marketplaceSellerLabel = marketplaceSellerLabel;
    this.marketplaceSellerValue = marketplaceSellerValue;
    this.nbrQuantity = nbrQuantity;
    this.pickupDeliverStatusText = pickupDeliverStatusText;
    this.pickupLocationText = pickupLocationText;
    this.pickupOutsideHours = pickupOutsideHours;
    this.pitLabel = pitLabel;
    this.pitLayout = pitLayout;
    this.ptLabel = ptLabel;
    this.ptLayout = ptLayout;
    this.txtCartListPrice = txtCartListPrice;
    this.txtCartManufacturer = txtCartManufacturer;
    this.txtCartMyPrice = txtCartMyPrice;
    this.txtCartNotes = txtCartNotes;
    this.txtCartPartNumber = txtCartPartNumber;
    this.txtCartTitle = txtCartTitle;
    this.txtQuoteId = txtQuoteId;
  }

  /**
   * Return type is narrowed to LinearLayout, so callers get the row root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not forwarded, so inflate returns the row's own root rather than the
    // parent. The parent is still passed so the inflater can build layout params from it.
    View root = inflater.inflate(R.layout.row_cart, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCartBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    // Lookups follow the field and constructor order. Example: in a layout missing both pitLabel
    // and txtQuoteId, the first 15 lookups succeed and the 16th, pitLabel, returns null. id is
    // R.id.pitLabel when the break runs, txtQuoteId is never searched, and only pitLabel is
    // reported. After pitLabel is added, the next bind() reports txtQuoteId.
    missingId: {
      id = R.id.btnDeleteItem;
      ImageButton btnDeleteItem = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteItem == null) {
        break missingId;
      }

      id = R.id.cartDeliveryLayout;
      LinearLayout cartDeliveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartDeliveryLayout == null) {
        break missingId;
      }

      id = R.id.cartItemWarningBanner;
      TextView cartItemWarningBanner = ViewBindings.findChildViewById(rootView, id);
      if (cartItemWarningBanner == null) {
        break missingId;
      }

      id = R.id.imgCartThumbnail;
      ImageView imgCartThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgCartThumbnail == null) {
        break missingId;
      }

      id = R.id.imgPITLogo;
      ImageView imgPITLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgPITLogo == null) {
        break missingId;
      }

      id = R.id.imgPITLogo1;
      ImageView imgPITLogo1 = ViewBindings.findChildViewById(rootView, id);
      if (imgPITLogo1 == null) {
        break missingId;
      }

      id = R.id.llTextItems;
      LinearLayout llTextItems = ViewBindings.findChildViewById(rootView, id);
      if (llTextItems == null) {
        break missingId;
      }

      id = R.id.llThumbnail;
      LinearLayout llThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (llThumbnail == null) {
        break missingId;
      }

      id = R.id.marketplaceLayout;
      LinearLayout marketplaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceLayout == null) {
        break missingId;
      }

      id = R.id.marketplaceSellerLabel;
      TextView marketplaceSellerLabel = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceSellerLabel == null) {
        break missingId;
      }

      id = R.id.marketplaceSellerValue;
      TextView marketplaceSellerValue = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceSellerValue == null) {
        break missingId;
      }

      id = R.id.nbrQuantity;
      // If a view with this id is not a HorizontalNumberPicker, the typed assignment throws
      // ClassCastException before the null check runs.
      HorizontalNumberPicker nbrQuantity = ViewBindings.findChildViewById(rootView, id);
      if (nbrQuantity == null) {
        break missingId;
      }

      id = R.id.pickupDeliverStatusText;
      TextView pickupDeliverStatusText = ViewBindings.findChildViewById(rootView, id);
      if (pickupDeliverStatusText == null) {
        break missingId;
      }

      id = R.id.pickupLocationText;
      TextView pickupLocationText = ViewBindings.findChildViewById(rootView, id);
      if (pickupLocationText == null) {
        break missingId;
      }

      id = R.id.pickupOutsideHours;
      TextView pickupOutsideHours = ViewBindings.findChildViewById(rootView, id);
      if (pickupOutsideHours == null) {
        break missingId;
      }

      id = R.id.pitLabel;
      TextView pitLabel = ViewBindings.findChildViewById(rootView, id);
      if (pitLabel == null) {
        break missingId;
      }

      id = R.id.pitLayout;
      ConstraintLayout pitLayout = ViewBindings.findChildViewById(rootView, id);
      if (pitLayout == null) {
        break missingId;
      }

      id = R.id.ptLabel;
      TextView ptLabel = ViewBindings.findChildViewById(rootView, id);
      if (ptLabel == null) {
        break missingId;
      }

      id = R.id.ptLayout;
      LinearLayout ptLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptLayout == null) {
        break missingId;
      }

      id = R.id.txtCartListPrice;
      TextView txtCartListPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtCartListPrice == null) {
        break missingId;
      }

      id = R.id.txtCartManufacturer;
      TextView txtCartManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (txtCartManufacturer == null) {
        break missingId;
      }

      id = R.id.txtCartMyPrice;
      TextView txtCartMyPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtCartMyPrice == null) {
        break missingId;
      }

      id = R.id.txtCartNotes;
      TextView txtCartNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtCartNotes == null) {
        break missingId;
      }

      id = R.id.txtCartPartNumber;
      TextView txtCartPartNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtCartPartNumber == null) {
        break missingId;
      }

      id = R.id.txtCartTitle;
      TextView txtCartTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCartTitle == null) {
        break missingId;
      }

      id = R.id.txtQuoteId;
      TextView txtQuoteId = ViewBindings.findChildViewById(rootView, id);
      if (txtQuoteId == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all 26
      // children were found.
      return new RowCartBinding((LinearLayout) rootView, btnDeleteItem, cartDeliveryLayout,
          cartItemWarningBanner, imgCartThumbnail, imgPITLogo, imgPITLogo1, llTextItems,
          llThumbnail, marketplaceLayout, marketplaceSellerLabel, marketplaceSellerValue,
          nbrQuantity, pickupDeliverStatusText, pickupLocationText, pickupOutsideHours, pitLabel,
          pitLayout, ptLabel, ptLayout, txtCartListPrice, txtCartManufacturer, txtCartMyPrice,
          txtCartNotes, txtCartPartNumber, txtCartTitle, txtQuoteId);
    }
    // id holds the resource id whose lookup returned null. getResourceName converts it to
    // package:type/name so the message shows the id name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning a partial binding means a row_cart layout that lacks a
    // view fails when the row is bound, not later when some field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
