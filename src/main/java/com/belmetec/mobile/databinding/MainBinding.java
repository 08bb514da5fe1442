/*
 * Binds the main screen layout: a DrawerLayout root holding a content frame, a left drawer list
 * and an included toolbar. bind resolves the children in order and casts the root between the
 * first and second lookup. It wraps the toolbar view in its own ToolbarBinding, so callers reach
 * the toolbar's children through the toolbar field. Any missing id stops the lookups and is
 * reported by name.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Same object as rootView, exposed as a named field.
   */
  @NonNull
  public final DrawerLayout drawerLayout;
  @NonNull
  public final ListView leftDrawer;

  /**
   * A nested binding rather than a plain View, built by ToolbarBinding.bind from the view found
   * under R.id.toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private MainBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull DrawerLayout drawerLayout,
      @NonNull ListView leftDrawer, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.leftDrawer = leftDrawer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params. attachToParent true needs a non-null parent for the
    // addView call below.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that could not be found.
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The cast comes after the content frame lookup, so a missing content frame is reported
      // before a root of the wrong type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.left_drawer;
      ListView leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View, because its children are resolved separately by
      // ToolbarBinding.bind below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Whatever ToolbarBinding.bind throws passes straight out of this method. The missing-id
      // message below covers only this layout's three ids.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new MainBinding((DrawerLayout) rootView, contentFrame, drawerLayout, leftDrawer,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
