/*
 * Gives typed access to the views of the inline_ad layout. Either inflate overload builds the view
 * tree and passes its root to bind. bind looks up each required child by id, stops at the first
 * one absent, and otherwise hands them all to the private constructor. getRoot returns the view
 * given to bind, and inlneAdPrimaryLayout is that same view, cast.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class InlineAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child found by id: bind fills it by casting rootView, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout inlneAdPrimaryLayout;

  @NonNull
  public final TextView welbiltDescriptionInline;

  @NonNull
  public final ImageView welbiltImageInline;

  @NonNull
  public final ProgressBar welbiltProgressInline;

  @NonNull
  public final TextView welbiltTitleInline;

  @NonNull
  public final TextView welbitAccessoriesTextInline;

  private InlineAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout inlneAdPrimaryLayout, @NonNull TextView welbiltDescriptionInline,
      @NonNull ImageView welbiltImageInline, @NonNull ProgressBar welbiltProgressInline,
      @NonNull TextView welbiltTitleInline, @NonNull TextView welbitAccessoriesTextInline) {
    this.rootView = rootView;
    this.inlneAdPrimaryLayout = inlneAdPrimaryLayout;
    this.welbiltDescriptionInline = welbiltDescriptionInline;
    this.welbiltImageInline = welbiltImageInline;
    this.welbiltProgressInline = welbiltProgressInline;
    this.welbiltTitleInline = welbiltTitleInline;
    this.welbitAccessoriesTextInline = welbitAccessoriesTextInline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InlineAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater makes no LayoutParams from the root's layout attributes, so
    // the container the view is later added to supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InlineAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attaching, it would return the parent
    // instead of the layout's root, and bind would then search the wrong view. Here the parent
    // only supplies LayoutParams, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.inline_ad, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InlineAdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id tried, so after a break it names the view that was missing.
    // Lookups run in this order, so when several views are absent only the first one is reported.
    missingId: {
      // The root is itself the layout, so it is cast rather than searched for; a root of any other
      // type throws ClassCastException before any lookup runs.
      ConstraintLayout inlneAdPrimaryLayout = (ConstraintLayout) rootView;

      id = R.id.welbiltDescriptionInline;
      // The result is cast to the declared type on assignment, so a view with this id but of
      // another type throws ClassCastException rather than taking the missing-id path.
      TextView welbiltDescriptionInline = ViewBindings.findChildViewById(rootView, id);
      if (welbiltDescriptionInline == null) {
        break missingId;
      }

      id = R.id.welbiltImageInline;
      ImageView welbiltImageInline = ViewBindings.findChildViewById(rootView, id);
      if (welbiltImageInline == null) {
        break missingId;
      }

      id = R.id.welbiltProgressInline;
      ProgressBar welbiltProgressInline = ViewBindings.findChildViewById(rootView, id);
      if (welbiltProgressInline == null) {
        break missingId;
      }

      id = R.id.welbiltTitleInline;
      TextView welbiltTitleInline = ViewBindings.findChildViewById(rootView, id);
      if (welbiltTitleInline == null) {
        break missingId;
      }

      id = R.id.welbitAccessoriesTextInline;
      TextView welbitAccessoriesTextInline = ViewBindings.findChildViewById(rootView, id);
      if (welbitAccessoriesTextInline == null) {
        break missingId;
      }

      return new InlineAdBinding((ConstraintLayout) rootView, inlneAdPrimaryLayout,
          welbiltDescriptionInline, welbiltImageInline, welbiltProgressInline, welbiltTitleInline,
          welbitAccessoriesTextInline);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name so
    // the message shows which view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
