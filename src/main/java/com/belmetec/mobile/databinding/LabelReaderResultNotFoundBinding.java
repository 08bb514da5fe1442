/*
 * Keeps typed references to every view in the label_reader_result_not_found layout, so callers can
 * reach them without repeated id lookups. Callers get an instance from inflate, which builds the
 * view tree and hands it to bind, or from bind on a tree they already hold. The private
 * constructor is reached only from bind. bind looks up each id in a fixed order and stops at the
 * first one it cannot find, so a binding object exists only when every required view was found.
 * The binding stores references to the views in that tree, not copies, so changes made through a
 * field apply to the views on screen.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class LabelReaderResultNotFoundBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to ConstraintLayout and stores it
   * here, so this is the same object the caller passed in or that inflate created.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bar1;

  @NonNull
  public final View bar2;

  @NonNull
  public final View bar3;

  @NonNull
  public final View bar4;

  @NonNull
  public final Button callButtonFromResultsNotFoundScreen;

  @NonNull
  public final Button feedbackButtonFromResultsNotFoundScreen;

  /**
   * A Guideline is a ConstraintLayout helper view, but bind still requires it under its id like
   * every other looked-up view.
   */
  @NonNull
  public final Guideline guidelineVerticalInCenter;

  @NonNull
  public final TextView manufacturerLabel;

  @NonNull
  public final TextView manufacturerValue;

  @NonNull
  public final ImageView modelEditButton;

  @NonNull
  public final TextView modelExplanationLabel;

  @NonNull
  public final TextView modelLabel;

  @NonNull
  public final EditText modelValue;

  @NonNull
  public final TextView nextStepsLabel;

  /**
   * bind never looks this up by id; it assigns the root itself, so this field and getRoot() return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout noModelFoundContainer;

  @NonNull
  public final ConstraintLayout noModelFoundHeaderRow;

  @NonNull
  public final TextView noModelFoundLabel;

  @NonNull
  public final TextView notFoundNextStepsChat;

  @NonNull
  public final TextView notFoundNextStepsFeedback;

  @NonNull
  public final TextView notFoundNextStepsRetake;

  @NonNull
  public final Button retakePhotoButtonFromResultsNotFoundScreen;

  @NonNull
  public final ImageView serialEditButton;

  @NonNull
  public final TextView serialExplanationLabel;

  @NonNull
  public final TextView serialLabel;

  @NonNull
  public final EditText serialValue;

  @NonNull
  public final Button shareButtonFromResultsNotFoundScreen;

  /**
   * Only stores references. bind does all lookup and null checking before calling this, so each
   * looked-up field is non-null once construction finishes.
   */
  private LabelReaderResultNotFoundBinding(@NonNull ConstraintLayout rootView, @NonNull View bar1,
      @NonNull View bar2, @NonNull View bar3, @NonNull View bar4,
      @NonNull Button callButtonFromResultsNotFoundScreen,
      @NonNull Button feedbackButtonFromResultsNotFoundScreen,
      @NonNull Guideline guidelineVerticalInCenter, @NonNull TextView manufacturerLabel,
      @NonNull TextView manufacturerValue, @NonNull ImageView modelEditButton,
      @NonNull TextView modelExplanationLabel, @NonNull TextView modelLabel,
      @NonNull EditText modelValue, @NonNull TextView nextStepsLabel,
      @NonNull ConstraintLayout noModelFoundContainer,
      @NonNull ConstraintLayout noModelFoundHeaderRow, @NonNull TextView noModelFoundLabel,
      @NonNull TextView notFoundNextStepsChat, @NonNull TextView notFoundNextStepsFeedback,
      @NonNull TextView notFoundNextStepsRetake,
      @NonNull Button retakePhotoButtonFromResultsNotFoundScreen,
      @NonNull ImageView serialEditButton, @NonNull TextView serialExplanationLabel,
      @NonNull TextView serialLabel, @NonNull EditText serialValue,
      @NonNull Button shareButtonFromResultsNotFoundScreen) {
    this.rootView = rootView;
    this.bar1 = bar1;
    this.bar2 = bar2;
    this.bar3 = bar3;
    this.bar4 = bar4;
    this.callButtonFromResultsNotFoundScreen = callButtonFromResultsNotFoundScreen;
    this.feedbackButtonFromResultsNotFoundScreen = feedbackButtonFromResultsNotFoundScreen;
    this.guidelineVerticalInCenter = guidelineVerticalInCenter;
    this.manufacturerLabel = manufacturerLabel;
    this.manufacturerValue = manufacturerValue;
    this.modelEditButton = modelEditButton;
    this.modelExplanationLabel = modelExplanationLabel;
    this.modelLabel = modelLabel;
    this.modelValue = modelValue;
    this.nextStepsLabel = nextStepsLabel;
    this.noModelFoundContainer = noModelFoundContainer;
    this.noModelFoundHeaderRow = noModelFoundHeaderRow;
    this.noModelFoundLabel = noModelFoundLabel;
    this.notFoundNextStepsChat = notFoundNextStepsChat;
    this.notFoundNextStepsFeedback = notFoundNextStepsFeedback;
    this.notFoundNextStepsRetake = notFoundNextStepsRetake;
    this.retakePhotoButtonFromResultsNotFoundScreen = retakePhotoButtonFromResultsNotFoundScreen;
    this.serialEditButton = serialEditButton;
    this.serialExplanationLabel = serialExplanationLabel;
    this.serialLabel = serialLabel;
    this.serialValue = serialValue;
    this.shareButtonFromResultsNotFoundScreen = shareButtonFromResultsNotFoundScreen;
  }

  /**
   * Returns the ConstraintLayout type rather than plain View, so callers can use the root as a
   * ConstraintLayout without casting it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelReaderResultNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's own root layout parameters are not turned into
    // container-specific params, and the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelReaderResultNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent. When parent is given, it is used only to build matching layout params; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.label_reader_result_not_found, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException. The root is added before bind runs, but the lookups start from root,
      // so they are not affected.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from an existing tree whose root must be a ConstraintLayout. The labeled
   * block lets any failed lookup jump straight to the error code after it. The only normal way out
   * of the block is the return at its end.
   */
  @NonNull
  public static LabelReaderResultNotFoundBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before every lookup, so after a break it still holds the id that failed.
      // For example, if bar1 to bar3 are found but bar4 is not, id equals R.id.bar4 when the throw
      // is reached.
      id = R.id.bar1;
      View bar1 = ViewBindings.findChildViewById(rootView, id);
      if (bar1 == null) {
        break missingId;
      }

      id = R.id.bar2;
      View bar2 = ViewBindings.findChildViewById(rootView, id);
      if (bar2 == null) {
        break missingId;
      }

      id = R.id.bar3;
      View bar3 = ViewBindings.findChildViewById(rootView, id);
      if (bar3 == null) {
        break missingId;
      }

      id = R.id.bar4;
      View bar4 = ViewBindings.findChildViewById(rootView, id);
      if (bar4 == null) {
        break missingId;
      }

      id = R.id.call_button_from_results_not_found_screen;
      // findChildViewById is generic, so the cast to Button happens at this assignment. A view
      // with this id that is not a Button throws a ClassCastException here instead of reaching the
      // missing-view error below.
      Button callButtonFromResultsNotFoundScreen = ViewBindings.findChildViewById(rootView, id);
      if (callButtonFromResultsNotFoundScreen == null) {
        break missingId;
      }

      id = R.id.feedback_button_from_results_not_found_screen;
      Button feedbackButtonFromResultsNotFoundScreen = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButtonFromResultsNotFoundScreen == null) {
        break missingId;
      }

      id = R.id.guideline_vertical_in_center;
      Guideline guidelineVerticalInCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalInCenter == null) {
        break missingId;
      }

      id = R.id.manufacturerLabel;
      TextView manufacturerLabel = ViewBindings.findChildViewById(rootView, id);
      if (manufacturerLabel == null) {
        break missingId;
      }

      id = R.id.manufacturerValue;
      TextView manufacturerValue = ViewBindings.findChildViewById(rootView, id);
      if (manufacturerValue == null) {
        break missingId;
      }

      id = R.id.modelEditButton;
      ImageView modelEditButton = ViewBindings.findChildViewById(rootView, id);
      if (modelEditButton == null) {
        break missingId;
      }

      id = R.id.modelExplanationLabel;
      TextView modelExplanationLabel = ViewBindings.findChildViewById(rootView, id);
      if (modelExplanationLabel == null) {
        break missingId;
      }

      id = R.id.modelLabel;
      TextView modelLabel = ViewBindings.findChildViewById(rootView, id);
      if (modelLabel == null) {
        break missingId;
      }

      id = R.id.modelValue;
      EditText modelValue = ViewBindings.findChildViewById(rootView, id);
      if (modelValue == null) {
        break missingId;
      }

      id = R.id.nextStepsLabel;
      TextView nextStepsLabel = ViewBindings.findChildViewById(rootView, id);
      if (nextStepsLabel == null) {
        break missingId;
      }

      // The root itself fills this field, so no lookup or null check is made. A root that is not a
      // ConstraintLayout fails here with a ClassCastException, before the later ids are checked.
      ConstraintLayout noModelFoundContainer = (ConstraintLayout) rootView;

      id = R.id.no_model_found_header_row;
      ConstraintLayout noModelFoundHeaderRow = ViewBindings.findChildViewById(rootView, id);
      if (noModelFoundHeaderRow == null) {
        break missingId;
      }

      id = R.id.no_model_found_label;
      TextView noModelFoundLabel = ViewBindings.findChildViewById(rootView, id);
      if (noModelFoundLabel == null) {
        break missingId;
      }

      id = R.id.notFoundNextStepsChat;
      TextView notFoundNextStepsChat = ViewBindings.findChildViewById(rootView, id);
      if (notFoundNextStepsChat == null) {
        break missingId;
      }

      id = R.id.notFoundNextStepsFeedback;
      TextView notFoundNextStepsFeedback = ViewBindings.findChildViewById(rootView, id);
      if (notFoundNextStepsFeedback == null) {
        break missingId;
      }

      id = R.id.notFoundNextStepsRetake;
      TextView notFoundNextStepsRetake = ViewBindings.findChildViewById(rootView, id);
      if (notFoundNextStepsRetake == null) {
        break missingId;
      }

      id = R.id.retake_photo_button_from_results_not_found_screen;
      Button retakePhotoButtonFromResultsNotFoundScreen = ViewBindings.findChildViewById(rootView, id);
      if (retakePhotoButtonFromResultsNotFoundScreen == null) {
        break missingId;
      }

      id = R.id.serialEditButton;
      ImageView serialEditButton = ViewBindings.findChildViewById(rootView, id);
      if (serialEditButton == null) {
        break missingId;
      }

      id = R.id.serialExplanationLabel;
      TextView serialExplanationLabel = ViewBindings.findChildViewById(rootView, id);
      if (serialExplanationLabel == null) {
        break missingId;
      }

      id = R.id.serialLabel;
      TextView serialLabel = ViewBindings.findChildViewById(rootView, id);
      if (serialLabel == null) {
        break missingId;
      }

      id = R.id.serialValue;
      EditText serialValue = ViewBindings.findChildViewById(rootView, id);
      if (serialValue == null) {
        break missingId;
      }

      id = R.id.share_button_from_results_not_found_screen;
      Button shareButtonFromResultsNotFoundScreen = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonFromResultsNotFoundScreen == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The root is cast again for the private
      // rootView field, which gives the same object as noModelFoundContainer.
      return new LabelReaderResultNotFoundBinding((ConstraintLayout) rootView, bar1, bar2, bar3,
          bar4, callButtonFromResultsNotFoundScreen, feedbackButtonFromResultsNotFoundScreen,
          guidelineVerticalInCenter, manufacturerLabel, manufacturerValue, modelEditButton,
          modelExplanationLabel, modelLabel, modelValue, nextStepsLabel, noModelFoundContainer,
          noModelFoundHeaderRow, noModelFoundLabel, notFoundNextStepsChat, notFoundNextStepsFeedback,
          notFoundNextStepsRetake, retakePhotoButtonFromResultsNotFoundScreen, serialEditButton,
          serialExplanationLabel, serialLabel, serialValue, shareButtonFromResultsNotFoundScreen);
    }
    // Turns the failing id into its full resource name, of the form package:id/entry (for example
    // ending in id/bar4), so the message names the view the tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
