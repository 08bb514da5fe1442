/*
 * Binds the LinearLayout inflated from view_part_assist_help to typed references for its two
 * images, a left RelativeLayout, a disclosure layout and a title text. inflate creates the view
 * and passes it to bind, which checks the required children in a fixed order and throws on the
 * first one that is missing. llPartsMatchHelp and getRoot refer to the same root object, which
 * bind takes by a cast partway through the lookups.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class ViewPartAssistHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgButton;

  @NonNull
  public final ImageView imgPartAssist;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final LinearLayout llPartsMatchHelp;

  @NonNull
  public final LinearLayout partAssistHelpDisclosureLayout;

  @NonNull
  public final TextView txtTitle;

  private ViewPartAssistHelpBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgButton,
      @NonNull ImageView imgPartAssist, @NonNull RelativeLayout leftLayout,
      @NonNull LinearLayout llPartsMatchHelp, @NonNull LinearLayout partAssistHelpDisclosureLayout,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgButton = imgButton;
    this.imgPartAssist = imgPartAssist;
    this.leftLayout = leftLayout;
    this.llPartsMatchHelp = llPartsMatchHelp;
    this.partAssistHelpDisclosureLayout = partAssistHelpDisclosureLayout;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPartAssistHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPartAssistHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_part_assist_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPartAssistHelpBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id set to the first view
    // found missing, and the lookups after it do not run.
    missingId: {
      id = R.id.imgButton;
      ImageView imgButton = ViewBindings.findChildViewById(rootView, id);
      if (imgButton == null) {
        break missingId;
      }

      id = R.id.imgPartAssist;
      ImageView imgPartAssist = ViewBindings.findChildViewById(rootView, id);
      if (imgPartAssist == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      // This is not a lookup, because the root itself is this view, so id is left unchanged. A
      // root that is not a LinearLayout throws ClassCastException here instead of reaching the
      // error path.
      LinearLayout llPartsMatchHelp = (LinearLayout) rootView;

      id = R.id.partAssistHelpDisclosureLayout;
      LinearLayout partAssistHelpDisclosureLayout = ViewBindings.findChildViewById(rootView, id);
      if (partAssistHelpDisclosureLayout == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ViewPartAssistHelpBinding((LinearLayout) rootView, imgButton, imgPartAssist,
          leftLayout, llPartsMatchHelp, partAssistHelpDisclosureLayout, txtTitle);
    }
    // getResourceName turns the numeric id into its full resource name, in package:id/txtTitle
    // form when txtTitle is absent, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
