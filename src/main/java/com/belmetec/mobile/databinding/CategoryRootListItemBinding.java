/*
 * Wraps the category_root_list_item layout as a holder for its arrow image, root category text and
 * divider. inflate creates the views, adds them to a parent when asked, and hands the root to
 * bind. bind resolves the three children by id in a fixed order and stops at the first one absent.
 * The root is cast to LinearLayout, so a layout with any other root type fails with
 * ClassCastException.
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

public final class CategoryRootListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final TextView textviewCategoryRoot;

  @NonNull
  public final View viewCategoryRootDivider;

  private CategoryRootListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgArrow, @NonNull TextView textviewCategoryRoot,
      @NonNull View viewCategoryRootDivider) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.textviewCategoryRoot = textviewCategoryRoot;
    this.viewCategoryRootDivider = viewCategoryRootDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryRootListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryRootListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets layout params suited to it; false keeps the
    // inflater from adding it, which is done below when asked.
    View root = inflater.inflate(R.layout.category_root_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryRootListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      // This is the same imgArrow id used by category_list_item, so each binding gets its own
      // arrow only because the lookup is limited to the views under this rootView.
      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.textview_category_root;
      TextView textviewCategoryRoot = ViewBindings.findChildViewById(rootView, id);
      if (textviewCategoryRoot == null) {
        break missingId;
      }

      id = R.id.view_category_root_divider;
      View viewCategoryRootDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewCategoryRootDivider == null) {
        break missingId;
      }

      return new CategoryRootListItemBinding((LinearLayout) rootView, imgArrow, textviewCategoryRoot,
          viewCategoryRootDivider);
    }
    // Reached only after a break. For example, if textview_category_root is absent, id still holds
    // that id and the thrown message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
