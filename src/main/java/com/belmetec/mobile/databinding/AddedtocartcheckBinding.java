/*
 * Holds typed references to the addedtocartcheck layout: an image, a text view and the
 * ConstraintLayout root. inflate builds the tree and passes it to bind. bind looks up the image
 * and the text by id, throws on the first one absent, and returns a holder whose fields stay fixed
 * afterwards. The root appears twice in that holder, once as getRoot() and once as
 * infoDialogMainLayout.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class AddedtocartcheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageInfoDialog;

  /**
   * This is the same object that getRoot() returns, because bind sets it from the root view and
   * not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout infoDialogMainLayout;

  @NonNull
  public final TextView textInfoDialog;

  private AddedtocartcheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageInfoDialog, @NonNull ConstraintLayout infoDialogMainLayout,
      @NonNull TextView textInfoDialog) {
    this.rootView = rootView;
    this.imageInfoDialog = imageInfoDialog;
    this.infoDialogMainLayout = infoDialogMainLayout;
    this.textInfoDialog = textInfoDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddedtocartcheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddedtocartcheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing is attached during inflation. If attachment is requested, it happens on the next
    // lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.addedtocartcheck, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddedtocartcheckBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageInfoDialog;
      ImageView imageInfoDialog = ViewBindings.findChildViewById(rootView, id);
      if (imageInfoDialog == null) {
        break missingId;
      }

      // This field is taken from the root itself rather than looked up, so it can never cause the
      // missing-view error. A root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout infoDialogMainLayout = (ConstraintLayout) rootView;

      id = R.id.textInfoDialog;
      TextView textInfoDialog = ViewBindings.findChildViewById(rootView, id);
      if (textInfoDialog == null) {
        break missingId;
      }

      return new AddedtocartcheckBinding((ConstraintLayout) rootView, imageInfoDialog,
          infoDialogMainLayout, textInfoDialog);
    }
    // If imageInfoDialog and textInfoDialog are both missing, the first check breaks out, so only
    // imageInfoDialog is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
