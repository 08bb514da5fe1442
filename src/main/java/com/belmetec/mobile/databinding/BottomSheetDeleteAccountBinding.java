/*
 * Binds the bottom_sheet_delete_account layout to nine typed child views plus its ConstraintLayout
 * root. inflate creates the view tree and hands it to bind. bind looks up each child by id in a
 * fixed order and stops at the first one absent; it builds the holder only when all nine are
 * found. The public fields are final, so a holder keeps pointing at the views it was bound to.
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

public final class BottomSheetDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same R.id constant is looked up by BottomSheetDeleteAccountSuccessBinding, as are
   * deleteAccountConfirmation, its subtitle, deleteAccountIcon, deleteAccountTitleSeparator and
   * deleteDialogTitle. Both layouts must therefore define these ids.
   */
  @NonNull
  public final TextView contactUsDeleteButtonTextView;

  /**
   * Both button layouts, cancel and confirm, are required, so a layout lacking either one cannot
   * be bound.
   */
  @NonNull
  public final LinearLayout deleteAccountCancelButtonLayout;

  @NonNull
  public final LinearLayout deleteAccountConfirmButtonLayout;

  @NonNull
  public final TextView deleteAccountConfirmation;

  @NonNull
  public final TextView deleteAccountConfirmationSubtitle;

  @NonNull
  public final ImageView deleteAccountDismissButton;

  @NonNull
  public final ImageView deleteAccountIcon;

  @NonNull
  public final ImageView deleteAccountTitleSeparator;

  @NonNull
  public final TextView deleteDialogTitle;

  /**
   * Takes the views in the same order in which bind looks them up. Only bind calls it, and only
   * after every lookup has returned a view.
   */
  private BottomSheetDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contactUsDeleteButtonTextView,
      @NonNull LinearLayout deleteAccountCancelButtonLayout,
      @NonNull LinearLayout deleteAccountConfirmButtonLayout,
      @NonNull TextView deleteAccountConfirmation,
      @NonNull TextView deleteAccountConfirmationSubtitle,
      @NonNull ImageView deleteAccountDismissButton, @NonNull ImageView deleteAccountIcon,
      @NonNull ImageView deleteAccountTitleSeparator, @NonNull TextView deleteDialogTitle) {
    this.rootView = rootView;
    this.contactUsDeleteButtonTextView = contactUsDeleteButtonTextView;
    this.deleteAccountCancelButtonLayout = deleteAccountCancelButtonLayout;
    this.deleteAccountConfirmButtonLayout = deleteAccountConfirmButtonLayout;
    this.deleteAccountConfirmation = deleteAccountConfirmation;
    this.deleteAccountConfirmationSubtitle = deleteAccountConfirmationSubtitle;
    this.deleteAccountDismissButton = deleteAccountDismissButton;
    this.deleteAccountIcon = deleteAccountIcon;
    this.deleteAccountTitleSeparator = deleteAccountTitleSeparator;
    this.deleteDialogTitle = deleteDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment, so the root gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; the inflater is told not to
    // attach.
    View root = inflater.inflate(R.layout.bottom_sheet_delete_account, parent, false);
    if (attachToParent) {
      // Attachment happens after inflation. With attachToParent true, a null parent makes this
      // throw NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDeleteAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before its search, so a break reports the name of the view that was
      // actually searched for.
      id = R.id.contactUsDeleteButtonTextView;
      TextView contactUsDeleteButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactUsDeleteButtonTextView == null) {
        break missingId;
      }

      id = R.id.deleteAccountCancelButtonLayout;
      LinearLayout deleteAccountCancelButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountCancelButtonLayout == null) {
        break missingId;
      }

      id = R.id.deleteAccountConfirmButtonLayout;
      LinearLayout deleteAccountConfirmButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountConfirmButtonLayout == null) {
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

      id = R.id.deleteAccountDismissButton;
      ImageView deleteAccountDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountDismissButton == null) {
        break missingId;
      }

      id = R.id.deleteAccountIcon;
      ImageView deleteAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountIcon == null) {
        break missingId;
      }

      id = R.id.deleteAccountTitleSeparator;
      ImageView deleteAccountTitleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountTitleSeparator == null) {
        break missingId;
      }

      // This is the last of the nine checks; getting past it means every lookup returned a view.
      id = R.id.deleteDialogTitle;
      TextView deleteDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteDialogTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when all nine
      // children were found.
      return new BottomSheetDeleteAccountBinding((ConstraintLayout) rootView,
          contactUsDeleteButtonTextView, deleteAccountCancelButtonLayout,
          deleteAccountConfirmButtonLayout, deleteAccountConfirmation,
          deleteAccountConfirmationSubtitle, deleteAccountDismissButton, deleteAccountIcon,
          deleteAccountTitleSeparator, deleteDialogTitle);
    }
    // Example: if deleteAccountIcon and deleteDialogTitle are both missing, the checks stop at
    // deleteAccountIcon, the seventh, and only that name appears in the message. Fixing it then
    // reveals the next missing view on the following bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
