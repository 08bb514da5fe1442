/*
 * Holds the icon and label views of the all-parts header row. inflate builds the row, and bind
 * looks up both children before constructing the holder. A layout without either id makes bind
 * throw, naming the resource it could not find.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class HeaderAllPartsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView allPartsIconIv;

  @NonNull
  public final TextView itemLabel;

  /**
   * Stores the three views unchanged. Callers reach them through the public fields and getRoot.
   */
  private HeaderAllPartsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView allPartsIconIv, @NonNull TextView itemLabel) {
    this.rootView = rootView;
    this.allPartsIconIv = allPartsIconIv;
    this.itemLabel = itemLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderAllPartsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderAllPartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing is attached during inflation. When attachToParent is true, the row is added to a
    // non-null parent afterwards.
    View root = inflater.inflate(R.layout.header_all_parts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderAllPartsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.all_parts_icon_iv;
      // The icon is looked up first, so a layout missing both views reports only the icon's id.
      ImageView allPartsIconIv = ViewBindings.findChildViewById(rootView, id);
      if (allPartsIconIv == null) {
        break missingId;
      }

      id = R.id.item_label;
      TextView itemLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemLabel == null) {
        break missingId;
      }

      // The root is cast, not looked up, and must be a LinearLayout.
      return new HeaderAllPartsBinding((LinearLayout) rootView, allPartsIconIv, itemLabel);
    }
    // id still equals the resource that was not found when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
