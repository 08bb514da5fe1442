/*
 * Gives typed access to the views of the dialog_login layout, so callers reach its two buttons,
 * two text inputs, their two input layouts and three labels through final fields instead of
 * repeated ID lookups. A caller either inflates the layout through one of the two inflate methods
 * or passes an already inflated view to bind. Both routes end in bind, which finds each required
 * child under the root, throws a NullPointerException naming the first one absent, and otherwise
 * builds the instance through the private constructor. getRoot then returns the LinearLayout that
 * every field was found under.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belmetec.mobile.R;

public final class DialogLoginBinding implements ViewBinding {
  /**
   * Root of the layout, reachable from outside only through getRoot; it is the same view that bind
   * searched for every child field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etUsername;

  /**
   * Found under the resource ID layout_email, so searching the layout for the field name itself
   * will not find it.
   */
  @NonNull
  public final TextInputLayout layoutEmail;

  @NonNull
  public final TextInputLayout layoutPassword;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtCreateAccount;

  @NonNull
  public final TextView txtFindPassword;

  /**
   * Only bind calls this, and only after every lookup returned a view, so no field of a built
   * instance is null.
   */
  private DialogLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull TextInputEditText etPassword,
      @NonNull TextInputEditText etUsername, @NonNull TextInputLayout layoutEmail,
      @NonNull TextInputLayout layoutPassword, @NonNull TextView tvTitle,
      @NonNull TextView txtCreateAccount, @NonNull TextView txtFindPassword) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.layoutEmail = layoutEmail;
    this.layoutPassword = layoutPassword;
    this.tvTitle = tvTitle;
    this.txtCreateAccount = txtCreateAccount;
    this.txtFindPassword = txtFindPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere until the caller adds it.
   */
  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is still handed to the inflater so it can build layout params for the root, but
   * attaching is done by hand afterwards so bind receives the layout root rather than the parent
   * that inflate returns when it attaches. parent must be non-null when attachToParent is true,
   * because addView is called on it.
   */
  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also throws ClassCastException if rootView is not a LinearLayout, since the cast happens only
   * after every child is found.
   */
  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to report its ID.
    int id;
    // id is reassigned before each lookup, so on break it still holds the ID that failed; with
    // btnCancel present and btnOk absent, the message names the btnOk resource and later views are
    // never looked up.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUsername;
      TextInputEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.layout_email;
      TextInputLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.layout_password;
      TextInputLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txtCreateAccount;
      TextView txtCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtCreateAccount == null) {
        break missingId;
      }

      id = R.id.txtFindPassword;
      TextView txtFindPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtFindPassword == null) {
        break missingId;
      }

      return new DialogLoginBinding((LinearLayout) rootView, btnCancel, btnOk, etPassword,
          etUsername, layoutEmail, layoutPassword, tvTitle, txtCreateAccount, txtFindPassword);
    }
    // getResourceName turns the numeric ID into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
