/*
 * Binds the dialog_are_you_tech_question layout, a ConstraintLayout holding an image, a title, a
 * description and two text views with yes and no ids, to typed fields. inflate builds the view
 * tree and passes it to bind. bind resolves the five children by id in the alphabetical order of
 * their field names and stops at the first one absent. A returned binding therefore has all five
 * fields set.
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

public final class DialogAreYouTechQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMaintenanceImage;

  @NonNull
  public final TextView tvAreYouTechDescription;

  @NonNull
  public final TextView tvAreYouTechNo;

  @NonNull
  public final TextView tvAreYouTechTitle;

  @NonNull
  public final TextView tvAreYouTechYes;

  private DialogAreYouTechQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMaintenanceImage, @NonNull TextView tvAreYouTechDescription,
      @NonNull TextView tvAreYouTechNo, @NonNull TextView tvAreYouTechTitle,
      @NonNull TextView tvAreYouTechYes) {
    this.rootView = rootView;
    this.ivMaintenanceImage = ivMaintenanceImage;
    this.tvAreYouTechDescription = tvAreYouTechDescription;
    this.tvAreYouTechNo = tvAreYouTechNo;
    this.tvAreYouTechTitle = tvAreYouTechTitle;
    this.tvAreYouTechYes = tvAreYouTechYes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAreYouTechQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAreYouTechQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false sizes the root's layout params for that parent
    // without adding it. The addView below does the attaching when attachToParent is true, and
    // parent must then not be null.
    View root = inflater.inflate(R.layout.dialog_are_you_tech_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAreYouTechQuestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Lookup order decides which id is reported: if both tvAreYouTechNo and tvAreYouTechYes are
    // missing, the block breaks at tvAreYouTechNo and that id is the one named.
    missingId: {
      id = R.id.ivMaintenanceImage;
      ImageView ivMaintenanceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMaintenanceImage == null) {
        break missingId;
      }

      id = R.id.tvAreYouTechDescription;
      TextView tvAreYouTechDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAreYouTechDescription == null) {
        break missingId;
      }

      id = R.id.tvAreYouTechNo;
      TextView tvAreYouTechNo = ViewBindings.findChildViewById(rootView, id);
      if (tvAreYouTechNo == null) {
        break missingId;
      }

      id = R.id.tvAreYouTechTitle;
      TextView tvAreYouTechTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAreYouTechTitle == null) {
        break missingId;
      }

      id = R.id.tvAreYouTechYes;
      TextView tvAreYouTechYes = ViewBindings.findChildViewById(rootView, id);
      if (tvAreYouTechYes == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found, so a wrong root type
      // with all children present fails here with ClassCastException.
      return new DialogAreYouTechQuestionBinding((ConstraintLayout) rootView, ivMaintenanceImage,
          tvAreYouTechDescription, tvAreYouTechNo, tvAreYouTechTitle, tvAreYouTechYes);
    }
    // getResourceName gives the package:type/name form, e.g.
    // com.belmetec.mobile:id/tvAreYouTechYes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
