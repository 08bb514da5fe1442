/*
 * Gives typed access to the dialog_partsmatch layout, a single button under a LinearLayout root.
 * Both inflate methods end in bind, which finds the button, throws a NullPointerException naming
 * its ID if absent, and otherwise builds the instance.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class DialogPartsmatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  /**
   * Called only from bind once btnOk was found, so the field is never null.
   */
  private DialogPartsmatchBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk) {
    this.rootView = rootView;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartsmatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it after
   * inflation.
   */
  @NonNull
  public static DialogPartsmatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_partsmatch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartsmatchBinding bind(@NonNull View rootView) {
    // Look up the required child; if it is missing, break out to report its ID.
    int id;
    // The btnOk ID appears in other dialog layouts too; the search covers only this rootView, so
    // their buttons cannot be picked up.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new DialogPartsmatchBinding((LinearLayout) rootView, btnOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
