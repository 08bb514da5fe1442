/*
 * Binds fragment_categories, whose LinearLayout root contains a header_filter subtree, a ListView
 * and a header TextView. bind finds the header_filter view and wraps it in its own
 * HeaderFilterBinding, so callers reach the filter's children through headerFilter rather than
 * directly. The root is exposed both through getRoot and as llMain.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view: its fields come from HeaderFilterBinding.bind applied to the
   * header_filter subtree.
   */
  @NonNull
  public final HeaderFilterBinding headerFilter;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ListView lvCategories;

  @NonNull
  public final TextView txtHeader;

  private FragmentCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderFilterBinding headerFilter, @NonNull LinearLayout llMain,
      @NonNull ListView lvCategories, @NonNull TextView txtHeader) {
    this.rootView = rootView;
    this.headerFilter = headerFilter;
    this.llMain = llMain;
    this.lvCategories = lvCategories;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id is header_filter while the field is headerFilter; the lookup uses the id
      // exactly as named in the layout.
      id = R.id.header_filter;
      View headerFilter = ViewBindings.findChildViewById(rootView, id);
      if (headerFilter == null) {
        break missingId;
      }
      // Any exception thrown while binding the nested header comes before lvCategories and
      // txtHeader are checked.
      HeaderFilterBinding binding_headerFilter = HeaderFilterBinding.bind(headerFilter);

      // llMain is the root itself, so it needs no lookup and is never reported missing.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.lvCategories;
      ListView lvCategories = ViewBindings.findChildViewById(rootView, id);
      if (lvCategories == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      return new FragmentCategoriesBinding((LinearLayout) rootView, binding_headerFilter, llMain,
          lvCategories, txtHeader);
    }
    // Only failed id lookups arrive here; an exception from the nested bind propagates directly
    // instead of passing through this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
