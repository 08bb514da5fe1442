/*
 * Gives typed access to the footer_orderdetails views: the root LinearLayout, a summary
 * TableLayout with its SH, subtotal, tax and total rows and matching text views, and four
 * OrderTextView fields for billing address, payment method, shipping address and shipping method.
 * The inflate overloads build the tree and pass it to bind. bind resolves thirteen children by id
 * in declaration order and throws as soon as one is absent. The root is exposed twice, through
 * getRoot and through llOrderDetailsFooter, so both refer to the same LinearLayout instance.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.widget.OrderTextView;

public final class FooterOrderdetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns it by casting the root itself rather than by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout llOrderDetailsFooter;

  @NonNull
  public final TableLayout tlOrderSummary;

  @NonNull
  public final TableRow trOrderSummarySH;

  @NonNull
  public final TableRow trOrderSummarySubtotal;

  @NonNull
  public final TableRow trOrderSummaryTax;

  @NonNull
  public final TableRow trOrderSummaryTotal;

  /**
   * The lookup is generic, so a view with this id that is not an OrderTextView fails with
   * ClassCastException at the assignment in bind rather than returning null.
   */
  @NonNull
  public final OrderTextView tvOrderDetailsBillingAddress;

  @NonNull
  public final OrderTextView tvOrderDetailsPaymentMethod;

  @NonNull
  public final OrderTextView tvOrderDetailsShippingAddress;

  @NonNull
  public final OrderTextView tvOrderDetailsShippingMethod;

  @NonNull
  public final TextView tvOrderDetailsSummarySH;

  @NonNull
  public final TextView tvOrderDetailsSummarySubtotal;

  @NonNull
  public final TextView tvOrderDetailsSummaryTax;

  @NonNull
  public final TextView tvOrderDetailsSummaryTotal;

  /**
   * Private: instances come only from bind, which has already checked every argument for null.
   */
  private FooterOrderdetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llOrderDetailsFooter, @NonNull TableLayout tlOrderSummary,
      @NonNull TableRow trOrderSummarySH, @NonNull TableRow trOrderSummarySubtotal,
      @NonNull TableRow trOrderSummaryTax, @NonNull TableRow trOrderSummaryTotal,
      @NonNull OrderTextView tvOrderDetailsBillingAddress,
      @NonNull OrderTextView tvOrderDetailsPaymentMethod,
      @NonNull OrderTextView tvOrderDetailsShippingAddress,
      @NonNull OrderTextView tvOrderDetailsShippingMethod, @NonNull TextView tvOrderDetailsSummarySH,
      @NonNull TextView tvOrderDetailsSummarySubtotal, @NonNull TextView tvOrderDetailsSummaryTax,
      @NonNull TextView tvOrderDetailsSummaryTotal) {
    this.rootView = rootView;
    this.llOrderDetailsFooter = llOrderDetailsFooter;
    this.tlOrderSummary = tlOrderSummary;
    this.trOrderSummarySH = trOrderSummarySH;
    this.trOrderSummarySubtotal = trOrderSummarySubtotal;
    this.trOrderSummaryTax = trOrderSummaryTax;
    this.trOrderSummaryTotal = trOrderSummaryTotal;
    this.tvOrderDetailsBillingAddress = tvOrderDetailsBillingAddress;
    this.tvOrderDetailsPaymentMethod = tvOrderDetailsPaymentMethod;
    this.tvOrderDetailsShippingAddress = tvOrderDetailsShippingAddress;
    this.tvOrderDetailsShippingMethod = tvOrderDetailsShippingMethod;
    this.tvOrderDetailsSummarySH = tvOrderDetailsSummarySH;
    this.tvOrderDetailsSummarySubtotal = tvOrderDetailsSummarySubtotal;
    this.tvOrderDetailsSummaryTax = tvOrderDetailsSummaryTax;
    this.tvOrderDetailsSummaryTotal = tvOrderDetailsSummaryTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflate: the root receives no parent-derived layout params.
   */
  @NonNull
  public static FooterOrderdetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterOrderdetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the root is added via addView, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.footer_orderdetails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterOrderdetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as llOrderDetailsFooter, so no lookup or null check is needed; this
      // cast throws ClassCastException before any child lookup if the root is not a LinearLayout.
      LinearLayout llOrderDetailsFooter = (LinearLayout) rootView;

      // From here each step sets id first, so a break leaves id naming the missing view; with
      // tlOrderSummary present but trOrderSummarySH absent, for example, the message reports
      // trOrderSummarySH's resource name.
      id = R.id.tlOrderSummary;
      TableLayout tlOrderSummary = ViewBindings.findChildViewById(rootView, id);
      if (tlOrderSummary == null) {
        break missingId;
      }

      id = R.id.trOrderSummarySH;
      TableRow trOrderSummarySH = ViewBindings.findChildViewById(rootView, id);
      if (trOrderSummarySH == null) {
        break missingId;
      }

      id = R.id.trOrderSummarySubtotal;
      TableRow trOrderSummarySubtotal = ViewBindings.findChildViewById(rootView, id);
      if (trOrderSummarySubtotal == null) {
        break missingId;
      }

      id = R.id.trOrderSummaryTax;
      TableRow trOrderSummaryTax = ViewBindings.findChildViewById(rootView, id);
      if (trOrderSummaryTax == null) {
        break missingId;
      }

      id = R.id.trOrderSummaryTotal;
      TableRow trOrderSummaryTotal = ViewBindings.findChildViewById(rootView, id);
      if (trOrderSummaryTotal == null) {
        break missingId;
      }

      // The four OrderTextView lookups come after the table rows, so a missing row is reported
      // before any missing address or method view.
      id = R.id.tvOrderDetailsBillingAddress;
      OrderTextView tvOrderDetailsBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDetailsBillingAddress == null) {
        break missingId;
      }

      id = R.id.tvOrderDetailsPaymentMethod;
      OrderTextView tvOrderDetailsPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDetailsPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvOrderDetailsShippingAddress;
      OrderTextView tvOrderDetailsShippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDetailsShippingAddress == null) {
        break missingId;
      }

      id = R.id.tvOrderDetailsShippingMethod;
      OrderTextView tvOrderDetailsShippingMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDetailsShippingMethod == null) {
        break missingId;
      }

      // The summary text views are checked last; if several views are absent, only the first in
      // this sequence is named.
      id = R.id.tvOrderDetailsSummarySH;
      TextView tvOrderDetailsSummarySH = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDetailsSummarySH == null) {
        break missingId;
      }

      id = R.id.tvOrderDetailsSummarySubtotal;
      TextView tvOrderDetailsSummarySubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDetailsSummarySubtotal == null) {
        break missingId;
      }

      id = R.id.tvOrderDetailsSummaryTax;
      TextView tvOrderDetailsSummaryTax = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDetailsSummaryTax == null) {
        break missingId;
      }

      id = R.id.tvOrderDetailsSummaryTotal;
      TextView tvOrderDetailsSummaryTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDetailsSummaryTotal == null) {
        break missingId;
      }

      // Passing the root both as rootView and as llOrderDetailsFooter keeps the two fields
      // pointing at one view.
      return new FooterOrderdetailsBinding((LinearLayout) rootView, llOrderDetailsFooter,
          tlOrderSummary, trOrderSummarySH, trOrderSummarySubtotal, trOrderSummaryTax,
          trOrderSummaryTotal, tvOrderDetailsBillingAddress, tvOrderDetailsPaymentMethod,
          tvOrderDetailsShippingAddress, tvOrderDetailsShippingMethod, tvOrderDetailsSummarySH,
          tvOrderDetailsSummarySubtotal, tvOrderDetailsSummaryTax, tvOrderDetailsSummaryTotal);
    }
    // Reached only through a break; getResourceName expands the int id into its package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
