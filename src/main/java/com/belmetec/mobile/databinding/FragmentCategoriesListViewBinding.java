/*
 * Binds the category list screen layout to typed fields: the root LinearLayout, a ListView and the
 * nested header section. The inflate overloads create the view tree and pass it to bind. bind
 * checks the list and then the header by id, and throws with the name of the first one it can't
 * find.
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

public final class FragmentCategoriesListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final ListView listviewCategories;

  @NonNull
  public final ViewHeaderSectionBinding viewHeaderSection;

  private FragmentCategoriesListViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutMain, @NonNull ListView listviewCategories,
      @NonNull ViewHeaderSectionBinding viewHeaderSection) {
    this.rootView = rootView;
    this.layoutMain = layoutMain;
    this.listviewCategories = listviewCategories;
    this.viewHeaderSection = viewHeaderSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, which bind needs; the parent
    // only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_categories_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesListViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // layoutMain is the root view itself under a second name, so it needs no lookup; a root that
      // is not a LinearLayout fails here with a ClassCastException.
      LinearLayout layoutMain = (LinearLayout) rootView;
      id = R.id.listview_categories;
      ListView listviewCategories = ViewBindings.findChildViewById(rootView, id);
      if (listviewCategories == null) {
        break missingId;
      }

      id = R.id.view_header_section;
      View viewHeaderSection = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderSection == null) {
        break missingId;
      }
      ViewHeaderSectionBinding binding_viewHeaderSection = ViewHeaderSectionBinding.bind(viewHeaderSection);

      return new FragmentCategoriesListViewBinding((LinearLayout) rootView, layoutMain,
          listviewCategories, binding_viewHeaderSection);
    }
    // Reached only through a break, with id set to the lookup that returned null, e.g.
    // R.id.view_header_section when the list was found but the header was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
