/*
 * Gives typed access to the dialog_maintenance layout: an image and two text labels under a
 * LinearLayout root. Inflating through either inflate method or passing an existing view to bind
 * both end in bind, which finds each child, throws a NullPointerException naming the first one
 * absent, and otherwise builds the instance. getRoot returns the LinearLayout those children were
 * found under.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class DialogMaintenanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMaintenanceImage;

  @NonNull
  public final TextView tvMaintenanceMessage;

  @NonNull
  public final TextView tvMaintenanceTitle;

  /**
   * Reached only from bind after every lookup succeeded, so all three child fields are non-null.
   */
  private DialogMaintenanceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMaintenanceImage, @NonNull TextView tvMaintenanceMessage,
      @NonNull TextView tvMaintenanceTitle) {
    this.rootView = rootView;
    this.ivMaintenanceImage = ivMaintenanceImage;
    this.tvMaintenanceMessage = tvMaintenanceMessage;
    this.tvMaintenanceTitle = tvMaintenanceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach false and then calling addView keeps bind working on the layout root
   * instead of the parent; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static DialogMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMaintenanceBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to report its ID.
    int id;
    // Lookups run in field declaration order and stop at the first null, so only one missing view
    // is ever reported even if several are absent.
    missingId: {
      id = R.id.ivMaintenanceImage;
      ImageView ivMaintenanceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMaintenanceImage == null) {
        break missingId;
      }

      id = R.id.tvMaintenanceMessage;
      TextView tvMaintenanceMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintenanceMessage == null) {
        break missingId;
      }

      id = R.id.tvMaintenanceTitle;
      TextView tvMaintenanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintenanceTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new DialogMaintenanceBinding((LinearLayout) rootView, ivMaintenanceImage,
          tvMaintenanceMessage, tvMaintenanceTitle);
    }
    // The numeric ID is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
