/*
 * Maps the fragment_qualifier layout onto typed fields. The layout has a LinearLayout root holding
 * two Buttons, four ImageViews, two TextViews and the LinearLayouts and RelativeLayouts that group
 * them. bind looks up twelve children in a fixed order and stops at the first missing one with a
 * NullPointerException naming its ID. llMain is the root itself, taken by cast rather than by
 * lookup. Only a complete tree yields an instance, so every field is non-null.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

/**
 * Binding for {@code R.layout.fragment_qualifier}.
 */
public final class FragmentQualifierBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivImageThumb1;

  @NonNull
  public final ImageView ivImageThumb2;

  @NonNull
  public final ImageView ivImageThumb3;

  @NonNull
  public final LinearLayout llButtons;

  /**
   * Same object as rootView; bind fills it with a cast, so no missing-ID check applies to it.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llTopRow;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlImages;

  @NonNull
  public final TextView tvExamples;

  @NonNull
  public final TextView tvHeader;

  private FragmentQualifierBinding(@NonNull LinearLayout rootView, @NonNull Button btnNo,
      @NonNull Button btnYes, @NonNull ImageView ivImage, @NonNull ImageView ivImageThumb1,
      @NonNull ImageView ivImageThumb2, @NonNull ImageView ivImageThumb3,
      @NonNull LinearLayout llButtons, @NonNull LinearLayout llMain, @NonNull LinearLayout llTopRow,
      @NonNull RelativeLayout rlHeader, @NonNull RelativeLayout rlImages, @NonNull TextView tvExamples,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.ivImage = ivImage;
    this.ivImageThumb1 = ivImageThumb1;
    this.ivImageThumb2 = ivImageThumb2;
    this.ivImageThumb3 = ivImageThumb3;
    this.llButtons = llButtons;
    this.llMain = llMain;
    this.llTopRow = llTopRow;
    this.rlHeader = rlHeader;
    this.rlImages = rlImages;
    this.tvExamples = tvExamples;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQualifierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQualifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root rather than the parent; when attaching is
    // requested, addView is called on the parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_qualifier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQualifierBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each search, so after a break it holds the failing ID; with several
      // missing, the first in this order is reported.
      id = R.id.btnNo;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivImageThumb1;
      ImageView ivImageThumb1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImageThumb1 == null) {
        break missingId;
      }

      id = R.id.ivImageThumb2;
      ImageView ivImageThumb2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImageThumb2 == null) {
        break missingId;
      }

      id = R.id.ivImageThumb3;
      ImageView ivImageThumb3 = ViewBindings.findChildViewById(rootView, id);
      if (ivImageThumb3 == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      // The cast sits after seven child lookups, so a missing button, image or llButtons is
      // reported before a wrong root type; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.llTopRow;
      LinearLayout llTopRow = ViewBindings.findChildViewById(rootView, id);
      if (llTopRow == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rlImages;
      RelativeLayout rlImages = ViewBindings.findChildViewById(rootView, id);
      if (rlImages == null) {
        break missingId;
      }

      id = R.id.tvExamples;
      TextView tvExamples = ViewBindings.findChildViewById(rootView, id);
      if (tvExamples == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // Reached only with all twelve lookups non-null; the root is cast again to fill the typed
      // rootView field.
      return new FragmentQualifierBinding((LinearLayout) rootView, btnNo, btnYes, ivImage,
          ivImageThumb1, ivImageThumb2, ivImageThumb3, llButtons, llMain, llTopRow, rlHeader,
          rlImages, tvExamples, tvHeader);
    }
    // Example: if only tvHeader is absent, the eleven earlier checks pass, id equals
    // R.id.tvHeader, and the message ends with a name of the form package:id/tvHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
