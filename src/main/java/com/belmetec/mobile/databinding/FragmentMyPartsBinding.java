/*
 * Keeps references to the three views of the parts screen layout: a title, a RecyclerView and a
 * no-items text. inflate builds R.layout.fragment_my_parts and passes the new tree to bind. bind
 * finds all three ids under the root and builds the binding, or throws, naming the first id that
 * is absent.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentMyPartsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView myPartsNoItems;

  /**
   * Only referenced here; nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView myPartsRecyclerview;

  @NonNull
  public final TextView myPartsTitle;

  private FragmentMyPartsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView myPartsNoItems, @NonNull RecyclerView myPartsRecyclerview,
      @NonNull TextView myPartsTitle) {
    this.rootView = rootView;
    this.myPartsNoItems = myPartsNoItems;
    this.myPartsRecyclerview = myPartsRecyclerview;
    this.myPartsTitle = myPartsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyPartsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyPartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; attaching is a separate addView, so bind gets this
    // layout's root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_parts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyPartsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // The lookup order is no_items, then recyclerview, then title, so if several are missing, the
    // message names the earliest of these.
    missingId: {
      id = R.id.my_parts_no_items;
      TextView myPartsNoItems = ViewBindings.findChildViewById(rootView, id);
      if (myPartsNoItems == null) {
        break missingId;
      }

      id = R.id.my_parts_recyclerview;
      RecyclerView myPartsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (myPartsRecyclerview == null) {
        break missingId;
      }

      id = R.id.my_parts_title;
      TextView myPartsTitle = ViewBindings.findChildViewById(rootView, id);
      if (myPartsTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast runs only after all three lookups, so a
      // wrong root type shows up as ClassCastException.
      return new FragmentMyPartsBinding((ConstraintLayout) rootView, myPartsNoItems,
          myPartsRecyclerview, myPartsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
