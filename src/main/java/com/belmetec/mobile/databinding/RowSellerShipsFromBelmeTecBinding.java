/*
 * Binds a seller row for shipping from the app's own store: inflate builds the layout and bind
 * finds eleven child views by ID, returning them with the LinearLayout root in one object whose
 * fields never change. The children are a radio button, a ConstraintLayout container, a Guideline
 * and eight text views for stock, order deadline, countdown and prices. Only bind calls the
 * private constructor, so a returned binding has every field set. A layout missing any of the
 * eleven IDs raises an exception naming the first ID that failed.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class RowSellerShipsFromBelmeTecBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView PTseperator;

  /**
   * Only a TextView; any countdown shown in it must be written by the caller, as the binding holds
   * no timer.
   */
  @NonNull
  public final TextView deliveryCountdownTimer;

  @NonNull
  public final TextView inStockTextView;

  @NonNull
  public final TextView ptIfOrderedByText;

  /**
   * A plain RadioButton; grouping it with other seller rows is left to the layout or the caller.
   */
  @NonNull
  public final RadioButton shipFromBelmeTecButton;

  @NonNull
  public final TextView shipFromBelmeTecForeignPriceTextView;

  @NonNull
  public final TextView shipFromBelmeTecPriceTextView;

  @NonNull
  public final TextView shipFromBelmeTecPriceTextViewLabel;

  /**
   * A Guideline positions views inside a ConstraintLayout and shows nothing itself.
   */
  @NonNull
  public final Guideline shipFromPtGuidelineHorizontalInCenter;

  /**
   * The container is found by searching from the root like the other views, so it is not a lookup
   * scope for them.
   */
  @NonNull
  public final ConstraintLayout shipsFromBelmeTecContainer;

  @NonNull
  public final TextView tvShipsFromBelmeTec;

  private RowSellerShipsFromBelmeTecBinding(@NonNull LinearLayout rootView,
      @NonNull TextView PTseperator, @NonNull TextView deliveryCountdownTimer,
      @NonNull TextView inStockTextView, @NonNull TextView ptIfOrderedByText,
      @NonNull RadioButton shipFromBelmeTecButton,
      @NonNull TextView shipFromBelmeTecForeignPriceTextView,
      @NonNull TextView shipFromBelmeTecPriceTextView,
      @NonNull TextView shipFromBelmeTecPriceTextViewLabel,
      @NonNull Guideline shipFromPtGuidelineHorizontalInCenter,
      @NonNull ConstraintLayout shipsFromBelmeTecContainer,
      @NonNull TextView tvShipsFromBelmeTec) {
    this.rootView = rootView;
    this.PTseperator = PTseperator;
    this.deliveryCountdownTimer = deliveryCountdownTimer;
    this.inStockTextView = inStockTextView;
    this.ptIfOrderedByText = ptIfOrderedByText;
    this.shipFromBelmeTecButton = shipFromBelmeTecButton;
    this.shipFromBelmeTecForeignPriceTextView = shipFromBelmeTecForeignPriceTextView;
    this.shipFromBelmeTecPriceTextView = shipFromBelmeTecPriceTextView;
    this.shipFromBelmeTecPriceTextViewLabel = shipFromBelmeTecPriceTextViewLabel;
    this.shipFromPtGuidelineHorizontalInCenter = shipFromPtGuidelineHorizontalInCenter;
    this.shipsFromBelmeTecContainer = shipsFromBelmeTecContainer;
    this.tvShipsFromBelmeTec = tvShipsFromBelmeTec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSellerShipsFromBelmeTecBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the XML root's layout parameters are dropped until the caller adds the view to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSellerShipsFromBelmeTecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is named differently from this class; bind checks only IDs, so any
    // layout holding all eleven is accepted.
    View root = inflater.inflate(R.layout.row_seller_ships_from_parts_town, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // attachToParent true with a null parent fails at addView above, before bind runs.
    return bind(root);
  }

  @NonNull
  public static RowSellerShipsFromBelmeTecBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // Eleven lookups run in field order, id tracking the current one; e.g. if both inStockTextView
    // and the Guideline are absent, the break comes at inStockTextView and only that ID is
    // reported.
    missingId: {
      id = R.id.PTseperator;
      TextView PTseperator = ViewBindings.findChildViewById(rootView, id);
      if (PTseperator == null) {
        break missingId;
      }

      id = R.id.deliveryCountdownTimer;
      TextView deliveryCountdownTimer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCountdownTimer == null) {
        break missingId;
      }

      id = R.id.inStockTextView;
      TextView inStockTextView = ViewBindings.findChildViewById(rootView, id);
      if (inStockTextView == null) {
        break missingId;
      }

      id = R.id.ptIfOrderedByText;
      TextView ptIfOrderedByText = ViewBindings.findChildViewById(rootView, id);
      if (ptIfOrderedByText == null) {
        break missingId;
      }

      id = R.id.shipFromBelmeTecButton;
      RadioButton shipFromBelmeTecButton = ViewBindings.findChildViewById(rootView, id);
      if (shipFromBelmeTecButton == null) {
        break missingId;
      }

      id = R.id.shipFromBelmeTecForeignPriceTextView;
      TextView shipFromBelmeTecForeignPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (shipFromBelmeTecForeignPriceTextView == null) {
        break missingId;
      }

      id = R.id.shipFromBelmeTecPriceTextView;
      TextView shipFromBelmeTecPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (shipFromBelmeTecPriceTextView == null) {
        break missingId;
      }

      id = R.id.shipFromBelmeTecPriceTextViewLabel;
      TextView shipFromBelmeTecPriceTextViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (shipFromBelmeTecPriceTextViewLabel == null) {
        break missingId;
      }

      // Snake_case resource ID mapped to a camelCase field; the failure message shows the resource
      // name.
      id = R.id.ship_from_pt_guideline_horizontal_in_center;
      Guideline shipFromPtGuidelineHorizontalInCenter = ViewBindings.findChildViewById(rootView, id);
      if (shipFromPtGuidelineHorizontalInCenter == null) {
        break missingId;
      }

      id = R.id.shipsFromBelmeTecContainer;
      ConstraintLayout shipsFromBelmeTecContainer = ViewBindings.findChildViewById(rootView, id);
      if (shipsFromBelmeTecContainer == null) {
        break missingId;
      }

      id = R.id.tvShipsFromBelmeTec;
      TextView tvShipsFromBelmeTec = ViewBindings.findChildViewById(rootView, id);
      if (tvShipsFromBelmeTec == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views; the root must be a LinearLayout or
      // the cast throws.
      return new RowSellerShipsFromBelmeTecBinding((LinearLayout) rootView, PTseperator,
          deliveryCountdownTimer, inStockTextView, ptIfOrderedByText, shipFromBelmeTecButton,
          shipFromBelmeTecForeignPriceTextView, shipFromBelmeTecPriceTextView,
          shipFromBelmeTecPriceTextViewLabel, shipFromPtGuidelineHorizontalInCenter,
          shipsFromBelmeTecContainer, tvShipsFromBelmeTec);
    }
    // getResourceName returns the full form package:type/entry, so the message carries the ID's
    // package and type as well as its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
