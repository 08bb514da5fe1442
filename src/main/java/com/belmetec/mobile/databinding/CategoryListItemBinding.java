/*
 * Turns the category_list_item layout into a typed holder for its arrow image, category text and
 * divider view. The inflate methods build the view tree from the layout and pass it to bind, which
 * looks each child up by id and fails on the first one absent. bind can also be called on a view
 * inflated elsewhere. The root must be a LinearLayout, because bind casts it.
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

public final class CategoryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final TextView textviewCategory;

  @NonNull
  public final View viewCategoryDivider;

  private CategoryListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgArrow,
      @NonNull TextView textviewCategory, @NonNull View viewCategoryDivider) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.textviewCategory = textviewCategory;
    this.viewCategoryDivider = viewCategoryDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view; any attaching is done by hand below.
    View root = inflater.inflate(R.layout.category_list_item, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Each null lookup breaks out of this block, so the first view missing in lookup order is the
    // one reported and the later ids are not checked.
    missingId: {
      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.textview_category;
      TextView textviewCategory = ViewBindings.findChildViewById(rootView, id);
      if (textviewCategory == null) {
        break missingId;
      }

      id = R.id.view_category_divider;
      View viewCategoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewCategoryDivider == null) {
        break missingId;
      }

      return new CategoryListItemBinding((LinearLayout) rootView, imgArrow, textviewCategory,
          viewCategoryDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
