/*
 * Binds the row_pdf layout, whose LinearLayout root holds an ImageView and a ZoomLayout from the
 * app's widget package. inflate inflates the layout and passes the root to bind, which looks up
 * both children by id and throws if either one is missing.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.widget.ZoomLayout;

public final class RowPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPdf;

  @NonNull
  public final ZoomLayout zoom;

  private RowPdfBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPdf,
      @NonNull ZoomLayout zoom) {
    this.rootView = rootView;
    this.ivPdf = ivPdf;
    this.zoom = zoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given a container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the layout parameters here; with attachToParent true, addView below
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.row_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPdfBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // ivPdf is looked up first, so if both children are absent the error names ivPdf.
      id = R.id.ivPdf;
      ImageView ivPdf = ViewBindings.findChildViewById(rootView, id);
      if (ivPdf == null) {
        break missingId;
      }

      id = R.id.zoom;
      // The view found under this id must be a ZoomLayout, or the assignment throws
      // ClassCastException.
      ZoomLayout zoom = ViewBindings.findChildViewById(rootView, id);
      if (zoom == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the top-level view is not a LinearLayout.
      return new RowPdfBinding((LinearLayout) rootView, ivPdf, zoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
