/*
 * Holds typed references to the views of the tile_chain_link layout so callers can reach them
 * without their own findViewById calls. A caller either inflates the layout through one of the
 * inflate overloads, which both end in bind, or passes an already inflated view straight to bind.
 * bind looks up each required child by id. If one is absent, bind throws a NullPointerException
 * that names it. The returned object only holds the views and keeps no other state.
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

public final class TileChainLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgThumbnail;

  @NonNull
  public final ImageView ivArrow2;

  /**
   * Refers to the same LinearLayout as the root, not to a child: bind fills it by casting rootView
   * itself.
   */
  @NonNull
  public final LinearLayout llLink;

  @NonNull
  public final LinearLayout llLinkRow;

  @NonNull
  public final TextView tvTitle;

  private TileChainLinkBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgThumbnail,
      @NonNull ImageView ivArrow2, @NonNull LinearLayout llLink, @NonNull LinearLayout llLinkRow,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgThumbnail = imgThumbnail;
    this.ivArrow2 = ivArrow2;
    this.llLink = llLink;
    this.llLinkRow = llLinkRow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileChainLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileChainLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while leaving attachment to the flag below; a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.tile_chain_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileChainLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the first id that was
      // not found; if imgThumbnail is found but ivArrow2 is not, the message names ivArrow2 and
      // the later lookups never run.
      id = R.id.imgThumbnail;
      ImageView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      id = R.id.ivArrow2;
      ImageView ivArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow2 == null) {
        break missingId;
      }

      // No lookup here because the root itself is this view; the cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      LinearLayout llLink = (LinearLayout) rootView;

      id = R.id.llLinkRow;
      LinearLayout llLinkRow = ViewBindings.findChildViewById(rootView, id);
      if (llLinkRow == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TileChainLinkBinding((LinearLayout) rootView, imgThumbnail, ivArrow2, llLink,
          llLinkRow, tvTitle);
    }
    // getResourceName turns the int id into its package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
