/*
 * Binds the navigation menu row layout: a RelativeLayout root holding a badge, an icon, a label
 * and a subtitle. Both inflate overloads produce the row and pass it to bind. bind casts the root,
 * then resolves the four children by id in order and stops at the first one missing. The resulting
 * object exposes the root twice, through getRoot() and through the ListItem field, and both refer
 * to the same RelativeLayout.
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

public final class ListitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, set from the cast in bind.
   */
  @NonNull
  public final RelativeLayout ListItem;

  @NonNull
  public final TextView navmenuitemBadge;

  @NonNull
  public final ImageView navmenuitemIcon;

  @NonNull
  public final TextView navmenuitemLabel;

  @NonNull
  public final TextView navmenuitemSubtitle;

  private ListitemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout ListItem,
      @NonNull TextView navmenuitemBadge, @NonNull ImageView navmenuitemIcon,
      @NonNull TextView navmenuitemLabel, @NonNull TextView navmenuitemSubtitle) {
    this.rootView = rootView;
    this.ListItem = ListItem;
    this.navmenuitemBadge = navmenuitemBadge;
    this.navmenuitemIcon = navmenuitemIcon;
    this.navmenuitemLabel = navmenuitemLabel;
    this.navmenuitemSubtitle = navmenuitemSubtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. attachToParent true requires a non-null parent,
    // because the add is done separately below.
    View root = inflater.inflate(R.layout.listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that could not be found.
    int id;
    missingId: {
      // Runs before any child lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even if children are also missing.
      RelativeLayout ListItem = (RelativeLayout) rootView;

      id = R.id.navmenuitem_badge;
      TextView navmenuitemBadge = ViewBindings.findChildViewById(rootView, id);
      if (navmenuitemBadge == null) {
        break missingId;
      }

      id = R.id.navmenuitem_icon;
      ImageView navmenuitemIcon = ViewBindings.findChildViewById(rootView, id);
      if (navmenuitemIcon == null) {
        break missingId;
      }

      id = R.id.navmenuitem_label;
      TextView navmenuitemLabel = ViewBindings.findChildViewById(rootView, id);
      if (navmenuitemLabel == null) {
        break missingId;
      }

      id = R.id.navmenuitem_subtitle;
      TextView navmenuitemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (navmenuitemSubtitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. For example, if navmenuitem_icon is absent,
      // id still holds R.id.navmenuitem_icon when the block is left, and the label and subtitle
      // are never looked up.
      return new ListitemBinding((RelativeLayout) rootView, ListItem, navmenuitemBadge,
          navmenuitemIcon, navmenuitemLabel, navmenuitemSubtitle);
    }
    // Turns the id of the first missing child into its resource name for the message, so the
    // failure names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
