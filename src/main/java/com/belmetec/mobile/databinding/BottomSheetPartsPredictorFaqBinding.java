/*
 * Holds the three required views of the bottom_sheet_parts_predictor_faq layout under a
 * ConstraintLayout root. Either inflate overload produces the tree and then calls bind, which
 * resolves each child by id and constructs the holder only if none is missing. If one is missing,
 * bind throws instead, so a returned instance never carries a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class BottomSheetPartsPredictorFaqBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView partsPredictorFaqDismissButton;

  @NonNull
  public final RecyclerView partsPredictorFaqRecyclerView;

  @NonNull
  public final TextView partsPredictorFaqTitle;

  private BottomSheetPartsPredictorFaqBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView partsPredictorFaqDismissButton,
      @NonNull RecyclerView partsPredictorFaqRecyclerView,
      @NonNull TextView partsPredictorFaqTitle) {
    this.rootView = rootView;
    this.partsPredictorFaqDismissButton = partsPredictorFaqDismissButton;
    this.partsPredictorFaqRecyclerView = partsPredictorFaqRecyclerView;
    this.partsPredictorFaqTitle = partsPredictorFaqTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPartsPredictorFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPartsPredictorFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is hard-coded to false, and attachment happens afterwards through
    // addView; passing true for attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_parts_predictor_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPartsPredictorFaqBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run from dismiss button to recycler view to title. If both the recycler view and the
    // title are absent, the recycler view's id is the one reported.
    missingId: {
      id = R.id.partsPredictorFaqDismissButton;
      ImageView partsPredictorFaqDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (partsPredictorFaqDismissButton == null) {
        break missingId;
      }

      id = R.id.partsPredictorFaqRecyclerView;
      RecyclerView partsPredictorFaqRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (partsPredictorFaqRecyclerView == null) {
        break missingId;
      }

      id = R.id.partsPredictorFaqTitle;
      TextView partsPredictorFaqTitle = ViewBindings.findChildViewById(rootView, id);
      if (partsPredictorFaqTitle == null) {
        break missingId;
      }

      // Succeeds only when the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new BottomSheetPartsPredictorFaqBinding((ConstraintLayout) rootView,
          partsPredictorFaqDismissButton, partsPredictorFaqRecyclerView, partsPredictorFaqTitle);
    }
    // Converts the failing numeric id into its resource name, for example one ending in
    // id/partsPredictorFaqTitle, so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
