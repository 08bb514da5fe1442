/*
 * Binds the row_mymanualsitem layout: a LinearLayout root holding a CheckBox, two ImageViews, a
 * ProgressBar and five TextViews, all required. inflate builds the tree and passes it to bind.
 * bind looks up the nine children in declaration order and returns an immutable holder, or throws
 * a NullPointerException naming the first absent id. Callers reach the views through the public
 * final fields and the root through getRoot().
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

/**
 * Instances are built only by bind, through the private constructor, so each field is a view found
 * under the root that bind was given.
 */
public final class RowMymanualsitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView imgDownloaded;

  @NonNull
  public final ImageView imgPdfThumbnail;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvNumberOfDiagrams;

  @NonNull
  public final TextView txtDocument;

  @NonNull
  public final TextView txtLastViewed;

  @NonNull
  public final TextView txtManufacturer;

  @NonNull
  public final TextView txtModel;

  private RowMymanualsitemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ImageView imgDownloaded, @NonNull ImageView imgPdfThumbnail,
      @NonNull ProgressBar pbDownload, @NonNull TextView tvNumberOfDiagrams,
      @NonNull TextView txtDocument, @NonNull TextView txtLastViewed,
      @NonNull TextView txtManufacturer, @NonNull TextView txtModel) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.imgDownloaded = imgDownloaded;
    this.imgPdfThumbnail = imgPdfThumbnail;
    this.pbDownload = pbDownload;
    this.tvNumberOfDiagrams = tvNumberOfDiagrams;
    this.txtDocument = txtDocument;
    this.txtLastViewed = txtLastViewed;
    this.txtManufacturer = txtManufacturer;
    this.txtModel = txtModel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMymanualsitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMymanualsitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root is returned and bound. parent, when
    // non-null, only supplies layout params until the optional addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_mymanualsitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMymanualsitemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each step sets id before its lookup so that a break reports the right view. For example, if
    // pbDownload is absent, the break occurs on the fourth lookup with id equal to
    // R.id.pbDownload, and the five TextViews are not searched.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.imgDownloaded;
      ImageView imgDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (imgDownloaded == null) {
        break missingId;
      }

      id = R.id.imgPdfThumbnail;
      ImageView imgPdfThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgPdfThumbnail == null) {
        break missingId;
      }

      id = R.id.pbDownload;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tvNumberOfDiagrams;
      TextView tvNumberOfDiagrams = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfDiagrams == null) {
        break missingId;
      }

      id = R.id.txtDocument;
      TextView txtDocument = ViewBindings.findChildViewById(rootView, id);
      if (txtDocument == null) {
        break missingId;
      }

      id = R.id.txtLastViewed;
      TextView txtLastViewed = ViewBindings.findChildViewById(rootView, id);
      if (txtLastViewed == null) {
        break missingId;
      }

      id = R.id.txtManufacturer;
      TextView txtManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (txtManufacturer == null) {
        break missingId;
      }

      id = R.id.txtModel;
      TextView txtModel = ViewBindings.findChildViewById(rootView, id);
      if (txtModel == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameters. The five TextViews are
      // interchangeable to the compiler, so a swap would bind labels to the wrong fields without
      // any error.
      return new RowMymanualsitemBinding((LinearLayout) rootView, checkbox, imgDownloaded,
          imgPdfThumbnail, pbDownload, tvNumberOfDiagrams, txtDocument, txtLastViewed,
          txtManufacturer, txtModel);
    }
    // Runs only after a break; getResourceName converts id into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
