/*
 * Binds the part_predictor_tooltip layout, whose ConstraintLayout root is exposed both through
 * getRoot and as tooltipRootContainer, alongside two image views found by id. Inflation routes
 * into bind, which resolves the close image and then the message image. It throws at the first one
 * absent, naming it.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class PartPredictorTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView tooltipCloseImage;

  @NonNull
  public final ImageView tooltipMessageImage;

  @NonNull
  public final ConstraintLayout tooltipRootContainer;

  private PartPredictorTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView tooltipCloseImage, @NonNull ImageView tooltipMessageImage,
      @NonNull ConstraintLayout tooltipRootContainer) {
    this.rootView = rootView;
    this.tooltipCloseImage = tooltipCloseImage;
    this.tooltipMessageImage = tooltipMessageImage;
    this.tooltipRootContainer = tooltipRootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartPredictorTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so no container applies the root's layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartPredictorTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.part_predictor_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartPredictorTooltipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tooltipCloseImage;
      ImageView tooltipCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (tooltipCloseImage == null) {
        break missingId;
      }

      id = R.id.tooltipMessageImage;
      ImageView tooltipMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (tooltipMessageImage == null) {
        break missingId;
      }

      // The container needs no lookup because it is the root itself. It is cast only after both
      // image lookups succeed, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view message.
      ConstraintLayout tooltipRootContainer = (ConstraintLayout) rootView;

      return new PartPredictorTooltipBinding((ConstraintLayout) rootView, tooltipCloseImage,
          tooltipMessageImage, tooltipRootContainer);
    }
    // Reached only through a break, when id names either tooltipCloseImage or tooltipMessageImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
