/*
 * Binds the dialog_delete_account layout, a LinearLayout holding a title, a message, an email text
 * view and a password field wrapped in a Material text input layout. inflate builds the views and
 * delegates to bind, which finds the five children by id in order and throws on the first one
 * absent. Only a binding with every field found is returned.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belmetec.mobile.R;

public final class DialogDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteAccountEmailTextView;

  @NonNull
  public final TextView deleteAccountMessage;

  /**
   * The edit text and its TextInputLayout are separate fields. bind finds each one on its own by
   * id under the root and does not check that the edit text sits inside the layout.
   */
  @NonNull
  public final TextInputEditText deleteAccountPasswordEditText;

  @NonNull
  public final TextInputLayout deleteAccountPasswordLayout;

  @NonNull
  public final TextView deleteAccountTitle;

  private DialogDeleteAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteAccountEmailTextView, @NonNull TextView deleteAccountMessage,
      @NonNull TextInputEditText deleteAccountPasswordEditText,
      @NonNull TextInputLayout deleteAccountPasswordLayout,
      @NonNull TextView deleteAccountTitle) {
    this.rootView = rootView;
    this.deleteAccountEmailTextView = deleteAccountEmailTextView;
    this.deleteAccountMessage = deleteAccountMessage;
    this.deleteAccountPasswordEditText = deleteAccountPasswordEditText;
    this.deleteAccountPasswordLayout = deleteAccountPasswordLayout;
    this.deleteAccountTitle = deleteAccountTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attachToRoot stays false so the inflater
    // returns this layout's root. The addView below attaches it when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.delete_account_email_text_view;
      TextView deleteAccountEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountEmailTextView == null) {
        break missingId;
      }

      id = R.id.delete_account_message;
      TextView deleteAccountMessage = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountMessage == null) {
        break missingId;
      }

      // The password edit text is looked up before its wrapping layout, so if both were absent the
      // error names delete_account_password_edit_text.
      id = R.id.delete_account_password_edit_text;
      TextInputEditText deleteAccountPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountPasswordEditText == null) {
        break missingId;
      }

      id = R.id.delete_account_password_layout;
      TextInputLayout deleteAccountPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountPasswordLayout == null) {
        break missingId;
      }

      id = R.id.delete_account_title;
      TextView deleteAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountTitle == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all five lookups succeed, so a root of another type
      // fails here with ClassCastException rather than with the missing-id message.
      return new DialogDeleteAccountBinding((LinearLayout) rootView, deleteAccountEmailTextView,
          deleteAccountMessage, deleteAccountPasswordEditText, deleteAccountPasswordLayout,
          deleteAccountTitle);
    }
    // The name includes package and type, e.g. com.belmetec.mobile:id/delete_account_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
