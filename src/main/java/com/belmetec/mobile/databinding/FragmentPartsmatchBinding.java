/*
 * Maps the views of the fragment_partsmatch layout onto typed final fields so callers reach them
 * without their own lookups. Both inflate overloads end in bind, which searches for 22 children by
 * ID and calls the private constructor only when every one was found, so each field of a built
 * instance is non-null. A missing ID stops bind with a NullPointerException naming that ID. A root
 * that is not a RelativeLayout fails with a ClassCastException. Apart from these view references
 * the binding holds no state.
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
 * Binding for {@code R.layout.fragment_partsmatch}.
 */
public final class FragmentPartsmatchBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; it is the same object that bind stores in
   * relativeLayout1.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnImage1;

  @NonNull
  public final Button btnImage2;

  @NonNull
  public final Button btnImage3;

  @NonNull
  public final Button btnOverlayExamples;

  @NonNull
  public final Button btnOverlayImage1;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final LinearLayout layOverlayButtons;

  @NonNull
  public final LinearLayout layPartsMatchButtons;

  /**
   * Not found by a child search: bind fills it by casting the root itself, so it and rootView
   * refer to one view, and changes made through either show in both.
   */
  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relativeLayoutHeader;

  @NonNull
  public final RelativeLayout rlOverlay;

  @NonNull
  public final TextView tvGetStarted;

  @NonNull
  public final TextView tvInstructionHeader;

  @NonNull
  public final TextView tvInstructions;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final View view11;

  @NonNull
  public final View view12;

  @NonNull
  public final View view21;

  @NonNull
  public final View view22;

  @NonNull
  public final View vwCenterSpacer;

  @NonNull
  public final View vwWhiteBackground;

  private FragmentPartsmatchBinding(@NonNull RelativeLayout rootView, @NonNull Button btnContinue,
      @NonNull Button btnImage1, @NonNull Button btnImage2, @NonNull Button btnImage3,
      @NonNull Button btnOverlayExamples, @NonNull Button btnOverlayImage1,
      @NonNull ImageView ivArrow, @NonNull ImageView ivMain,
      @NonNull LinearLayout layOverlayButtons, @NonNull LinearLayout layPartsMatchButtons,
      @NonNull RelativeLayout relativeLayout1, @NonNull RelativeLayout relativeLayoutHeader,
      @NonNull RelativeLayout rlOverlay, @NonNull TextView tvGetStarted,
      @NonNull TextView tvInstructionHeader, @NonNull TextView tvInstructions,
      @NonNull TextView txtHeader, @NonNull View view11, @NonNull View view12, @NonNull View view21,
      @NonNull View view22, @NonNull View vwCenterSpacer, @NonNull View vwWhiteBackground) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnImage1 = btnImage1;
    this.btnImage2 = btnImage2;
    this.btnImage3 = btnImage3;
    this.btnOverlayExamples = btnOverlayExamples;
    this.btnOverlayImage1 = btnOverlayImage1;
    this.ivArrow = ivArrow;
    this.ivMain = ivMain;
    this.layOverlayButtons = layOverlayButtons;
    this.layPartsMatchButtons = layPartsMatchButtons;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayoutHeader = relativeLayoutHeader;
    this.rlOverlay = rlOverlay;
    this.tvGetStarted = tvGetStarted;
    this.tvInstructionHeader = tvInstructionHeader;
    this.tvInstructions = tvInstructions;
    this.txtHeader = txtHeader;
    this.view11 = view11;
    this.view12 = view12;
    this.view21 = view21;
    this.view22 = view22;
    this.vwCenterSpacer = vwCenterSpacer;
    this.vwWhiteBackground = vwWhiteBackground;
  }

  /**
   * Gives the view under which every bound child sits, typed as RelativeLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attaching, so the returned root stands alone until a
   * caller adds it to a container.
   */
  @NonNull
  public static FragmentPartsmatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step; parent may be null only when attachToParent is
   * false, because the attach step calls addView on it directly.
   */
  @NonNull
  public static FragmentPartsmatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because LayoutInflater with attachToRoot true returns
    // the parent instead of the new root, and bind needs the layout's own root. The parent is
    // still passed so it can supply layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_partsmatch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child under rootView in a fixed order and returns a binding only when
   * all are present, so rootView must be the root of this layout or of a tree with the same IDs
   * and types.
   */
  @NonNull
  public static FragmentPartsmatchBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block and skips the return, so control
    // reaches the throw below only when some ID was not found.
    missingId: {
      // id is set before each search, so after a break it still holds the ID that failed; when
      // several are missing, the first in this order is the one reported.
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnImage1;
      Button btnImage1 = ViewBindings.findChildViewById(rootView, id);
      if (btnImage1 == null) {
        break missingId;
      }

      id = R.id.btnImage2;
      Button btnImage2 = ViewBindings.findChildViewById(rootView, id);
      if (btnImage2 == null) {
        break missingId;
      }

      id = R.id.btnImage3;
      Button btnImage3 = ViewBindings.findChildViewById(rootView, id);
      if (btnImage3 == null) {
        break missingId;
      }

      id = R.id.btnOverlayExamples;
      Button btnOverlayExamples = ViewBindings.findChildViewById(rootView, id);
      if (btnOverlayExamples == null) {
        break missingId;
      }

      id = R.id.btnOverlayImage1;
      Button btnOverlayImage1 = ViewBindings.findChildViewById(rootView, id);
      if (btnOverlayImage1 == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivMain;
      ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.lay_overlay_buttons;
      LinearLayout layOverlayButtons = ViewBindings.findChildViewById(rootView, id);
      if (layOverlayButtons == null) {
        break missingId;
      }

      id = R.id.lay_PartsMatch_Buttons;
      LinearLayout layPartsMatchButtons = ViewBindings.findChildViewById(rootView, id);
      if (layPartsMatchButtons == null) {
        break missingId;
      }

      // The root is taken for this field by cast instead of by child lookup, so there is no
      // missing-ID check for it; a root of another type throws ClassCastException here, after the
      // ten earlier lookups have passed.
      RelativeLayout relativeLayout1 = (RelativeLayout) rootView;

      id = R.id.relativeLayoutHeader;
      RelativeLayout relativeLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutHeader == null) {
        break missingId;
      }

      id = R.id.rlOverlay;
      RelativeLayout rlOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rlOverlay == null) {
        break missingId;
      }

      id = R.id.tvGetStarted;
      TextView tvGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (tvGetStarted == null) {
        break missingId;
      }

      id = R.id.tvInstructionHeader;
      TextView tvInstructionHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructionHeader == null) {
        break missingId;
      }

      id = R.id.tvInstructions;
      TextView tvInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructions == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.view11;
      View view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view12;
      View view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      id = R.id.view21;
      View view21 = ViewBindings.findChildViewById(rootView, id);
      if (view21 == null) {
        break missingId;
      }

      id = R.id.view22;
      View view22 = ViewBindings.findChildViewById(rootView, id);
      if (view22 == null) {
        break missingId;
      }

      id = R.id.vwCenterSpacer;
      View vwCenterSpacer = ViewBindings.findChildViewById(rootView, id);
      if (vwCenterSpacer == null) {
        break missingId;
      }

      id = R.id.vwWhiteBackground;
      View vwWhiteBackground = ViewBindings.findChildViewById(rootView, id);
      if (vwWhiteBackground == null) {
        break missingId;
      }

      // Reached only with every local non-null; the root is cast again to fill the typed rootView
      // field.
      return new FragmentPartsmatchBinding((RelativeLayout) rootView, btnContinue, btnImage1,
          btnImage2, btnImage3, btnOverlayExamples, btnOverlayImage1, ivArrow, ivMain,
          layOverlayButtons, layPartsMatchButtons, relativeLayout1, relativeLayoutHeader, rlOverlay,
          tvGetStarted, tvInstructionHeader, tvInstructions, txtHeader, view11, view12, view21,
          view22, vwCenterSpacer, vwWhiteBackground);
    }
    // Turns the failed ID into its full resource name. For example, if btnImage2 is absent, the
    // first two checks pass, the break leaves id equal to R.id.btnImage2, and the message ends in
    // a name of the form package:id/btnImage2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
