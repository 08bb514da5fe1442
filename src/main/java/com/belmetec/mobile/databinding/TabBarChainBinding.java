/*
 * Binds the tab_bar_chain layout: two TextViews, btnChain and btnShowAll, are found by ID, and
 * btnToggle is the root LinearLayout itself. inflate builds the tree and passes it to bind. bind
 * throws on the first of the two children it cannot find, and otherwise returns a binding in which
 * getRoot and btnToggle return the same object.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class TabBarChainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnChain;

  @NonNull
  public final TextView btnShowAll;

  /**
   * The same object as rootView, so anything set through btnToggle applies to the whole bar.
   */
  @NonNull
  public final LinearLayout btnToggle;

  private TabBarChainBinding(@NonNull LinearLayout rootView, @NonNull TextView btnChain,
      @NonNull TextView btnShowAll, @NonNull LinearLayout btnToggle) {
    this.rootView = rootView;
    this.btnChain = btnChain;
    this.btnShowAll = btnShowAll;
    this.btnToggle = btnToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBarChainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBarChainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root handed to bind is the layout's root; it becomes
    // btnToggle there.
    View root = inflater.inflate(R.layout.tab_bar_chain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBarChainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnChain;
      TextView btnChain = ViewBindings.findChildViewById(rootView, id);
      if (btnChain == null) {
        break missingId;
      }

      id = R.id.btnShowAll;
      TextView btnShowAll = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAll == null) {
        break missingId;
      }

      // The root layout itself is the toggle.
      LinearLayout btnToggle = (LinearLayout) rootView;

      // The root is cast once for btnToggle and again here, and both casts give the same view; a
      // root of another class fails at the first cast.
      return new TabBarChainBinding((LinearLayout) rootView, btnChain, btnShowAll, btnToggle);
    }
    // Only btnChain or btnShowAll can be reported here, because the toggle needs no lookup and so
    // cannot be missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
