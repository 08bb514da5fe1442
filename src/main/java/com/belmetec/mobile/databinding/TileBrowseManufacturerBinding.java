/*
 * Binds the tile_browse_manufacturer layout: a LinearLayout root and its required txtTitle
 * TextView. inflate creates the tree from that layout and hands it to bind, which looks up
 * txtTitle and returns a binding holding both views, or throws naming the ID it could not find.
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

public final class TileBrowseManufacturerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTitle;

  private TileBrowseManufacturerBinding(@NonNull LinearLayout rootView, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileBrowseManufacturerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileBrowseManufacturerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the caller's flag instead of the inflater, so the view bound below is
    // the tile root and not parent.
    View root = inflater.inflate(R.layout.tile_browse_manufacturer, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileBrowseManufacturerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a missing txtTitle is reported before a root of
      // the wrong class causes ClassCastException.
      return new TileBrowseManufacturerBinding((LinearLayout) rootView, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
