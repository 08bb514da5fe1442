/*
 * Gives typed, non-null access to the views of the fragment_label_reader_check_photo layout.
 * Callers get an instance from one of the inflate methods, which inflate the layout, or from bind
 * on a view tree that already exists. Both paths end in bind, which looks up eleven child views by
 * id and hands them to the private constructor. The root and every child reference are fixed once
 * built, so a binding stays tied to the one view tree it was created from.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentLabelReaderCheckPhotoBinding implements ViewBinding {
  /**
   * Root of the inflated layout, cast to ConstraintLayout in bind; getRoot returns it as is.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgviewfinder;

  @NonNull
  public final View bottomBackground;

  @NonNull
  public final View bottomSemiOpaque;

  @NonNull
  public final TextView checkPhotoHeader;

  @NonNull
  public final TextView checkPhotoInstructions;

  @NonNull
  public final Button checkPhotoRetakePhotoButton;

  @NonNull
  public final View leftSemiOpaque;

  @NonNull
  public final View rightSemiOpaque;

  @NonNull
  public final Button scanPhotoButton;

  @NonNull
  public final ImageView surfaceView;

  @NonNull
  public final View topSemiOpaque;

  private FragmentLabelReaderCheckPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgviewfinder, @NonNull View bottomBackground,
      @NonNull View bottomSemiOpaque, @NonNull TextView checkPhotoHeader,
      @NonNull TextView checkPhotoInstructions, @NonNull Button checkPhotoRetakePhotoButton,
      @NonNull View leftSemiOpaque, @NonNull View rightSemiOpaque, @NonNull Button scanPhotoButton,
      @NonNull ImageView surfaceView, @NonNull View topSemiOpaque) {
    this.rootView = rootView;
    this.bgviewfinder = bgviewfinder;
    this.bottomBackground = bottomBackground;
    this.bottomSemiOpaque = bottomSemiOpaque;
    this.checkPhotoHeader = checkPhotoHeader;
    this.checkPhotoInstructions = checkPhotoInstructions;
    this.checkPhotoRetakePhotoButton = checkPhotoRetakePhotoButton;
    this.leftSemiOpaque = leftSemiOpaque;
    this.rightSemiOpaque = rightSemiOpaque;
    this.scanPhotoButton = scanPhotoButton;
    this.surfaceView = surfaceView;
    this.topSemiOpaque = topSemiOpaque;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLabelReaderCheckPhotoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and nothing is
    // attached; the caller must add getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLabelReaderCheckPhotoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching. The parent can still supply layout params,
    // and the returned view stays this layout's root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_label_reader_check_photo, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLabelReaderCheckPhotoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; when a lookup fails, the break leaves it set to that id, so
    // the error below names the first missing view in lookup order.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the exception.
    missingId: {
      id = R.id.bgviewfinder;
      // findChildViewById searches beneath rootView for the id. A null result means the tree lacks
      // that view; for example, a tree without bgviewfinder makes bind throw naming that id before
      // any other lookup runs.
      ImageView bgviewfinder = ViewBindings.findChildViewById(rootView, id);
      if (bgviewfinder == null) {
        break missingId;
      }

      id = R.id.bottom_background;
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.bottom_semi_opaque;
      View bottomSemiOpaque = ViewBindings.findChildViewById(rootView, id);
      if (bottomSemiOpaque == null) {
        break missingId;
      }

      id = R.id.check_photo_header;
      TextView checkPhotoHeader = ViewBindings.findChildViewById(rootView, id);
      if (checkPhotoHeader == null) {
        break missingId;
      }

      id = R.id.check_photo_instructions;
      TextView checkPhotoInstructions = ViewBindings.findChildViewById(rootView, id);
      if (checkPhotoInstructions == null) {
        break missingId;
      }

      id = R.id.check_photo_retake_photo_button;
      Button checkPhotoRetakePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (checkPhotoRetakePhotoButton == null) {
        break missingId;
      }

      id = R.id.left_semi_opaque;
      View leftSemiOpaque = ViewBindings.findChildViewById(rootView, id);
      if (leftSemiOpaque == null) {
        break missingId;
      }

      id = R.id.right_semi_opaque;
      View rightSemiOpaque = ViewBindings.findChildViewById(rootView, id);
      if (rightSemiOpaque == null) {
        break missingId;
      }

      id = R.id.scan_photo_button;
      Button scanPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (scanPhotoButton == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      ImageView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.top_semi_opaque;
      View topSemiOpaque = ViewBindings.findChildViewById(rootView, id);
      if (topSemiOpaque == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type raises
      // ClassCastException here, after all eleven lookups have passed.
      return new FragmentLabelReaderCheckPhotoBinding((ConstraintLayout) rootView, bgviewfinder,
          bottomBackground, bottomSemiOpaque, checkPhotoHeader, checkPhotoInstructions,
          checkPhotoRetakePhotoButton, leftSemiOpaque, rightSemiOpaque, scanPhotoButton, surfaceView,
          topSemiOpaque);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
