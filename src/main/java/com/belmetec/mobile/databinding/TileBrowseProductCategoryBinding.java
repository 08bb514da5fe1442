/*
 * Binds the tile_browse_product_category layout, whose LinearLayout root holds a single required
 * TextView, txtTitle. inflate builds the tree and passes it to bind. bind finds txtTitle under
 * that root and returns a binding, or throws a NullPointerException that names the missing ID.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class TileBrowseProductCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTitle;

  private TileBrowseProductCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileBrowseProductCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileBrowseProductCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the inflater returns the tile's own root, and parent, if any,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.tile_browse_product_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileBrowseProductCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so an empty or wrong layout fails here with txtTitle as the reported ID.
      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new TileBrowseProductCategoryBinding((LinearLayout) rootView, txtTitle);
    }
    // getResourceName turns the numeric ID into package:type/entry form, so the message ends in
    // id/txtTitle rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
