/*
 * Binds the part-list screen's root view and its children to typed fields, via inflate of
 * R.layout.fragment_partlistview or a direct bind on an existing root. bind looks up each required
 * child in order and fails on the first one absent. Unlike the other children, partListPrimaryView
 * is not looked up at all: it is the root itself.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.widget.ChainTabBar;

public final class FragmentPartlistviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChainTabBar btnToggle;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final RecyclerView listViewParts;

  @NonNull
  public final LinearLayout locationSelectionBanner;

  @NonNull
  public final LinearLayout partListPrimaryView;

  @NonNull
  public final LinearLayout partsCountLayout;

  @NonNull
  public final TextView txtNumParts;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only bind calls this; rootView and partListPrimaryView receive the same object.
   */
  private FragmentPartlistviewBinding(@NonNull LinearLayout rootView,
      @NonNull ChainTabBar btnToggle, @NonNull ImageView ivFilter,
      @NonNull RecyclerView listViewParts, @NonNull LinearLayout locationSelectionBanner,
      @NonNull LinearLayout partListPrimaryView, @NonNull LinearLayout partsCountLayout,
      @NonNull TextView txtNumParts, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnToggle = btnToggle;
    this.ivFilter = ivFilter;
    this.listViewParts = listViewParts;
    this.locationSelectionBanner = locationSelectionBanner;
    this.partListPrimaryView = partListPrimaryView;
    this.partsCountLayout = partsCountLayout;
    this.txtNumParts = txtNumParts;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartlistviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartlistviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; attaching is done separately so the inflated root, not
    // parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_partlistview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartlistviewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the lookup.
    int id;
    // Any break jumps to the error path below with id holding the lookup that failed.
    missingId: {
      id = R.id.btnToggle;
      ChainTabBar btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.listViewParts;
      RecyclerView listViewParts = ViewBindings.findChildViewById(rootView, id);
      if (listViewParts == null) {
        break missingId;
      }

      id = R.id.locationSelectionBanner;
      LinearLayout locationSelectionBanner = ViewBindings.findChildViewById(rootView, id);
      if (locationSelectionBanner == null) {
        break missingId;
      }

      // No id lookup: the root view is this field, so it cannot be missing, but a root that is not
      // a LinearLayout throws ClassCastException.
      LinearLayout partListPrimaryView = (LinearLayout) rootView;

      id = R.id.partsCountLayout;
      LinearLayout partsCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (partsCountLayout == null) {
        break missingId;
      }

      id = R.id.txtNumParts;
      TextView txtNumParts = ViewBindings.findChildViewById(rootView, id);
      if (txtNumParts == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all six child lookups succeed.
      return new FragmentPartlistviewBinding((LinearLayout) rootView, btnToggle, ivFilter,
          listViewParts, locationSelectionBanner, partListPrimaryView, partsCountLayout,
          txtNumParts, txtTitle);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
