/*
 * Binds the row_orderpartlist layout, a LinearLayout root holding three ImageViews, a TableLayout,
 * six TableRows and six TextViews, to typed fields. Both inflate methods end in bind, which may
 * also be given a view inflated elsewhere. bind searches for each required view by ID in a fixed
 * order. At the first one not found it throws an exception carrying that view's resource name, so
 * a returned binding never has a null field.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class RowOrderpartlistBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to LinearLayout, so this is the layout's
   * outermost view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAlwaysAvailableThumbnail;

  @NonNull
  public final ImageView imgOrderListPITLogo;

  @NonNull
  public final ImageView imgThumbnail;

  /**
   * Looked up by ID like the other children; a missing table stops bind with its own resource name
   * in the message.
   */
  @NonNull
  public final TableLayout tlPartSummary;

  @NonNull
  public final TableRow trPartNumber;

  @NonNull
  public final TableRow trQtyOrdered;

  @NonNull
  public final TableRow trQtyShipped;

  @NonNull
  public final TableRow trStatus;

  @NonNull
  public final TableRow trTotalPrice;

  @NonNull
  public final TableRow trUnitPrice;

  @NonNull
  public final TextView tvPartNumber;

  @NonNull
  public final TextView tvQtyOrdered;

  @NonNull
  public final TextView tvQtyShipped;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvUnitPrice;

  /**
   * Called only from bind once all sixteen lookups have succeeded; the arguments follow the same
   * order in which the lookups run.
   */
  private RowOrderpartlistBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgAlwaysAvailableThumbnail, @NonNull ImageView imgOrderListPITLogo,
      @NonNull ImageView imgThumbnail, @NonNull TableLayout tlPartSummary,
      @NonNull TableRow trPartNumber, @NonNull TableRow trQtyOrdered,
      @NonNull TableRow trQtyShipped, @NonNull TableRow trStatus, @NonNull TableRow trTotalPrice,
      @NonNull TableRow trUnitPrice, @NonNull TextView tvPartNumber, @NonNull TextView tvQtyOrdered,
      @NonNull TextView tvQtyShipped, @NonNull TextView tvStatus, @NonNull TextView tvTotalPrice,
      @NonNull TextView tvUnitPrice) {
    this.rootView = rootView;
    this.imgAlwaysAvailableThumbnail = imgAlwaysAvailableThumbnail;
    this.imgOrderListPITLogo = imgOrderListPITLogo;
    this.imgThumbnail = imgThumbnail;
    this.tlPartSummary = tlPartSummary;
    this.trPartNumber = trPartNumber;
    this.trQtyOrdered = trQtyOrdered;
    this.trQtyShipped = trQtyShipped;
    this.trStatus = trStatus;
    this.trTotalPrice = trTotalPrice;
    this.trUnitPrice = trUnitPrice;
    this.tvPartNumber = tvPartNumber;
    this.tvQtyOrdered = tvQtyOrdered;
    this.tvQtyShipped = tvQtyShipped;
    this.tvStatus = tvStatus;
    this.tvTotalPrice = tvTotalPrice;
    this.tvUnitPrice = tvUnitPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderpartlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no parent layout params and
    // the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderpartlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false so the returned view is the layout
    // root that bind expects. Adding it to parent is done separately below.
    View root = inflater.inflate(R.layout.row_orderpartlist, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderpartlistBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the missing view can be named in the exception.
    int id;
    // Lookup order decides which ID a failure reports. With both trStatus and tvStatus absent, the
    // block breaks at trStatus, id holds R.id.trStatus, and no TextView is searched at all.
    missingId: {
      id = R.id.imgAlwaysAvailableThumbnail;
      ImageView imgAlwaysAvailableThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgAlwaysAvailableThumbnail == null) {
        break missingId;
      }

      id = R.id.imgOrderListPITLogo;
      ImageView imgOrderListPITLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgOrderListPITLogo == null) {
        break missingId;
      }

      id = R.id.imgThumbnail;
      ImageView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      id = R.id.tlPartSummary;
      // findChildViewById is generic, so its result is assigned to TableLayout without a written
      // cast. A view with this ID of another type would fail with ClassCastException at this
      // assignment.
      TableLayout tlPartSummary = ViewBindings.findChildViewById(rootView, id);
      if (tlPartSummary == null) {
        break missingId;
      }

      id = R.id.trPartNumber;
      TableRow trPartNumber = ViewBindings.findChildViewById(rootView, id);
      if (trPartNumber == null) {
        break missingId;
      }

      id = R.id.trQtyOrdered;
      TableRow trQtyOrdered = ViewBindings.findChildViewById(rootView, id);
      if (trQtyOrdered == null) {
        break missingId;
      }

      id = R.id.trQtyShipped;
      TableRow trQtyShipped = ViewBindings.findChildViewById(rootView, id);
      if (trQtyShipped == null) {
        break missingId;
      }

      id = R.id.trStatus;
      TableRow trStatus = ViewBindings.findChildViewById(rootView, id);
      if (trStatus == null) {
        break missingId;
      }

      id = R.id.trTotalPrice;
      TableRow trTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (trTotalPrice == null) {
        break missingId;
      }

      id = R.id.trUnitPrice;
      TableRow trUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (trUnitPrice == null) {
        break missingId;
      }

      id = R.id.tvPartNumber;
      TextView tvPartNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPartNumber == null) {
        break missingId;
      }

      id = R.id.tvQtyOrdered;
      TextView tvQtyOrdered = ViewBindings.findChildViewById(rootView, id);
      if (tvQtyOrdered == null) {
        break missingId;
      }

      id = R.id.tvQtyShipped;
      TextView tvQtyShipped = ViewBindings.findChildViewById(rootView, id);
      if (tvQtyShipped == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tvUnitPrice;
      TextView tvUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitPrice == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout; unlike
      // a missing view, this is not reported through the resource-name message.
      return new RowOrderpartlistBinding((LinearLayout) rootView, imgAlwaysAvailableThumbnail,
          imgOrderListPITLogo, imgThumbnail, tlPartSummary, trPartNumber, trQtyOrdered,
          trQtyShipped, trStatus, trTotalPrice, trUnitPrice, tvPartNumber, tvQtyOrdered,
          tvQtyShipped, tvStatus, tvTotalPrice, tvUnitPrice);
    }
    // Runs only after a break, with id still set to the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
