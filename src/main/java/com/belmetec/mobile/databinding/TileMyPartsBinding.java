/*
 * Binds the tile_my_parts layout: a LinearLayout root with a single required TextView, txtTitle.
 * The inflate overloads create the view tree and pass it to bind. bind resolves txtTitle and
 * returns a binding of the root and that view. If txtTitle is not found, bind throws a
 * NullPointerException whose message carries the id's resource name.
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

public final class TileMyPartsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTitle;

  private TileMyPartsBinding(@NonNull LinearLayout rootView, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileMyPartsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileMyPartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only to derive the root's layout params here; the view joins
    // the parent only through the addView call when attachToParent is true.
    View root = inflater.inflate(R.layout.tile_my_parts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileMyPartsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // bind accepts any View, so a root of another type fails at this cast with
      // ClassCastException.
      return new TileMyPartsBinding((LinearLayout) rootView, txtTitle);
    }
    // With one lookup in the block, the id named here can only be txtTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
