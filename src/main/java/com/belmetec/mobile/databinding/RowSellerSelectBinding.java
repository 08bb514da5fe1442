/*
 * Binds a marketplace seller row: inflate builds row_seller_select and bind finds a
 * ConstraintLayout container, five text views and a Guideline by ID, returning them with the
 * LinearLayout root. Each field is final and set once in the private constructor, which only bind
 * calls, so a returned binding always holds all seven child views. The lookups stop at the first
 * missing ID, which is then named in the exception message.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class RowSellerSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A container within the root; the text views are found by searching from the root, so the
   * binding does not depend on their being inside this container.
   */
  @NonNull
  public final ConstraintLayout marketSellerLayout;

  @NonNull
  public final TextView marketSellerNameText;

  @NonNull
  public final TextView marketSellerNameTitle;

  @NonNull
  public final TextView marketSellerPriceText;

  @NonNull
  public final TextView marketSellerPriceTextLabel;

  @NonNull
  public final TextView marketSellerShipTimeText;

  /**
   * A Guideline only lays out sibling views in a ConstraintLayout; it draws nothing.
   */
  @NonNull
  public final Guideline mktGuidelineHorizontalInCenter;

  private RowSellerSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout marketSellerLayout, @NonNull TextView marketSellerNameText,
      @NonNull TextView marketSellerNameTitle, @NonNull TextView marketSellerPriceText,
      @NonNull TextView marketSellerPriceTextLabel, @NonNull TextView marketSellerShipTimeText,
      @NonNull Guideline mktGuidelineHorizontalInCenter) {
    this.rootView = rootView;
    this.marketSellerLayout = marketSellerLayout;
    this.marketSellerNameText = marketSellerNameText;
    this.marketSellerNameTitle = marketSellerNameTitle;
    this.marketSellerPriceText = marketSellerPriceText;
    this.marketSellerPriceTextLabel = marketSellerPriceTextLabel;
    this.marketSellerShipTimeText = marketSellerShipTimeText;
    this.mktGuidelineHorizontalInCenter = mktGuidelineHorizontalInCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSellerSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root receives no container layout parameters; the caller must
    // provide them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSellerSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here; the add step below needs it
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_seller_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSellerSelectBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // Order is marketSellerLayout, then the five text views, then the Guideline; e.g. if only
    // marketSellerPriceTextLabel is absent, four lookups succeed and the message names that ID.
    missingId: {
      id = R.id.marketSellerLayout;
      ConstraintLayout marketSellerLayout = ViewBindings.findChildViewById(rootView, id);
      if (marketSellerLayout == null) {
        break missingId;
      }

      id = R.id.marketSellerNameText;
      TextView marketSellerNameText = ViewBindings.findChildViewById(rootView, id);
      if (marketSellerNameText == null) {
        break missingId;
      }

      id = R.id.marketSellerNameTitle;
      TextView marketSellerNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (marketSellerNameTitle == null) {
        break missingId;
      }

      id = R.id.marketSellerPriceText;
      TextView marketSellerPriceText = ViewBindings.findChildViewById(rootView, id);
      if (marketSellerPriceText == null) {
        break missingId;
      }

      id = R.id.marketSellerPriceTextLabel;
      TextView marketSellerPriceTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (marketSellerPriceTextLabel == null) {
        break missingId;
      }

      id = R.id.marketSellerShipTimeText;
      TextView marketSellerShipTimeText = ViewBindings.findChildViewById(rootView, id);
      if (marketSellerShipTimeText == null) {
        break missingId;
      }

      // Snake_case resource ID mapped to a camelCase field; a failure message shows this
      // snake_case name.
      id = R.id.mkt_guideline_horizontal_in_center;
      Guideline mktGuidelineHorizontalInCenter = ViewBindings.findChildViewById(rootView, id);
      if (mktGuidelineHorizontalInCenter == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; a root that is not a LinearLayout makes the
      // cast throw.
      return new RowSellerSelectBinding((LinearLayout) rootView, marketSellerLayout,
          marketSellerNameText, marketSellerNameTitle, marketSellerPriceText,
          marketSellerPriceTextLabel, marketSellerShipTimeText, mktGuidelineHorizontalInCenter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
