/*
 * Provides typed access to the view_header_section layout: a RelativeLayout root with a subtitle
 * text, a title text and an info image. The root is also exposed as viewHeaderSection. The inflate
 * overloads inflate the layout and end in bind. bind resolves the three children in a fixed order
 * and stops at the first that is absent, throwing a NullPointerException with its resource name.
 * Otherwise it returns a binding that also stores the root as viewHeaderSection.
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

public final class ViewHeaderSectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headerSectionSubtitle;

  @NonNull
  public final TextView headerSectionTitle;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final RelativeLayout viewHeaderSection;

  private ViewHeaderSectionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView headerSectionSubtitle, @NonNull TextView headerSectionTitle,
      @NonNull ImageView infoImageView, @NonNull RelativeLayout viewHeaderSection) {
    this.rootView = rootView;
    this.headerSectionSubtitle = headerSectionSubtitle;
    this.headerSectionTitle = headerSectionTitle;
    this.infoImageView = infoImageView;
    this.viewHeaderSection = viewHeaderSection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only contributes layout params for the root; addView
    // then attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_header_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout uses underscored ids that map to camel-case fields; id is set first so the
      // error names the first missing child: with both texts present but infoImageView absent, id
      // is R.id.infoImageView at the break.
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

      // No lookup for this field because it is the root itself, so viewHeaderSection and getRoot()
      // are the same object; a root that is not a RelativeLayout fails here with
      // ClassCastException.
      RelativeLayout viewHeaderSection = (RelativeLayout) rootView;

      return new ViewHeaderSectionBinding((RelativeLayout) rootView, headerSectionSubtitle,
          headerSectionTitle, infoImageView, viewHeaderSection);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
