/*
 * Gives typed access to the dialog_mymanualswarning layout, whose only bound child is a CheckBox
 * under a LinearLayout root. Both inflate methods end in bind, which finds the checkbox, throws a
 * NullPointerException naming it if absent, and otherwise builds the instance returned by
 * getRoot's owner.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class DialogMymanualswarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkboxMyManualsWarning;

  /**
   * Called only from bind after the checkbox was found, so the field is never null.
   */
  private DialogMymanualswarningBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkboxMyManualsWarning) {
    this.rootView = rootView;
    this.checkboxMyManualsWarning = checkboxMyManualsWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMymanualswarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static DialogMymanualswarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_mymanualswarning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMymanualswarningBinding bind(@NonNull View rootView) {
    // Look up the required child; if it is missing, break out to report its ID.
    int id;
    // With a single lookup, a failure always reports checkboxMyManualsWarning.
    missingId: {
      id = R.id.checkboxMyManualsWarning;
      CheckBox checkboxMyManualsWarning = ViewBindings.findChildViewById(rootView, id);
      if (checkboxMyManualsWarning == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new DialogMymanualswarningBinding((LinearLayout) rootView, checkboxMyManualsWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
