/*
 * Binds a search header made of a text field and a magnifier icon inside a LinearLayout root.
 * inflate builds the tree and passes it to bind. bind looks up the two children by id and uses the
 * root itself for headerFilter. A missing child stops bind with a NullPointerException that names
 * the resource.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class HeaderFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout headerFilter;

  @NonNull
  public final ImageView ivMagnify;

  /**
   * headerFilter receives the same object as rootView, so getRoot() and headerFilter always refer
   * to one view.
   */
  private HeaderFilterBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull LinearLayout headerFilter, @NonNull ImageView ivMagnify) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.headerFilter = headerFilter;
    this.ivMagnify = ivMagnify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. A true attachToParent adds the root below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.header_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderFilterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.etSearch;
      // The text field is looked up before the icon, so when both are absent the error names
      // etSearch.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      // The root layout itself serves as the header filter.
      LinearLayout headerFilter = (LinearLayout) rootView;

      // Only two ids are searched, because findChildViewById looks below the root and the
      // header-filter view is the root.
      id = R.id.ivMagnify;
      ImageView ivMagnify = ViewBindings.findChildViewById(rootView, id);
      if (ivMagnify == null) {
        break missingId;
      }

      // The root is cast twice to the same type, once for rootView and once, through headerFilter,
      // for the header-filter field. Both casts require a LinearLayout root.
      return new HeaderFilterBinding((LinearLayout) rootView, etSearch, headerFilter, ivMagnify);
    }
    // id holds etSearch or ivMagnify, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
