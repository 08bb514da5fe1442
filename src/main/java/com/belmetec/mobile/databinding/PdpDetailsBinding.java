/*
 * Binds the pdp_details layout to typed references for its twenty-one TextViews and its
 * ConstraintLayout root, so callers reach those views through fields instead of repeated lookups.
 * Both inflate overloads end in bind, which finds every view by ID once and hands them all to the
 * private constructor; after that an instance only returns the stored references. A binding is
 * either complete or never created: if any ID is absent, bind throws instead of returning a
 * partial object. The fields are final and nothing is shared between instances, so each binding
 * stays tied to the view tree it was built from.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

/**
 * Holds one final reference per required view; none can be null, because bind calls the
 * constructor only after every lookup has succeeded.
 */
public final class PdpDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView stockStatus;

  @NonNull
  public final TextView stockStatusLabel;

  @NonNull
  public final TextView txtListPrice;

  @NonNull
  public final TextView txtListPriceLabel;

  @NonNull
  public final TextView txtManufacturer;

  @NonNull
  public final TextView txtManufacturerLabel;

  @NonNull
  public final TextView txtManufacturerNumber;

  @NonNull
  public final TextView txtManufacturerNumberLabel;

  @NonNull
  public final TextView txtMyPrice;

  @NonNull
  public final TextView txtMyPriceLabel;

  @NonNull
  public final TextView txtBelmeTecNumber;

  @NonNull
  public final TextView txtBelmeTecNumberTitle;

  @NonNull
  public final TextView txtProposition;

  @NonNull
  public final TextView txtProposition65Label;

  @NonNull
  public final TextView txtQtyInStock;

  @NonNull
  public final TextView txtQtyInStockLabel;

  @NonNull
  public final TextView txtSmartCareCustomerNumber;

  @NonNull
  public final TextView txtSmartCareCustomerNumberTitle;

  @NonNull
  public final TextView txtTotalPrice;

  @NonNull
  public final TextView txtTotalPriceLabel;

  @NonNull
  public final TextView txtYouSave;

  /**
   * Private so that instances come only from bind. The argument order must match the call in bind,
   * since every argument after the root is a TextView and a swapped pair would still compile but
   * point fields at the wrong views.
   */
  private PdpDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView stockStatus,
      @NonNull TextView stockStatusLabel, @NonNull TextView txtListPrice,
      @NonNull TextView txtListPriceLabel, @NonNull TextView txtManufacturer,
      @NonNull TextView txtManufacturerLabel, @NonNull TextView txtManufacturerNumber,
      @NonNull TextView txtManufacturerNumberLabel, @NonNull TextView txtMyPrice,
      @NonNull TextView txtMyPriceLabel, @NonNull TextView txtBelmeTecNumber,
      @NonNull TextView txtBelmeTecNumberTitle, @NonNull TextView txtProposition,
      @NonNull TextView txtProposition65Label, @NonNull TextView txtQtyInStock,
      @NonNull TextView txtQtyInStockLabel, @NonNull TextView txtSmartCareCustomerNumber,
      @NonNull TextView txtSmartCareCustomerNumberTitle, @NonNull TextView txtTotalPrice,
      @NonNull TextView txtTotalPriceLabel, @NonNull TextView txtYouSave) {
    this.rootView = rootView;
    this.stockStatus = stockStatus;
    this.stockStatusLabel = stockStatusLabel;
    this.txtListPrice = txtListPrice;
    this.txtListPriceLabel = txtListPriceLabel;
    this.txtManufacturer = txtManufacturer;
    this.txtManufacturerLabel = txtManufacturerLabel;
    this.txtManufacturerNumber = txtManufacturerNumber;
    this.txtManufacturerNumberLabel = txtManufacturerNumberLabel;
    this.txtMyPrice = txtMyPrice;
    this.txtMyPriceLabel = txtMyPriceLabel;
    this.txtBelmeTecNumber = txtBelmeTecNumber;
    this.txtBelmeTecNumberTitle = txtBelmeTecNumberTitle;
    this.txtProposition = txtProposition;
    this.txtProposition65Label = txtProposition65Label;
    this.txtQtyInStock = txtQtyInStock;
    this.txtQtyInStockLabel = txtQtyInStockLabel;
    this.txtSmartCareCustomerNumber = txtSmartCareCustomerNumber;
    this.txtSmartCareCustomerNumberTitle = txtSmartCareCustomerNumberTitle;
    this.txtTotalPrice = txtTotalPrice;
    this.txtTotalPriceLabel = txtTotalPriceLabel;
    this.txtYouSave = txtYouSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against a container
   * and the view is left detached; the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static PdpDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdpDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated layout root rather than parent, which
    // is what bind needs. Parent still supplies the layout parameters for that root, and the
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.pdp_details, parent, false);
    // Passing true for attachToParent needs a non-null parent, because parent is dereferenced
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these IDs, not only one produced by inflate, but the
   * root itself must be a ConstraintLayout for the cast at the end.
   */
  @NonNull
  public static PdpDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    // Each step stores the ID before its lookup, so when a break leaves this block, id still names
    // the view that was not found. For example, if both stockStatus and txtYouSave are absent, the
    // first lookup fails and stockStatus is the one reported.
    missingId: {
      id = R.id.stockStatus;
      TextView stockStatus = ViewBindings.findChildViewById(rootView, id);
      if (stockStatus == null) {
        break missingId;
      }

      id = R.id.stockStatusLabel;
      TextView stockStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (stockStatusLabel == null) {
        break missingId;
      }

      id = R.id.txtListPrice;
      TextView txtListPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtListPrice == null) {
        break missingId;
      }

      id = R.id.txtListPriceLabel;
      TextView txtListPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtListPriceLabel == null) {
        break missingId;
      }

      id = R.id.txtManufacturer;
      TextView txtManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (txtManufacturer == null) {
        break missingId;
      }

      id = R.id.txtManufacturerLabel;
      TextView txtManufacturerLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtManufacturerLabel == null) {
        break missingId;
      }

      id = R.id.txtManufacturerNumber;
      TextView txtManufacturerNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtManufacturerNumber == null) {
        break missingId;
      }

      id = R.id.txtManufacturerNumberLabel;
      TextView txtManufacturerNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtManufacturerNumberLabel == null) {
        break missingId;
      }

      id = R.id.txtMyPrice;
      TextView txtMyPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtMyPrice == null) {
        break missingId;
      }

      id = R.id.txtMyPriceLabel;
      TextView txtMyPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtMyPriceLabel == null) {
        break missingId;
      }

      id = R.id.txtBelmeTecNumber;
      TextView txtBelmeTecNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtBelmeTecNumber == null) {
        break missingId;
      }

      id = R.id.txtBelmeTecNumberTitle;
      TextView txtBelmeTecNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBelmeTecNumberTitle == null) {
        break missingId;
      }

      id = R.id.txtProposition;
      TextView txtProposition = ViewBindings.findChildViewById(rootView, id);
      if (txtProposition == null) {
        break missingId;
      }

      id = R.id.txtProposition65Label;
      TextView txtProposition65Label = ViewBindings.findChildViewById(rootView, id);
      if (txtProposition65Label == null) {
        break missingId;
      }

      id = R.id.txtQtyInStock;
      TextView txtQtyInStock = ViewBindings.findChildViewById(rootView, id);
      if (txtQtyInStock == null) {
        break missingId;
      }

      id = R.id.txtQtyInStockLabel;
      TextView txtQtyInStockLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtQtyInStockLabel == null) {
        break missingId;
      }

      id = R.id.txtSmartCareCustomerNumber;
      TextView txtSmartCareCustomerNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtSmartCareCustomerNumber == null) {
        break missingId;
      }

      id = R.id.txtSmartCareCustomerNumberTitle;
      TextView txtSmartCareCustomerNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSmartCareCustomerNumberTitle == null) {
        break missingId;
      }

      id = R.id.txtTotalPrice;
      TextView txtTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalPrice == null) {
        break missingId;
      }

      id = R.id.txtTotalPriceLabel;
      TextView txtTotalPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalPriceLabel == null) {
        break missingId;
      }

      // Last required lookup. A new required view needs its own block here, plus a matching
      // constructor parameter, field and assignment, or it will never be checked.
      id = R.id.txtYouSave;
      TextView txtYouSave = ViewBindings.findChildViewById(rootView, id);
      if (txtYouSave == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned views; even then, the cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new PdpDetailsBinding((ConstraintLayout) rootView, stockStatus, stockStatusLabel,
          txtListPrice, txtListPriceLabel, txtManufacturer, txtManufacturerLabel,
          txtManufacturerNumber, txtManufacturerNumberLabel, txtMyPrice, txtMyPriceLabel,
          txtBelmeTecNumber, txtBelmeTecNumberTitle, txtProposition, txtProposition65Label,
          txtQtyInStock, txtQtyInStockLabel, txtSmartCareCustomerNumber,
          txtSmartCareCustomerNumberTitle, txtTotalPrice, txtTotalPriceLabel, txtYouSave);
    }
    // The name has the form package:type/entry, for example "com.belmetec.mobile:id/txtYouSave"
    // when that view alone is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message carries the resource name, so
    // code catching that type can see which view caused it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
