/*
 * Keeps typed references to the views of the supplier-select layout, so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands it to bind. bind finds
 * each required child by id in a fixed order and builds the holder only when all six are found;
 * otherwise it throws, naming the first absent id. The fields are set once in the private
 * constructor and never change, so one instance stays tied to one view tree.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentSupplierSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sellerProductThumbnail;

  @NonNull
  public final TextView sellerProductTitleDescription;

  @NonNull
  public final TextView sellerProductTitleText;

  @NonNull
  public final RecyclerView sellerRecylcerView;

  @NonNull
  public final ProgressBar supplierProgress;

  @NonNull
  public final ConstraintLayout supplierProgressLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentSupplierSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView sellerProductThumbnail,
      @NonNull TextView sellerProductTitleDescription, @NonNull TextView sellerProductTitleText,
      @NonNull RecyclerView sellerRecylcerView, @NonNull ProgressBar supplierProgress,
      @NonNull ConstraintLayout supplierProgressLayout) {
    this.rootView = rootView;
    this.sellerProductThumbnail = sellerProductThumbnail;
    this.sellerProductTitleDescription = sellerProductTitleDescription;
    this.sellerProductTitleText = sellerProductTitleText;
    this.sellerRecylcerView = sellerRecylcerView;
    this.supplierProgress = supplierProgress;
    this.supplierProgressLayout = supplierProgressLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupplierSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no layout params from a container; the
    // caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupplierSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent serves only for layout params. When
    // attachToParent is true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_supplier_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupplierSelectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.sellerProductThumbnail;
      // findChildViewById searches the root's descendants and returns null when no view has this
      // id; the null sends control out of the labelled block.
      ImageView sellerProductThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (sellerProductThumbnail == null) {
        break missingId;
      }

      id = R.id.sellerProductTitleDescription;
      TextView sellerProductTitleDescription = ViewBindings.findChildViewById(rootView, id);
      if (sellerProductTitleDescription == null) {
        break missingId;
      }

      id = R.id.sellerProductTitleText;
      TextView sellerProductTitleText = ViewBindings.findChildViewById(rootView, id);
      if (sellerProductTitleText == null) {
        break missingId;
      }

      id = R.id.sellerRecylcerView;
      RecyclerView sellerRecylcerView = ViewBindings.findChildViewById(rootView, id);
      if (sellerRecylcerView == null) {
        break missingId;
      }

      id = R.id.supplierProgress;
      ProgressBar supplierProgress = ViewBindings.findChildViewById(rootView, id);
      if (supplierProgress == null) {
        break missingId;
      }

      id = R.id.supplierProgressLayout;
      ConstraintLayout supplierProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (supplierProgressLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast requires the layout's root to be a
      // LinearLayout, otherwise a ClassCastException is thrown here.
      return new FragmentSupplierSelectBinding((LinearLayout) rootView, sellerProductThumbnail,
          sellerProductTitleDescription, sellerProductTitleText, sellerRecylcerView,
          supplierProgress, supplierProgressLayout);
    }
    // Reached only by a break, so id still holds the lookup that failed. For example, if
    // sellerRecylcerView is absent, the first three lookups succeed and id equals
    // R.id.sellerRecylcerView when control arrives here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
