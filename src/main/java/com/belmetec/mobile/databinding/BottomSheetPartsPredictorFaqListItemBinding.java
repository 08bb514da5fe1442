/*
 * Binds one row of the FAQ list layout, bottom_sheet_parts_predictor_faq_list_item, exposing its
 * four children as fields. Inflation with or without a parent leads into bind, which finds each
 * child by id beneath the ConstraintLayout root and fails fast on the first one it cannot find.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class BottomSheetPartsPredictorFaqListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView faqAnswer;

  @NonNull
  public final TextView faqQuestion;

  @NonNull
  public final ImageView imgArrow;

  /**
   * Declared as a plain View, so the lookup accepts whatever view type carries the item_divider
   * id.
   */
  @NonNull
  public final View itemDivider;

  private BottomSheetPartsPredictorFaqListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView faqAnswer, @NonNull TextView faqQuestion, @NonNull ImageView imgArrow,
      @NonNull View itemDivider) {
    this.rootView = rootView;
    this.faqAnswer = faqAnswer;
    this.faqQuestion = faqQuestion;
    this.imgArrow = imgArrow;
    this.itemDivider = itemDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPartsPredictorFaqListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent, so the row's root layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPartsPredictorFaqListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; addView does it when attachToParent is true, and that
    // case needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_parts_predictor_faq_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPartsPredictorFaqListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookup order is answer, question, arrow, divider. A row missing both imgArrow and
    // item_divider reports imgArrow.
    missingId: {
      id = R.id.faqAnswer;
      TextView faqAnswer = ViewBindings.findChildViewById(rootView, id);
      if (faqAnswer == null) {
        break missingId;
      }

      id = R.id.faqQuestion;
      TextView faqQuestion = ViewBindings.findChildViewById(rootView, id);
      if (faqQuestion == null) {
        break missingId;
      }

      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      // The resource id is snake_case while the field is camelCase, so an error message shows
      // item_divider, not itemDivider.
      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      // Requires the row's root to be a ConstraintLayout, otherwise the cast throws.
      return new BottomSheetPartsPredictorFaqListItemBinding((ConstraintLayout) rootView, faqAnswer,
          faqQuestion, imgArrow, itemDivider);
    }
    // Only reached when a lookup breaks out; getResourceName gives the full package:type/entry
    // name of that id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
