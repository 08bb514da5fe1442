/*
 * Wraps the categories screen layout and exposes its expandable list and the nested header section
 * as typed fields, with a LinearLayout as the root. Callers either inflate the layout through one
 * of the two inflate overloads or hand an existing view tree to bind. Both paths end in bind,
 * which looks up each required child by id in a fixed order. It builds the instance only when
 * every child is found.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentCategoriesExpandListViewBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ExpandableListView fragmentExpandableListviewCategory;
    @NonNull public final ViewHeaderSectionBinding viewHeaderSection;

    private FragmentCategoriesExpandListViewBinding(
        @NonNull LinearLayout rootView,
        @NonNull ExpandableListView fragmentExpandableListviewCategory,
        @NonNull ViewHeaderSectionBinding viewHeaderSection) {
      this.rootView = rootView;
      this.fragmentExpandableListviewCategory = fragmentExpandableListviewCategory;
      this.viewHeaderSection = viewHeaderSection;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static FragmentCategoriesExpandListViewBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }


    @NonNull
    public static FragmentCategoriesExpandListViewBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater is told never to attach, so it returns the layout's own root rather than the
      // parent; the parent only supplies layout params.
      View root = inflater.inflate(R.layout.fragment_categories_expand_list_view, parent, false);
      if (attachToParent) {
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentCategoriesExpandListViewBinding bind(@NonNull View rootView) {
      int id;
      // Any failed lookup breaks out of this block with id still holding the id that returned
      // null, so the message below names the first absent view.
      missingId: {
        id = R.id.fragment_expandable_listview_category;
        ExpandableListView fragmentExpandableListviewCategory = ViewBindings.findChildViewById(rootView, id);
        if (fragmentExpandableListviewCategory == null) {
          break missingId;
        }

        id = R.id.view_header_section;
        View viewHeaderSection = ViewBindings.findChildViewById(rootView, id);
        if (viewHeaderSection == null) {
          break missingId;
        }
        // The header is a nested layout, so its view is handed to its own binding rather than
        // stored as a plain view.
        ViewHeaderSectionBinding binding_viewHeaderSection = ViewHeaderSectionBinding.bind(viewHeaderSection);
        return new FragmentCategoriesExpandListViewBinding(
                (LinearLayout) rootView,
                fragmentExpandableListviewCategory,
                binding_viewHeaderSection);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
