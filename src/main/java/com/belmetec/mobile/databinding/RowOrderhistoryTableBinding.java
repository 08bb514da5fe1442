/*
 * Binds the row_orderhistory_table layout, whose root is a TableLayout, to typed fields for its
 * table rows and text views. Both inflate methods end in bind, which finds each required child by
 * ID in a fixed order. It stops at the first missing child and throws with that view's resource
 * name. The root is exposed twice, as the binding root and as tlOrderDetails, so both refer to the
 * same TableLayout.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class RowOrderhistoryTableBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TableRow tableRow5;

  /**
   * The same object as rootView; bind takes it from the root rather than looking it up.
   */
  @NonNull
  public final TableLayout tlOrderDetails;

  @NonNull
  public final TableRow trOrderDetailsOrder;

  @NonNull
  public final TableRow trOrderDetailsOrderDate;

  @NonNull
  public final TableRow trOrderDetailsPo;

  @NonNull
  public final TableRow trOrderDetailsStatus;

  @NonNull
  public final TextView tvOrderDate;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvOrderPo;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderTotal;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is non-null.
   */
  private RowOrderhistoryTableBinding(@NonNull TableLayout rootView,
      @NonNull TableRow tableRow5, @NonNull TableLayout tlOrderDetails,
      @NonNull TableRow trOrderDetailsOrder, @NonNull TableRow trOrderDetailsOrderDate,
      @NonNull TableRow trOrderDetailsPo, @NonNull TableRow trOrderDetailsStatus,
      @NonNull TextView tvOrderDate, @NonNull TextView tvOrderNumber, @NonNull TextView tvOrderPo,
      @NonNull TextView tvOrderStatus, @NonNull TextView tvOrderTotal) {
    this.rootView = rootView;
    this.tableRow5 = tableRow5;
    this.tlOrderDetails = tlOrderDetails;
    this.trOrderDetailsOrder = trOrderDetailsOrder;
    this.trOrderDetailsOrderDate = trOrderDetailsOrderDate;
    this.trOrderDetailsPo = trOrderDetailsPo;
    this.trOrderDetailsStatus = trOrderDetailsStatus;
    this.tvOrderDate = tvOrderDate;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderPo = tvOrderPo;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderTotal = tvOrderTotal;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderhistoryTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderhistoryTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the call returns the inflated root, not parent. Attachment
    // is then done by hand, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_orderhistory_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderhistoryTableBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the missing view can be named in the exception.
    int id;
    // The order below fixes which view is reported. Suppose every view before tvOrderPo is present
    // but tvOrderPo and tvOrderTotal are both absent: the block breaks at tvOrderPo with id set to
    // R.id.tvOrderPo, and tvOrderTotal is never searched.
    missingId: {
      id = R.id.tableRow5;
      TableRow tableRow5 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow5 == null) {
        break missingId;
      }

      // Not looked up: the root itself serves as tlOrderDetails. This cast throws
      // ClassCastException if the root is not a TableLayout, before any later lookup runs.
      TableLayout tlOrderDetails = (TableLayout) rootView;

      id = R.id.trOrderDetailsOrder;
      TableRow trOrderDetailsOrder = ViewBindings.findChildViewById(rootView, id);
      if (trOrderDetailsOrder == null) {
        break missingId;
      }

      id = R.id.trOrderDetailsOrderDate;
      TableRow trOrderDetailsOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (trOrderDetailsOrderDate == null) {
        break missingId;
      }

      id = R.id.trOrderDetailsPo;
      TableRow trOrderDetailsPo = ViewBindings.findChildViewById(rootView, id);
      if (trOrderDetailsPo == null) {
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

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvOrderPo;
      TextView tvOrderPo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPo == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvOrderTotal;
      TextView tvOrderTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTotal == null) {
        break missingId;
      }

      return new RowOrderhistoryTableBinding((TableLayout) rootView, tableRow5, tlOrderDetails,
          trOrderDetailsOrder, trOrderDetailsOrderDate, trOrderDetailsPo, trOrderDetailsStatus,
          tvOrderDate, tvOrderNumber, tvOrderPo, tvOrderStatus, tvOrderTotal);
    }
    // Reached only by a break; the message reports the resource name of the last ID assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
