/*
 * Binds the tile_browse_supplies layout: a LinearLayout root and its one required child, txtTitle.
 * inflate builds the tree from that layout and hands it to bind, which looks up txtTitle and
 * returns a binding, or throws naming the missing ID; getRoot returns the root that bind received.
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

public final class TileBrowseSuppliesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTitle;

  private TileBrowseSuppliesBinding(@NonNull LinearLayout rootView, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileBrowseSuppliesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileBrowseSuppliesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the tile root; the addView below runs only on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.tile_browse_supplies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileBrowseSuppliesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after txtTitle was found; a root that is not a LinearLayout fails at this
      // cast with ClassCastException.
      return new TileBrowseSuppliesBinding((LinearLayout) rootView, txtTitle);
    }
    // Only txtTitle can be missing on this path, so the message always names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
