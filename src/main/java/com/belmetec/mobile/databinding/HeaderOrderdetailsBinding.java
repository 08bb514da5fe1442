/*
 * Holds typed references to the header_orderdetails layout: a LinearLayout root containing a table
 * of seven rows, their text views, a returns area with an icon, and two OrderTextView fields.
 * inflate creates the tree and defers to bind, which checks twenty children by ID one after
 * another and builds the binding only when every one exists. The root itself is stored twice, as
 * rootView and as llOrderDetailsHeader, so changes through either reference affect the same view.
 * The binding adds no listeners or state of its own and only hands out views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.widget.OrderTextView;

public final class HeaderOrderdetailsBinding implements ViewBinding {
  /**
   * Same LinearLayout object as llOrderDetailsHeader.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout layoutOrderReturns;

  /**
   * Not found by ID: bind assigns the root view cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout llOrderDetailsHeader;

  @NonNull
  public final ImageView orderhistoryReturnTapawayIcon;

  /**
   * The table and each of its rows are looked up separately. Each lookup searches below the root,
   * so a row is found by its ID wherever it sits in the tree.
   */
  @NonNull
  public final TableLayout tlOrderDetails;

  @NonNull
  public final TableRow trOrderDetailsDate;

  @NonNull
  public final TableRow trOrderDetailsPaymentMethod;

  @NonNull
  public final TableRow trOrderDetailsPo;

  @NonNull
  public final TableRow trOrderDetailsReturnableInfo;

  @NonNull
  public final TableRow trOrderDetailsShipmentMethod;

  @NonNull
  public final TableRow trOrderDetailsShipments;

  @NonNull
  public final TableRow trOrderDetailsStatus;

  @NonNull
  public final TextView tvOrderDate;

  @NonNull
  public final TextView tvOrderDetailsHeader;

  @NonNull
  public final TextView tvOrderPaymentMethod;

  @NonNull
  public final TextView tvOrderPo;

  @NonNull
  public final TextView tvOrderReturnDate;

  /**
   * Typed as OrderTextView. The assignment in bind checks that type, so a plain TextView with this
   * ID fails with ClassCastException rather than with the missing-view exception.
   */
  @NonNull
  public final OrderTextView tvOrderReturns;

  @NonNull
  public final TextView tvOrderShipmentMethod;

  @NonNull
  public final TextView tvOrderShipments;

  @NonNull
  public final TextView tvOrderStatus;

  /**
   * Also an OrderTextView, with the same type check in bind as tvOrderReturns.
   */
  @NonNull
  public final OrderTextView tvOrderTrackingDetails;

  /**
   * Performs no lookups or checks of its own. Its only caller is bind, which guarantees that every
   * argument is non-null.
   */
  private HeaderOrderdetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout layoutOrderReturns, @NonNull LinearLayout llOrderDetailsHeader,
      @NonNull ImageView orderhistoryReturnTapawayIcon, @NonNull TableLayout tlOrderDetails,
      @NonNull TableRow trOrderDetailsDate, @NonNull TableRow trOrderDetailsPaymentMethod,
      @NonNull TableRow trOrderDetailsPo, @NonNull TableRow trOrderDetailsReturnableInfo,
      @NonNull TableRow trOrderDetailsShipmentMethod, @NonNull TableRow trOrderDetailsShipments,
      @NonNull TableRow trOrderDetailsStatus, @NonNull TextView tvOrderDate,
      @NonNull TextView tvOrderDetailsHeader, @NonNull TextView tvOrderPaymentMethod,
      @NonNull TextView tvOrderPo, @NonNull TextView tvOrderReturnDate,
      @NonNull OrderTextView tvOrderReturns, @NonNull TextView tvOrderShipmentMethod,
      @NonNull TextView tvOrderShipments, @NonNull TextView tvOrderStatus,
      @NonNull OrderTextView tvOrderTrackingDetails) {
    this.rootView = rootView;
    this.layoutOrderReturns = layoutOrderReturns;
    this.llOrderDetailsHeader = llOrderDetailsHeader;
    this.orderhistoryReturnTapawayIcon = orderhistoryReturnTapawayIcon;
    this.tlOrderDetails = tlOrderDetails;
    this.trOrderDetailsDate = trOrderDetailsDate;
    this.trOrderDetailsPaymentMethod = trOrderDetailsPaymentMethod;
    this.trOrderDetailsPo = trOrderDetailsPo;
    this.trOrderDetailsReturnableInfo = trOrderDetailsReturnableInfo;
    this.trOrderDetailsShipmentMethod = trOrderDetailsShipmentMethod;
    this.trOrderDetailsShipments = trOrderDetailsShipments;
    this.trOrderDetailsStatus = trOrderDetailsStatus;
    this.tvOrderDate = tvOrderDate;
    this.tvOrderDetailsHeader = tvOrderDetailsHeader;
    this.tvOrderPaymentMethod = tvOrderPaymentMethod;
    this.tvOrderPo = tvOrderPo;
    this.tvOrderReturnDate = tvOrderReturnDate;
    this.tvOrderReturns = tvOrderReturns;
    this.tvOrderShipmentMethod = tvOrderShipmentMethod;
    this.tvOrderShipments = tvOrderShipments;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderTrackingDetails = tvOrderTrackingDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderOrderdetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderOrderdetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so that the addView below is the only attach path. Passing true to
    // the inflater as well would add the view to the parent twice.
    View root = inflater.inflate(R.layout.header_orderdetails, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderOrderdetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null breaks out with id still holding that view's ID. For example, if tvOrderPo
    // were missing, the thirteen earlier lookups succeed, id is R.id.tvOrderPo at the break, the
    // message names it, and the six later views are never searched.
    missingId: {
      id = R.id.layoutOrderReturns;
      ConstraintLayout layoutOrderReturns = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderReturns == null) {
        break missingId;
      }

      // This cast runs after only the first lookup. A root that is not a LinearLayout therefore
      // throws ClassCastException before the other nineteen children are checked, instead of
      // producing a missing-view error.
      LinearLayout llOrderDetailsHeader = (LinearLayout) rootView;

      id = R.id.orderhistory_return_tapaway_icon;
      ImageView orderhistoryReturnTapawayIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderhistoryReturnTapawayIcon == null) {
        break missingId;
      }

      id = R.id.tlOrderDetails;
      TableLayout tlOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (tlOrderDetails == null) {
        break missingId;
      }

      id = R.id.trOrderDetailsDate;
      TableRow trOrderDetailsDate = ViewBindings.findChildViewById(rootView, id);
      if (trOrderDetailsDate == null) {
        break missingId;
      }

      id = R.id.trOrderDetailsPaymentMethod;
      TableRow trOrderDetailsPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (trOrderDetailsPaymentMethod == null) {
        break missingId;
      }

      id = R.id.trOrderDetailsPo;
      TableRow trOrderDetailsPo = ViewBindings.findChildViewById(rootView, id);
      if (trOrderDetailsPo == null) {
        break missingId;
      }

      id = R.id.trOrderDetailsReturnableInfo;
      TableRow trOrderDetailsReturnableInfo = ViewBindings.findChildViewById(rootView, id);
      if (trOrderDetailsReturnableInfo == null) {
        break missingId;
      }

      id = R.id.trOrderDetailsShipmentMethod;
      TableRow trOrderDetailsShipmentMethod = ViewBindings.findChildViewById(rootView, id);
      if (trOrderDetailsShipmentMethod == null) {
        break missingId;
      }

      id = R.id.trOrderDetailsShipments;
      TableRow trOrderDetailsShipments = ViewBindings.findChildViewById(rootView, id);
      if (trOrderDetailsShipments == null) {
        break missingId;
      }

      id = R.id.trOrderDetailsStatus;
      TableRow trOrderDetailsStatus = ViewBindings.findChildViewById(rootView, id);
      if (trOrderDetailsStatus == null) {
        break missingId;
      }

      id = R.id.tvOrderDate;
      TextView tvOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDate == null) {
        break missingId;
      }

      id = R.id.tvOrderDetailsHeader;
      TextView tvOrderDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDetailsHeader == null) {
        break missingId;
      }

      id = R.id.tvOrderPaymentMethod;
      TextView tvOrderPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvOrderPo;
      TextView tvOrderPo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPo == null) {
        break missingId;
      }

      id = R.id.tvOrderReturnDate;
      TextView tvOrderReturnDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderReturnDate == null) {
        break missingId;
      }

      id = R.id.tvOrderReturns;
      // A view found under this ID that is not an OrderTextView throws ClassCastException here,
      // before the null check runs.
      OrderTextView tvOrderReturns = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderReturns == null) {
        break missingId;
      }

      id = R.id.tvOrderShipmentMethod;
      TextView tvOrderShipmentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderShipmentMethod == null) {
        break missingId;
      }

      id = R.id.tvOrderShipments;
      TextView tvOrderShipments = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderShipments == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvOrderTrackingDetails;
      OrderTextView tvOrderTrackingDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTrackingDetails == null) {
        break missingId;
      }

      // The root is cast again here for rootView. The result is the same object already passed as
      // llOrderDetailsHeader.
      return new HeaderOrderdetailsBinding((LinearLayout) rootView, layoutOrderReturns,
          llOrderDetailsHeader, orderhistoryReturnTapawayIcon, tlOrderDetails, trOrderDetailsDate,
          trOrderDetailsPaymentMethod, trOrderDetailsPo, trOrderDetailsReturnableInfo,
          trOrderDetailsShipmentMethod, trOrderDetailsShipments, trOrderDetailsStatus, tvOrderDate,
          tvOrderDetailsHeader, tvOrderPaymentMethod, tvOrderPo, tvOrderReturnDate, tvOrderReturns,
          tvOrderShipmentMethod, tvOrderShipments, tvOrderStatus, tvOrderTrackingDetails);
    }
    // The message reports the resource name rather than the raw int, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
