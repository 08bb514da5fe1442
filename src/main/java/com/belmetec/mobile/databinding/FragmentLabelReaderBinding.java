/*
 * Binds the label-reader camera layout to typed fields: a CameraX PreviewView, capture, gallery
 * and flash image views, header and instruction text views, and several plain views named as
 * semi-opaque regions and a background. inflate builds the tree from
 * R.layout.fragment_label_reader and passes the root to bind. bind looks up all twelve children in
 * a fixed order and builds the binding only when every one is found. Otherwise it throws a
 * NullPointerException naming the first missing ID. Fields are final and set once, so a binding
 * always reflects the tree it was built from.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentLabelReaderBinding implements ViewBinding {
  /**
   * The layout root, which bind casts to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so callers get only View methods on it.
   */
  @NonNull
  public final View bottomBackground;

  @NonNull
  public final View bottomSemiOpaque;

  @NonNull
  public final ImageView cameraCaptureButton;

  @NonNull
  public final ImageView cameraOpenGalleryButton;

  @NonNull
  public final ImageView flashButton;

  @NonNull
  public final View leftSemiOpaque;

  @NonNull
  public final View rightSemiOpaque;

  @NonNull
  public final ImageView surfaceView;

  @NonNull
  public final TextView takePhotoHeader;

  @NonNull
  public final TextView takePhotoInstructions;

  @NonNull
  public final View topSemiOpaque;

  /**
   * PreviewView comes from the CameraX view library.
   */
  @NonNull
  public final PreviewView viewfinder;

  private FragmentLabelReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBackground, @NonNull View bottomSemiOpaque,
      @NonNull ImageView cameraCaptureButton, @NonNull ImageView cameraOpenGalleryButton,
      @NonNull ImageView flashButton, @NonNull View leftSemiOpaque, @NonNull View rightSemiOpaque,
      @NonNull ImageView surfaceView, @NonNull TextView takePhotoHeader,
      @NonNull TextView takePhotoInstructions, @NonNull View topSemiOpaque,
      @NonNull PreviewView viewfinder) {
    this.rootView = rootView;
    this.bottomBackground = bottomBackground;
    this.bottomSemiOpaque = bottomSemiOpaque;
    this.cameraCaptureButton = cameraCaptureButton;
    this.cameraOpenGalleryButton = cameraOpenGalleryButton;
    this.flashButton = flashButton;
    this.leftSemiOpaque = leftSemiOpaque;
    this.rightSemiOpaque = rightSemiOpaque;
    this.surfaceView = surfaceView;
    this.takePhotoHeader = takePhotoHeader;
    this.takePhotoInstructions = takePhotoInstructions;
    this.topSemiOpaque = topSemiOpaque;
    this.viewfinder = viewfinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLabelReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container-derived layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLabelReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the ConstraintLayout root rather than the parent. Attaching, when
    // asked for, is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_label_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLabelReaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_background;
      // Lookups run in field order, and each one sets id first, so any break leaves id naming the
      // view that was not found.
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.bottom_semi_opaque;
      View bottomSemiOpaque = ViewBindings.findChildViewById(rootView, id);
      if (bottomSemiOpaque == null) {
        break missingId;
      }

      id = R.id.camera_capture_button;
      ImageView cameraCaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraCaptureButton == null) {
        break missingId;
      }

      id = R.id.camera_open_gallery_button;
      ImageView cameraOpenGalleryButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraOpenGalleryButton == null) {
        break missingId;
      }

      id = R.id.flash_button;
      ImageView flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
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

      id = R.id.surfaceView;
      // The result is cast to ImageView on assignment, so a view with this ID of another type
      // throws ClassCastException.
      ImageView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.take_photo_header;
      TextView takePhotoHeader = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoHeader == null) {
        break missingId;
      }

      id = R.id.take_photo_instructions;
      TextView takePhotoInstructions = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoInstructions == null) {
        break missingId;
      }

      id = R.id.top_semi_opaque;
      View topSemiOpaque = ViewBindings.findChildViewById(rootView, id);
      if (topSemiOpaque == null) {
        break missingId;
      }

      id = R.id.viewfinder;
      // Last check. A view with this ID that is not a PreviewView throws ClassCastException at
      // this assignment.
      PreviewView viewfinder = ViewBindings.findChildViewById(rootView, id);
      if (viewfinder == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentLabelReaderBinding((ConstraintLayout) rootView, bottomBackground,
          bottomSemiOpaque, cameraCaptureButton, cameraOpenGalleryButton, flashButton,
          leftSemiOpaque, rightSemiOpaque, surfaceView, takePhotoHeader, takePhotoInstructions,
          topSemiOpaque, viewfinder);
    }
    // Only the first missing view in lookup order is reported. If bottom_background and viewfinder
    // are both absent, the message names bottom_background.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
