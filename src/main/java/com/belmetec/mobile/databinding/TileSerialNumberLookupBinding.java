/*
 * Wraps the tile_serial_number_lookup layout, a LinearLayout root holding one required TextView,
 * txtTitle. Either inflate overload inflates the layout and ends in bind. bind looks up txtTitle
 * once and returns a binding of it and the root. If txtTitle is not found, bind throws a
 * NullPointerException carrying the id's resource name.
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

public final class TileSerialNumberLookupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTitle;

  private TileSerialNumberLookupBinding(@NonNull LinearLayout rootView,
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
  public static TileSerialNumberLookupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileSerialNumberLookupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachment
    // is left to the addView below, which requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.tile_serial_number_lookup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileSerialNumberLookupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // bind accepts any View, so the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new TileSerialNumberLookupBinding((LinearLayout) rootView, txtTitle);
    }
    // The name comes from id, which still holds R.id.txtTitle after the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
