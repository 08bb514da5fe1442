/*
 * Binds the category_sub_list_item layout to fields for its arrow image and sub-category text.
 * inflate builds the views and delegates to bind, which finds both children beneath the root by id
 * and throws if either is missing. Unlike the other two category item layouts, this one has no
 * divider field. The root must be a LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class CategorySubListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgArrowSub;

  @NonNull
  public final TextView textviewCategorySub;

  private CategorySubListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgArrowSub, @NonNull TextView textviewCategorySub) {
    this.rootView = rootView;
    this.imgArrowSub = imgArrowSub;
    this.textviewCategorySub = textviewCategorySub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategorySubListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategorySubListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the inflater returns the layout's own root; with
    // attachToParent true, the root is added to parent afterwards, and parent must then not be
    // null.
    View root = inflater.inflate(R.layout.category_sub_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategorySubListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      // The arrow is looked up before the text, so if both are missing the error names
      // imgArrow_sub.
      id = R.id.imgArrow_sub;
      ImageView imgArrowSub = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowSub == null) {
        break missingId;
      }

      id = R.id.textview_category_sub;
      TextView textviewCategorySub = ViewBindings.findChildViewById(rootView, id);
      if (textviewCategorySub == null) {
        break missingId;
      }

      return new CategorySubListItemBinding((LinearLayout) rootView, imgArrowSub,
          textviewCategorySub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
