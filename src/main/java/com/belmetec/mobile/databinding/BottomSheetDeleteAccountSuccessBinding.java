/*
 * Binds bottom_sheet_delete_account_success to eight typed child views and the ConstraintLayout
 * root. inflate builds the tree and passes it to bind, which checks each id in a fixed order and
 * throws at the first one absent. A holder that is returned therefore has every field non-null.
 * Six of the ids are the same R.id constants that BottomSheetDeleteAccountBinding looks up. Only
 * the confirm button layout and the dismiss button use ids of their own, and this layout has no
 * cancel button.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class BottomSheetDeleteAccountSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contactUsDeleteButtonTextView;

  @NonNull
  public final TextView deleteAccountConfirmation;

  @NonNull
  public final TextView deleteAccountConfirmationSubtitle;

  @NonNull
  public final ImageView deleteAccountIcon;

  /**
   * The id is deleteAccountSuccessConfirmButtonLayout, not the confirm id of the delete sheet, so
   * a layout that has only that other id fails to bind here.
   */
  @NonNull
  public final LinearLayout deleteAccountSuccessConfirmButtonLayout;

  /**
   * The id is deleteAccountSuccessDismissButton, distinct from deleteAccountDismissButton in the
   * delete sheet.
   */
  @NonNull
  public final ImageView deleteAccountSuccessDismissButton;

  @NonNull
  public final ImageView deleteAccountTitleSeparator;

  @NonNull
  public final TextView deleteDialogTitle;

  /**
   * Called only from bind, with the views in lookup order, after all eight lookups have succeeded.
   */
  private BottomSheetDeleteAccountSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contactUsDeleteButtonTextView,
      @NonNull TextView deleteAccountConfirmation,
      @NonNull TextView deleteAccountConfirmationSubtitle, @NonNull ImageView deleteAccountIcon,
      @NonNull LinearLayout deleteAccountSuccessConfirmButtonLayout,
      @NonNull ImageView deleteAccountSuccessDismissButton,
      @NonNull ImageView deleteAccountTitleSeparator, @NonNull TextView deleteDialogTitle) {
    this.rootView = rootView;
    this.contactUsDeleteButtonTextView = contactUsDeleteButtonTextView;
    this.deleteAccountConfirmation = deleteAccountConfirmation;
    this.deleteAccountConfirmationSubtitle = deleteAccountConfirmationSubtitle;
    this.deleteAccountIcon = deleteAccountIcon;
    this.deleteAccountSuccessConfirmButtonLayout = deleteAccountSuccessConfirmButtonLayout;
    this.deleteAccountSuccessDismissButton = deleteAccountSuccessDismissButton;
    this.deleteAccountTitleSeparator = deleteAccountTitleSeparator;
    this.deleteDialogTitle = deleteDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDeleteAccountSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the root is created without parent-derived layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDeleteAccountSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true, the next lines add the root and
    // require a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_delete_account_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDeleteAccountSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each search so that, when the code breaks out, it names exactly the view
      // that was not found.
      id = R.id.contactUsDeleteButtonTextView;
      TextView contactUsDeleteButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactUsDeleteButtonTextView == null) {
        break missingId;
      }

      id = R.id.deleteAccountConfirmation;
      TextView deleteAccountConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountConfirmation == null) {
        break missingId;
      }

      id = R.id.deleteAccountConfirmationSubtitle;
      TextView deleteAccountConfirmationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountConfirmationSubtitle == null) {
        break missingId;
      }

      id = R.id.deleteAccountIcon;
      ImageView deleteAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountIcon == null) {
        break missingId;
      }

      // Fifth of the eight checks; this child is fetched as a LinearLayout.
      id = R.id.deleteAccountSuccessConfirmButtonLayout;
      LinearLayout deleteAccountSuccessConfirmButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountSuccessConfirmButtonLayout == null) {
        break missingId;
      }

      id = R.id.deleteAccountSuccessDismissButton;
      ImageView deleteAccountSuccessDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountSuccessDismissButton == null) {
        break missingId;
      }

      id = R.id.deleteAccountTitleSeparator;
      ImageView deleteAccountTitleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountTitleSeparator == null) {
        break missingId;
      }

      id = R.id.deleteDialogTitle;
      TextView deleteDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteDialogTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new BottomSheetDeleteAccountSuccessBinding((ConstraintLayout) rootView,
          contactUsDeleteButtonTextView, deleteAccountConfirmation,
          deleteAccountConfirmationSubtitle, deleteAccountIcon,
          deleteAccountSuccessConfirmButtonLayout, deleteAccountSuccessDismissButton,
          deleteAccountTitleSeparator, deleteDialogTitle);
    }
    // Example: with deleteAccountIcon missing, id still holds R.id.deleteAccountIcon at the break,
    // so the message ends in id/deleteAccountIcon even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
