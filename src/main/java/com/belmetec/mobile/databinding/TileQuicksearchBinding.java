/*
 * Binds the tile_quicksearch layout, a LinearLayout root with one required TextView, txtTitle. The
 * inflate overloads inflate the layout and forward it to bind. bind resolves txtTitle among the
 * root's children. It returns the binding on success and throws a NullPointerException naming the
 * id if the view is missing.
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

public final class TileQuicksearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTitle;

  private TileQuicksearchBinding(@NonNull LinearLayout rootView, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileQuicksearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileQuicksearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply the root's layout
    // params; the explicit addView below then attaches it, and fails if attachToParent is true
    // with a null parent.
    View root = inflater.inflate(R.layout.tile_quicksearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileQuicksearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view other than a LinearLayout.
      return new TileQuicksearchBinding((LinearLayout) rootView, txtTitle);
    }
    // Since txtTitle is the only lookup, a failure here always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
