/*
 * Provides typed access to the tile_part_predictor layout, a LinearLayout root with one required
 * TextView, txtTitle. Either inflate overload inflates the layout and forwards it to bind. bind
 * searches the root's children for txtTitle. It returns a binding when txtTitle is found and
 * throws a NullPointerException naming the id when it is not.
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

public final class TilePartPredictorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTitle;

  private TilePartPredictorBinding(@NonNull LinearLayout rootView, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TilePartPredictorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TilePartPredictorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then calling addView, keeps the parent's layout params on the
    // root while letting attachToParent decide placement; a null parent with attachToParent true
    // breaks at addView.
    View root = inflater.inflate(R.layout.tile_part_predictor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TilePartPredictorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException when the root is not a LinearLayout.
      return new TilePartPredictorBinding((LinearLayout) rootView, txtTitle);
    }
    // Only reached after the break, when txtTitle was not found, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
