/*
 * Holds typed references to the views of the fragment_part_categories layout, whose LinearLayout
 * root also serves as llMain. Both inflate overloads end in bind, and bind is the only caller of
 * the private constructor. An instance therefore exists only once every required child has been
 * found. Otherwise bind throws a NullPointerException naming the first id it could not find.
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

public final class FragmentPartCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ListView lvCategories;

  @NonNull
  public final TextView txtHeader;

  private FragmentPartCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMain, @NonNull ListView lvCategories, @NonNull TextView txtHeader) {
    this.rootView = rootView;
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
  public static FragmentPartCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params, and attaching
    // is done separately below, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_part_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartCategoriesBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // The root itself is the llMain view, so this cast throws ClassCastException if the layout's
      // root is not a LinearLayout, and llMain and rootView end up as the same object.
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

      return new FragmentPartCategoriesBinding((LinearLayout) rootView, llMain, lvCategories,
          txtHeader);
    }
    // For example, if lvCategories is absent, id still holds R.id.lvCategories and the message
    // ends with its full resource name in package:id/entry form, so txtHeader is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
