/*
 * Gives typed access to the tile_partsintown layout, a LinearLayout root with two required
 * TextViews, pitExplanation and pitTitle. The inflate overloads inflate the layout and pass it to
 * bind. bind looks the two texts up in that order. It throws a NullPointerException naming the
 * first one it cannot find, and otherwise returns a binding of the root and both views.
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

public final class TilePartsintownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pitExplanation;

  @NonNull
  public final TextView pitTitle;

  private TilePartsintownBinding(@NonNull LinearLayout rootView, @NonNull TextView pitExplanation,
      @NonNull TextView pitTitle) {
    this.rootView = rootView;
    this.pitExplanation = pitExplanation;
    this.pitTitle = pitTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TilePartsintownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TilePartsintownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so only the parent's layout params reach the root here; the add to
    // parent follows separately and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tile_partsintown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TilePartsintownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each search so the break leaves it on the missing view: if
      // pitExplanation is absent the error names it and pitTitle is not searched; if only pitTitle
      // is absent, id is R.id.pitTitle.
      id = R.id.pitExplanation;
      TextView pitExplanation = ViewBindings.findChildViewById(rootView, id);
      if (pitExplanation == null) {
        break missingId;
      }

      id = R.id.pitTitle;
      TextView pitTitle = ViewBindings.findChildViewById(rootView, id);
      if (pitTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException for a root that
      // is not a LinearLayout.
      return new TilePartsintownBinding((LinearLayout) rootView, pitExplanation, pitTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
