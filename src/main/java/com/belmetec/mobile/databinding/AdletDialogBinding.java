/*
 * Gives typed access to the adlet_dialog layout, a LinearLayout root with one required
 * FrameLayout. Callers use inflate, which hands the new tree to bind. bind either returns the
 * holder or throws a NullPointerException naming the missing id.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class AdletDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required child found by id in bind; the holder is never built without it.
   */
  @NonNull
  public final FrameLayout selectedAdletFrame;

  private AdletDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout selectedAdletFrame) {
    this.rootView = rootView;
    this.selectedAdletFrame = selectedAdletFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdletDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdletDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the view is attached at most once, on the
    // next lines. If attachToParent is true and the parent is null, addView throws.
    View root = inflater.inflate(R.layout.adlet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdletDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.selectedAdletFrame;
      FrameLayout selectedAdletFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectedAdletFrame == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new AdletDialogBinding((LinearLayout) rootView, selectedAdletFrame);
    }
    // id still holds R.id.selectedAdletFrame here, because it is the only id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
