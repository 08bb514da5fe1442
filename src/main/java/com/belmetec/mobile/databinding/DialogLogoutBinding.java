/*
 * Gives typed access to the dialog_logout layout: two buttons and one text label under a
 * LinearLayout root. Both inflate methods end in bind, which looks up each child under the root,
 * throws a NullPointerException naming the first missing ID, and otherwise builds the instance;
 * getRoot returns the root those children were found under.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class DialogLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogoutCancel;

  @NonNull
  public final Button btnLogoutOk;

  @NonNull
  public final TextView logoutDialogEmailTextview;

  /**
   * Called only from bind once all three lookups succeeded, so none of the fields is null.
   */
  private DialogLogoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogoutCancel,
      @NonNull Button btnLogoutOk, @NonNull TextView logoutDialogEmailTextview) {
    this.rootView = rootView;
    this.btnLogoutCancel = btnLogoutCancel;
    this.btnLogoutOk = btnLogoutOk;
    this.logoutDialogEmailTextview = logoutDialogEmailTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done after inflation rather than by the inflater so bind always gets the layout
   * root; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to report its ID.
    int id;
    // id keeps the last ID tried, so if btnLogoutCancel is found but btnLogoutOk is not, the
    // exception names btnLogoutOk.
    missingId: {
      id = R.id.btnLogoutCancel;
      Button btnLogoutCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnLogoutCancel == null) {
        break missingId;
      }

      id = R.id.btnLogoutOk;
      Button btnLogoutOk = ViewBindings.findChildViewById(rootView, id);
      if (btnLogoutOk == null) {
        break missingId;
      }

      // The resource ID uses underscores while the field uses camel case, so the two names differ.
      id = R.id.logout_dialog_email_textview;
      TextView logoutDialogEmailTextview = ViewBindings.findChildViewById(rootView, id);
      if (logoutDialogEmailTextview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a LinearLayout.
      return new DialogLogoutBinding((LinearLayout) rootView, btnLogoutCancel, btnLogoutOk,
          logoutDialogEmailTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
