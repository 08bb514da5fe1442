/*
 * Wraps the menuitem_search layout, whose root LinearLayout also serves as searchBadge, together
 * with the searchMenuItem image found beneath it. Both inflate overloads hand the new view tree to
 * bind. bind returns a complete binding or throws, so a binding never holds a null view.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class MenuitemSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout searchBadge;

  @NonNull
  public final ImageView searchMenuItem;

  private MenuitemSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout searchBadge,
      @NonNull ImageView searchMenuItem) {
    this.rootView = rootView;
    this.searchBadge = searchBadge;
    this.searchMenuItem = searchMenuItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuitemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuitemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply the root's layout params without attaching
    // it. Attaching happens next only on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.menuitem_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuitemSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The root is the badge, so this cast throws ClassCastException when the layout root is not
      // a LinearLayout.
      LinearLayout searchBadge = (LinearLayout) rootView;

      id = R.id.searchMenuItem;
      ImageView searchMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (searchMenuItem == null) {
        break missingId;
      }

      return new MenuitemSearchBinding((LinearLayout) rootView, searchBadge, searchMenuItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
