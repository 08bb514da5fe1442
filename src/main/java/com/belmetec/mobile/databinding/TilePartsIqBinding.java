/*
 * Binds the tile_parts_iq layout, a LinearLayout root whose only required child is the ImageView
 * imgPartsIqLogo. Both inflate overloads end in bind. bind finds the image by id and wraps it
 * together with the root. If the image is missing, bind throws a NullPointerException built from
 * the id's resource name.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class TilePartsIqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPartsIqLogo;

  private TilePartsIqBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPartsIqLogo) {
    this.rootView = rootView;
    this.imgPartsIqLogo = imgPartsIqLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TilePartsIqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TilePartsIqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only shapes the root's layout params during inflation; joining the
    // parent happens solely through addView under attachToParent, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.tile_parts_iq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TilePartsIqBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgPartsIqLogo;
      ImageView imgPartsIqLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgPartsIqLogo == null) {
        break missingId;
      }

      // bind takes a plain View, so a root that is not a LinearLayout fails at this cast with
      // ClassCastException.
      return new TilePartsIqBinding((LinearLayout) rootView, imgPartsIqLogo);
    }
    // id can only be R.id.imgPartsIqLogo here, since that is the block's sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
