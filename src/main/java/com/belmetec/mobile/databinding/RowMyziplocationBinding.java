/*
 * Wraps the row_myziplocation layout, whose root must be a LinearLayout, and exposes its one
 * required TextView. Callers either inflate the layout through one of the two inflate methods,
 * both of which end in bind, or pass an already inflated view straight to bind. bind throws if the
 * text view is absent, so a returned binding always holds both views.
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

public final class RowMyziplocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView zipTipText;

  private RowMyziplocationBinding(@NonNull LinearLayout rootView, @NonNull TextView zipTipText) {
    this.rootView = rootView;
    this.zipTipText = zipTipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMyziplocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMyziplocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root rather than the
    // parent, while the parent still supplies layout params. Attaching happens below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_myziplocation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMyziplocationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.zipTipText;
      TextView zipTipText = ViewBindings.findChildViewById(rootView, id);
      if (zipTipText == null) {
        break missingId;
      }

      return new RowMyziplocationBinding((LinearLayout) rootView, zipTipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
