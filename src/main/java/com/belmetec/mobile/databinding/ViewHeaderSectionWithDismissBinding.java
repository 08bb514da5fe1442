/*
 * Wraps a RelativeLayout header, inflated from view_header_section_with_dismiss, in an object that
 * holds typed references to its dismiss button, title, subtitle and info image. Both inflate
 * overloads end in bind, and bind can also be called directly on a view that was inflated
 * elsewhere. bind looks up each required child once, so later access is a plain field read rather
 * than a repeated search. The object keeps no state beyond these final view references, and
 * getRoot returns the same RelativeLayout that is also exposed as viewHeaderSectionWithDismiss.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class ViewHeaderSectionWithDismissBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headerDismissButton;

  @NonNull
  public final TextView headerSectionSubtitle;

  @NonNull
  public final TextView headerSectionTitle;

  @NonNull
  public final ImageView infoImageView;

  /**
   * Same object as rootView, because bind casts the root itself rather than looking up a child.
   */
  @NonNull
  public final RelativeLayout viewHeaderSectionWithDismiss;

  private ViewHeaderSectionWithDismissBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView headerDismissButton, @NonNull TextView headerSectionSubtitle,
      @NonNull TextView headerSectionTitle, @NonNull ImageView infoImageView,
      @NonNull RelativeLayout viewHeaderSectionWithDismiss) {
    this.rootView = rootView;
    this.headerDismissButton = headerDismissButton;
    this.headerSectionSubtitle = headerSectionSubtitle;
    this.headerSectionTitle = headerSectionTitle;
    this.infoImageView = infoImageView;
    this.viewHeaderSectionWithDismiss = viewHeaderSectionWithDismiss;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderSectionWithDismissBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderSectionWithDismissBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view to it. The view is added below only when requested, so a caller can
    // get a correctly sized view that is not yet attached.
    View root = inflater.inflate(R.layout.view_header_section_with_dismiss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderSectionWithDismissBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so when a lookup returns null and the block is left,
    // the error names exactly that view. For example, if only header_section_title is absent, id
    // is R.id.header_section_title at the break.
    int id;
    missingId: {
      id = R.id.header_dismiss_button;
      ImageView headerDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (headerDismissButton == null) {
        break missingId;
      }

      id = R.id.header_section_subtitle;
      TextView headerSectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSectionSubtitle == null) {
        break missingId;
      }

      id = R.id.header_section_title;
      TextView headerSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSectionTitle == null) {
        break missingId;
      }

      id = R.id.infoImageView;
      ImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      RelativeLayout viewHeaderSectionWithDismiss = (RelativeLayout) rootView;

      return new ViewHeaderSectionWithDismissBinding((RelativeLayout) rootView,
          headerDismissButton, headerSectionSubtitle, headerSectionTitle, infoImageView,
          viewHeaderSectionWithDismiss);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
