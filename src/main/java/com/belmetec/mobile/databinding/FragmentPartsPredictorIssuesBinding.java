/*
 * Binds the fragment_parts_predictor_issues layout, whose root is a LinearLayout, to typed fields
 * for a list, its progress bar, a title layout, the title text and a dismiss image. Both inflate
 * overloads pass the inflated root to bind. bind casts the root, then looks up four children in
 * order, and throws a NullPointerException naming the first one that is absent.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentPartsPredictorIssuesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView: bind fills both from one cast of the root, so llMain and
   * getRoot always return the same view.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ListView lvList;

  @NonNull
  public final ImageView partPredictorIssuesDismissButton;

  @NonNull
  public final TextView partPredictorIssuesTitle;

  @NonNull
  public final ConstraintLayout partPredictorIssuesTitleLayout;

  @NonNull
  public final ProgressBar progressBarIssuesList;

  private FragmentPartsPredictorIssuesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMain, @NonNull ListView lvList,
      @NonNull ImageView partPredictorIssuesDismissButton,
      @NonNull TextView partPredictorIssuesTitle,
      @NonNull ConstraintLayout partPredictorIssuesTitleLayout,
      @NonNull ProgressBar progressBarIssuesList) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.lvList = lvList;
    this.partPredictorIssuesDismissButton = partPredictorIssuesDismissButton;
    this.partPredictorIssuesTitle = partPredictorIssuesTitle;
    this.partPredictorIssuesTitleLayout = partPredictorIssuesTitleLayout;
    this.progressBarIssuesList = progressBarIssuesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartsPredictorIssuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartsPredictorIssuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root and not the parent; if
    // attaching is requested, addView does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_parts_predictor_issues, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartsPredictorIssuesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's id, and
    // the code after the block turns that id into a resource name.
    missingId: {
      // The root needs no lookup and cannot be missing; if it is not a LinearLayout, this cast
      // throws ClassCastException before any child is searched.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.lvList;
      ListView lvList = ViewBindings.findChildViewById(rootView, id);
      if (lvList == null) {
        break missingId;
      }

      id = R.id.partPredictorIssuesDismissButton;
      ImageView partPredictorIssuesDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (partPredictorIssuesDismissButton == null) {
        break missingId;
      }

      id = R.id.partPredictorIssuesTitle;
      TextView partPredictorIssuesTitle = ViewBindings.findChildViewById(rootView, id);
      if (partPredictorIssuesTitle == null) {
        break missingId;
      }

      // The resource id is in snake case while the field is in camel case; if this child were
      // absent, the message would end in id/part_predictor_issues_title_layout.
      id = R.id.part_predictor_issues_title_layout;
      ConstraintLayout partPredictorIssuesTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (partPredictorIssuesTitleLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar_issues_list;
      ProgressBar progressBarIssuesList = ViewBindings.findChildViewById(rootView, id);
      if (progressBarIssuesList == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, so every constructor argument is non-null.
      return new FragmentPartsPredictorIssuesBinding((LinearLayout) rootView, llMain, lvList,
          partPredictorIssuesDismissButton, partPredictorIssuesTitle, partPredictorIssuesTitleLayout,
          progressBarIssuesList);
    }
    // getResourceName turns the integer id left by the failed lookup into a readable
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
