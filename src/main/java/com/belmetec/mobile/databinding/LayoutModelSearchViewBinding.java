/*
 * Keeps typed references to the views of the layout_model_search_view layout, whose root is a
 * LinearLayout. Callers get an instance from inflate, which creates the tree and passes it to
 * bind, or from bind on a tree that already exists. bind resolves eleven ids in a fixed order and
 * throws on the first one it cannot find. A returned binding therefore has all twelve public view
 * fields set, the twelfth being the root itself.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.widget.KeyBoardEditText;

public final class LayoutModelSearchViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's own KeyBoardEditText, so the view under this id must be of that class. Any
   * other view type there fails the cast in bind.
   */
  @NonNull
  public final KeyBoardEditText editTextModelSearchBox;

  @NonNull
  public final ImageButton imgButtonSearchIcon;

  /**
   * Filled with the root itself rather than a looked-up child, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout layoutModelSearchView;

  @NonNull
  public final LinearLayout layoutModelSuggestions;

  @NonNull
  public final RelativeLayout layoutOverThresholdInfo;

  @NonNull
  public final LinearLayout layoutSearchBox;

  @NonNull
  public final ProgressBar pbSearchModelsProgressBar;

  @NonNull
  public final RecyclerView searchModelsRecyclerView;

  @NonNull
  public final TextView textViewFindItFast;

  @NonNull
  public final TextView textViewLotsOfModels;

  @NonNull
  public final TextView tvSearchModelsEmpty;

  @NonNull
  public final TextView tvSearchModelsTitle;

  private LayoutModelSearchViewBinding(@NonNull LinearLayout rootView,
      @NonNull KeyBoardEditText editTextModelSearchBox, @NonNull ImageButton imgButtonSearchIcon,
      @NonNull LinearLayout layoutModelSearchView, @NonNull LinearLayout layoutModelSuggestions,
      @NonNull RelativeLayout layoutOverThresholdInfo, @NonNull LinearLayout layoutSearchBox,
      @NonNull ProgressBar pbSearchModelsProgressBar,
      @NonNull RecyclerView searchModelsRecyclerView, @NonNull TextView textViewFindItFast,
      @NonNull TextView textViewLotsOfModels, @NonNull TextView tvSearchModelsEmpty,
      @NonNull TextView tvSearchModelsTitle) {
    this.rootView = rootView;
    this.editTextModelSearchBox = editTextModelSearchBox;
    this.imgButtonSearchIcon = imgButtonSearchIcon;
    this.layoutModelSearchView = layoutModelSearchView;
    this.layoutModelSuggestions = layoutModelSuggestions;
    this.layoutOverThresholdInfo = layoutOverThresholdInfo;
    this.layoutSearchBox = layoutSearchBox;
    this.pbSearchModelsProgressBar = pbSearchModelsProgressBar;
    this.searchModelsRecyclerView = searchModelsRecyclerView;
    this.textViewFindItFast = textViewFindItFast;
    this.textViewLotsOfModels = textViewLotsOfModels;
    this.tvSearchModelsEmpty = tvSearchModelsEmpty;
    this.tvSearchModelsTitle = tvSearchModelsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModelSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container-specific layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModelSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When parent is non-null it only supplies layout params,
    // and attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_model_search_view, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModelSearchViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored in id before its lookup, so a break leaves id naming the view that was not
    // found. For example, if only img_button_search_icon is absent, id is
    // R.id.img_button_search_icon at the throw.
    missingId: {
      id = R.id.edit_text_model_search_box;
      KeyBoardEditText editTextModelSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (editTextModelSearchBox == null) {
        break missingId;
      }

      id = R.id.img_button_search_icon;
      ImageButton imgButtonSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgButtonSearchIcon == null) {
        break missingId;
      }

      // The root is cast here without any lookup. A root that is not a LinearLayout fails with a
      // ClassCastException before the remaining ids are checked.
      LinearLayout layoutModelSearchView = (LinearLayout) rootView;

      id = R.id.layoutModelSuggestions;
      LinearLayout layoutModelSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (layoutModelSuggestions == null) {
        break missingId;
      }

      id = R.id.layout_over_threshold_info;
      RelativeLayout layoutOverThresholdInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutOverThresholdInfo == null) {
        break missingId;
      }

      id = R.id.layout_search_box;
      LinearLayout layoutSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchBox == null) {
        break missingId;
      }

      id = R.id.pbSearchModelsProgressBar;
      ProgressBar pbSearchModelsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pbSearchModelsProgressBar == null) {
        break missingId;
      }

      id = R.id.searchModelsRecyclerView;
      // Because the lookup is generic, the cast to RecyclerView happens on assignment. A view of
      // another type under this id throws a ClassCastException rather than the missing-view error.
      RecyclerView searchModelsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchModelsRecyclerView == null) {
        break missingId;
      }

      id = R.id.text_view_find_it_fast;
      TextView textViewFindItFast = ViewBindings.findChildViewById(rootView, id);
      if (textViewFindItFast == null) {
        break missingId;
      }

      id = R.id.text_view_lots_of_models;
      TextView textViewLotsOfModels = ViewBindings.findChildViewById(rootView, id);
      if (textViewLotsOfModels == null) {
        break missingId;
      }

      id = R.id.tvSearchModelsEmpty;
      TextView tvSearchModelsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchModelsEmpty == null) {
        break missingId;
      }

      id = R.id.tvSearchModelsTitle;
      TextView tvSearchModelsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchModelsTitle == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The root is cast a second time for the private
      // rootView field.
      return new LayoutModelSearchViewBinding((LinearLayout) rootView, editTextModelSearchBox,
          imgButtonSearchIcon, layoutModelSearchView, layoutModelSuggestions,
          layoutOverThresholdInfo, layoutSearchBox, pbSearchModelsProgressBar,
          searchModelsRecyclerView, textViewFindItFast, textViewLotsOfModels, tvSearchModelsEmpty,
          tvSearchModelsTitle);
    }
    // Converts the failing id to its full resource name, such as package:id/tvSearchModelsTitle,
    // for the exception message. Because of the throw, a partly filled binding is never returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
