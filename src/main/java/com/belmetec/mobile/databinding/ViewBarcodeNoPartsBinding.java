/*
 * Binds the view_barcode_no_parts layout, a LinearLayout root with one required TextView,
 * tvWebSearch. The inflate overloads inflate the layout and hand it to bind. bind finds
 * tvWebSearch among the root's children and returns a binding holding it and the root. If it is
 * absent, bind throws a NullPointerException that names the id.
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

public final class ViewBarcodeNoPartsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWebSearch;

  private ViewBarcodeNoPartsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvWebSearch) {
    this.rootView = rootView;
    this.tvWebSearch = tvWebSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBarcodeNoPartsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBarcodeNoPartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets a given parent shape the root's layout params while
    // attachToParent alone decides whether addView runs; with a null parent that call fails.
    View root = inflater.inflate(R.layout.view_barcode_no_parts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBarcodeNoPartsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvWebSearch;
      TextView tvWebSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvWebSearch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new ViewBarcodeNoPartsBinding((LinearLayout) rootView, tvWebSearch);
    }
    // id still holds R.id.tvWebSearch here, because the break is the only way to reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
