/*
 * Binds the row_diagrampartlistitem layout, a LinearLayout root with four required ImageViews and
 * six required TextViews. inflate creates the tree from that layout and passes its root to bind.
 * bind checks all ten ids in a fixed order and builds an immutable holder that exposes each view
 * as a public final field. One missing view aborts binding with a NullPointerException naming that
 * view's resource, so the layout and this class must keep the same ids.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

/**
 * Instances are created only by bind, through the private constructor, so every field refers to a
 * view found in the tree passed to bind.
 */
public final class RowDiagrampartlistitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAlwaysAvailableThumbnail;

  @NonNull
  public final ImageView imgAlwaysAvailableThumbnailOrg;

  @NonNull
  public final ImageView imgThumbnail;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvAddToCart;

  @NonNull
  public final TextView txtInStock;

  @NonNull
  public final TextView txtListPriceValue;

  @NonNull
  public final TextView txtMyPriceValue;

  @NonNull
  public final TextView txtPartTitle;

  @NonNull
  public final TextView txtBelmetecNumberValue;

  private RowDiagrampartlistitemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgAlwaysAvailableThumbnail,
      @NonNull ImageView imgAlwaysAvailableThumbnailOrg, @NonNull ImageView imgThumbnail,
      @NonNull ImageView ivArrow, @NonNull TextView tvAddToCart, @NonNull TextView txtInStock,
      @NonNull TextView txtListPriceValue, @NonNull TextView txtMyPriceValue,
      @NonNull TextView txtPartTitle, @NonNull TextView txtBelmetecNumberValue) {
    this.rootView = rootView;
    this.imgAlwaysAvailableThumbnail = imgAlwaysAvailableThumbnail;
    this.imgAlwaysAvailableThumbnailOrg = imgAlwaysAvailableThumbnailOrg;
    this.imgThumbnail = imgThumbnail;
    this.ivArrow = ivArrow;
    this.tvAddToCart = tvAddToCart;
    this.txtInStock = txtInStock;
    this.txtListPriceValue = txtListPriceValue;
    this.txtMyPriceValue = txtMyPriceValue;
    this.txtPartTitle = txtPartTitle;
    this.txtBelmetecNumberValue = txtBelmetecNumberValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDiagrampartlistitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDiagrampartlistitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's root, not parent. Attaching
    // happens below via addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_diagrampartlistitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDiagrampartlistitemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each step sets id before its lookup, so on a break id names the failing view. Checks stop at
    // the first gap: for example, with imgThumbnail absent, the remaining seven ids are never
    // looked up.
    missingId: {
      id = R.id.imgAlwaysAvailableThumbnail;
      ImageView imgAlwaysAvailableThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgAlwaysAvailableThumbnail == null) {
        break missingId;
      }

      id = R.id.imgAlwaysAvailableThumbnailOrg;
      ImageView imgAlwaysAvailableThumbnailOrg = ViewBindings.findChildViewById(rootView, id);
      if (imgAlwaysAvailableThumbnailOrg == null) {
        break missingId;
      }

      id = R.id.imgThumbnail;
      ImageView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvAddToCart;
      TextView tvAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToCart == null) {
        break missingId;
      }

      id = R.id.txtInStock;
      TextView txtInStock = ViewBindings.findChildViewById(rootView, id);
      if (txtInStock == null) {
        break missingId;
      }

      id = R.id.txtListPriceValue;
      TextView txtListPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (txtListPriceValue == null) {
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

      // Argument order must match the constructor's parameter order. Neighbouring arguments share
      // a type, so swapping two ImageViews or two TextViews would still compile but bind views to
      // the wrong fields.
      return new RowDiagrampartlistitemBinding((LinearLayout) rootView, imgAlwaysAvailableThumbnail,
          imgAlwaysAvailableThumbnailOrg, imgThumbnail, ivArrow, tvAddToCart, txtInStock,
          txtListPriceValue, txtMyPriceValue, txtPartTitle, txtBelmetecNumberValue);
    }
    // Reached only after a break. getResourceName turns the numeric id into its full resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
