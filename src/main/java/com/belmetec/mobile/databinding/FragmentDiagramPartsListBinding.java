/*
 * Binds the parts-list layout, a LinearLayout root holding one ListView, to a typed field. inflate
 * builds the view tree and passes it to bind, which looks up the list by id and throws if it is
 * absent.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentDiagramPartsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvPartsList;

  private FragmentDiagramPartsListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvPartsList) {
    this.rootView = rootView;
    this.lvPartsList = lvPartsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagramPartsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagramPartsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself, not the parent, is returned and handed to
    // bind.
    View root = inflater.inflate(R.layout.fragment_diagram_parts_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagramPartsListBinding bind(@NonNull View rootView) {
    // With a single required view there is no labelled block; the id is used directly in both the
    // lookup and the error message.
    ListView lvPartsList = ViewBindings.findChildViewById(rootView, R.id.lvPartsList);
    if (lvPartsList == null) {
      String missingId = rootView.getResources().getResourceName(R.id.lvPartsList);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to LinearLayout, and any other root type throws ClassCastException here.
    return new FragmentDiagramPartsListBinding((LinearLayout) rootView, lvPartsList);
  }
}
