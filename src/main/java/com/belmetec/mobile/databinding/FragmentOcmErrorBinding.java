/*
 * Wraps the view tree of the fragment_ocm_error layout, giving typed access to its button,
 * explanation text, chevron image and the layout that holds them. inflate builds the tree and
 * passes it to bind, which finds the four views by id and fails with an exception naming the id if
 * any is absent.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentOcmErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button findOCMButton;

  @NonNull
  public final TextView oemBecauseTextView;

  @NonNull
  public final ImageView oemChevronImage;

  @NonNull
  public final LinearLayout oemWhyLayout;

  private FragmentOcmErrorBinding(@NonNull LinearLayout rootView, @NonNull Button findOCMButton,
      @NonNull TextView oemBecauseTextView, @NonNull ImageView oemChevronImage,
      @NonNull LinearLayout oemWhyLayout) {
    this.rootView = rootView;
    this.findOCMButton = findOCMButton;
    this.oemBecauseTextView = oemBecauseTextView;
    this.oemChevronImage = oemChevronImage;
    this.oemWhyLayout = oemWhyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOcmErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOcmErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only to size the root for it; whether the root joins the parent is decided
    // by attachToParent below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_ocm_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOcmErrorBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the resource that was not found.
    int id;
    // Lookups run in field order, so the exception names the first absent id; with both
    // oemChevronImage and oemWhyLayout missing it reports oem_chevronImage.
    missingId: {
      id = R.id.findOCMButton;
      Button findOCMButton = ViewBindings.findChildViewById(rootView, id);
      if (findOCMButton == null) {
        break missingId;
      }

      // The resource ids mix underscores and camel case, while the fields drop the underscores, so
      // oem_becauseTextView is stored as oemBecauseTextView.
      id = R.id.oem_becauseTextView;
      TextView oemBecauseTextView = ViewBindings.findChildViewById(rootView, id);
      if (oemBecauseTextView == null) {
        break missingId;
      }

      id = R.id.oem_chevronImage;
      ImageView oemChevronImage = ViewBindings.findChildViewById(rootView, id);
      if (oemChevronImage == null) {
        break missingId;
      }

      id = R.id.oemWhyLayout;
      LinearLayout oemWhyLayout = ViewBindings.findChildViewById(rootView, id);
      if (oemWhyLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a different root type throws
      // ClassCastException here.
      return new FragmentOcmErrorBinding((LinearLayout) rootView, findOCMButton, oemBecauseTextView,
          oemChevronImage, oemWhyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
