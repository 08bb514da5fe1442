/*
 * Gives typed access to the four TextViews of the layout_seller layout, whose root is a
 * ConstraintLayout. inflate creates the tree and passes it to bind, and bind also serves callers
 * that already hold a tree. bind checks the four ids in order and throws on the first one that is
 * absent, so a returned binding has every field set.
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

public final class LayoutSellerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sellerNameText;

  @NonNull
  public final TextView sellerPriceText;

  @NonNull
  public final TextView sellerQuantityText;

  @NonNull
  public final TextView shippedByText;

  private LayoutSellerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView sellerNameText,
      @NonNull TextView sellerPriceText, @NonNull TextView sellerQuantityText,
      @NonNull TextView shippedByText) {
    this.rootView = rootView;
    this.sellerNameText = sellerNameText;
    this.sellerPriceText = sellerPriceText;
    this.sellerQuantityText = sellerQuantityText;
    this.shippedByText = shippedByText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSellerBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no container to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and parent only shapes the layout params. The explicit
    // addView below does the attaching, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_seller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSellerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before each lookup, so a break leaves it holding the failed id. For example,
      // it holds R.id.sellerQuantityText when the first two views are found but that one is not.
      id = R.id.sellerNameText;
      TextView sellerNameText = ViewBindings.findChildViewById(rootView, id);
      if (sellerNameText == null) {
        break missingId;
      }

      id = R.id.sellerPriceText;
      TextView sellerPriceText = ViewBindings.findChildViewById(rootView, id);
      if (sellerPriceText == null) {
        break missingId;
      }

      id = R.id.sellerQuantityText;
      TextView sellerQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (sellerQuantityText == null) {
        break missingId;
      }

      id = R.id.shippedByText;
      TextView shippedByText = ViewBindings.findChildViewById(rootView, id);
      if (shippedByText == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups. A root of another type therefore fails
      // with a ClassCastException only once every child was found.
      return new LayoutSellerBinding((ConstraintLayout) rootView, sellerNameText, sellerPriceText,
          sellerQuantityText, shippedByText);
    }
    // Names the failing id in full, for example package:id/shippedByText, in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
