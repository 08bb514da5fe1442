/*
 * Connects the product_dialog layout to a binding. inflate() builds the view tree from the layout.
 * bind() finds the exit button, the ConstraintLayout header and a FrameLayout among the root's
 * children, then hands them with the LinearLayout root to the private constructor. Code holding a
 * binding can rely on all three views being present, because bind() throws before construction
 * otherwise.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class ProductDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button exitButton;

  @NonNull
  public final ConstraintLayout productDialogHeaderLayout;

  @NonNull
  public final FrameLayout selectedProductFrame;

  /**
   * Private, so a binding exists only after bind() has found every view.
   */
  private ProductDialogBinding(@NonNull LinearLayout rootView, @NonNull Button exitButton,
      @NonNull ConstraintLayout productDialogHeaderLayout,
      @NonNull FrameLayout selectedProductFrame) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.productDialogHeaderLayout = productDialogHeaderLayout;
    this.selectedProductFrame = selectedProductFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so that inflate returns the dialog's root view for bind()
    // rather than the parent.
    View root = inflater.inflate(R.layout.product_dialog, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run exitButton, productDialogHeaderLayout, selectedProductFrame, in that order. If
    // both of the last two are missing, only productDialogHeaderLayout is named in the exception.
    missingId: {
      id = R.id.exitButton;
      Button exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.productDialogHeaderLayout;
      ConstraintLayout productDialogHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (productDialogHeaderLayout == null) {
        break missingId;
      }

      id = R.id.selectedProductFrame;
      FrameLayout selectedProductFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectedProductFrame == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new ProductDialogBinding((LinearLayout) rootView, exitButton,
          productDialogHeaderLayout, selectedProductFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
