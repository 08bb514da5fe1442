/*
 * Gives typed access to the views of the label_reader_result_found layout, holding 24 view
 * references plus the root. inflate builds the tree and calls bind. bind looks up 23 children by
 * id in the order of the fields and takes modelFoundContainer by casting the root. When every
 * lookup succeeds, the private constructor stores the views and getRoot returns the root. The
 * first lookup that yields null stops binding, and the exception names that id.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class LabelReaderResultFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so bind places no type requirement on it, unlike the other fields.
   */
  @NonNull
  public final View bar1;

  @NonNull
  public final View bar2;

  @NonNull
  public final View bar3;

  @NonNull
  public final View bar4;

  @NonNull
  public final Button callButtonFromResultsFoundScreen;

  @NonNull
  public final Button feedbackButtonFromResultsFoundScreen;

  @NonNull
  public final Guideline guidelineVerticalInCenter;

  /**
   * A ListView child; bind only finds it and sets nothing such as an adapter.
   */
  @NonNull
  public final ListView labelReaderModelRow;

  @NonNull
  public final TextView modelCountLabel;

  @NonNull
  public final TextView modelCountValue;

  /**
   * Filled by casting the root, not by a lookup, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout modelFoundContainer;

  /**
   * Unlike modelFoundContainer, this ConstraintLayout is a separate child found by id.
   */
  @NonNull
  public final ConstraintLayout modelFoundHeaderRow;

  @NonNull
  public final TextView modelFoundLabel;

  @NonNull
  public final TextView modelFoundValue;

  @NonNull
  public final TextView nextStepsFoundCallInstructions;

  @NonNull
  public final TextView nextStepsFoundFeedbackInstructions;

  @NonNull
  public final TextView nextStepsFoundRetakeInstructions;

  @NonNull
  public final TextView nextStepsLabel;

  @NonNull
  public final Button retakePhotoButtonFromResultsFoundScreen;

  @NonNull
  public final ImageView serialFoundEditButton;

  @NonNull
  public final TextView serialFoundLabel;

  /**
   * An EditText, whereas the other labels and values here are plain TextViews.
   */
  @NonNull
  public final EditText serialFoundValue;

  @NonNull
  public final Button shareButtonFromResultsFoundScreen;

  @NonNull
  public final TextView weFoundYourModelLabel;

  private LabelReaderResultFoundBinding(@NonNull ConstraintLayout rootView, @NonNull View bar1,
      @NonNull View bar2, @NonNull View bar3, @NonNull View bar4,
      @NonNull Button callButtonFromResultsFoundScreen,
      @NonNull Button feedbackButtonFromResultsFoundScreen,
      @NonNull Guideline guidelineVerticalInCenter, @NonNull ListView labelReaderModelRow,
      @NonNull TextView modelCountLabel, @NonNull TextView modelCountValue,
      @NonNull ConstraintLayout modelFoundContainer,
      @NonNull ConstraintLayout modelFoundHeaderRow, @NonNull TextView modelFoundLabel,
      @NonNull TextView modelFoundValue, @NonNull TextView nextStepsFoundCallInstructions,
      @NonNull TextView nextStepsFoundFeedbackInstructions,
      @NonNull TextView nextStepsFoundRetakeInstructions, @NonNull TextView nextStepsLabel,
      @NonNull Button retakePhotoButtonFromResultsFoundScreen,
      @NonNull ImageView serialFoundEditButton, @NonNull TextView serialFoundLabel,
      @NonNull EditText serialFoundValue, @NonNull Button shareButtonFromResultsFoundScreen,
      @NonNull TextView weFoundYourModelLabel) {
    this.rootView = rootView;
    this.bar1 = bar1;
    this.bar2 = bar2;
    this.bar3 = bar3;
    this.bar4 = bar4;
    this.callButtonFromResultsFoundScreen = callButtonFromResultsFoundScreen;
    this.feedbackButtonFromResultsFoundScreen = feedbackButtonFromResultsFoundScreen;
    this.guidelineVerticalInCenter = guidelineVerticalInCenter;
    this.labelReaderModelRow = labelReaderModelRow;
    this.modelCountLabel = modelCountLabel;
    this.modelCountValue = modelCountValue;
    this.modelFoundContainer = modelFoundContainer;
    this.modelFoundHeaderRow = modelFoundHeaderRow;
    this.modelFoundLabel = modelFoundLabel;
    this.modelFoundValue = modelFoundValue;
    this.nextStepsFoundCallInstructions = nextStepsFoundCallInstructions;
    this.nextStepsFoundFeedbackInstructions = nextStepsFoundFeedbackInstructions;
    this.nextStepsFoundRetakeInstructions = nextStepsFoundRetakeInstructions;
    this.nextStepsLabel = nextStepsLabel;
    this.retakePhotoButtonFromResultsFoundScreen = retakePhotoButtonFromResultsFoundScreen;
    this.serialFoundEditButton = serialFoundEditButton;
    this.serialFoundLabel = serialFoundLabel;
    this.serialFoundValue = serialFoundValue;
    this.shareButtonFromResultsFoundScreen = shareButtonFromResultsFoundScreen;
    this.weFoundYourModelLabel = weFoundYourModelLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelReaderResultFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout attributes yield no LayoutParams until the view is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelReaderResultFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left off here so that root is the layout's own top view, which bind
    // requires; a parent, if given, only shapes LayoutParams.
    View root = inflater.inflate(R.layout.label_reader_result_found, parent, false);
    if (attachToParent) {
      // Manual attach on request. parent must not be null when attachToParent is true, or this
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelReaderResultFoundBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the latest lookup. A null result breaks out with id still set, so
    // the message after the block names the first missing view in this order, even if others are
    // also absent.
    missingId: {
      id = R.id.bar1;
      // The target type is View, so any view with this id is accepted and no ClassCastException
      // can come from this assignment.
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

      id = R.id.call_button_from_results_found_screen;
      // Typed fields are cast on assignment, so a view with this id that is not a Button throws
      // ClassCastException instead of taking the missing path.
      Button callButtonFromResultsFoundScreen = ViewBindings.findChildViewById(rootView, id);
      if (callButtonFromResultsFoundScreen == null) {
        break missingId;
      }

      id = R.id.feedback_button_from_results_found_screen;
      Button feedbackButtonFromResultsFoundScreen = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButtonFromResultsFoundScreen == null) {
        break missingId;
      }

      id = R.id.guideline_vertical_in_center;
      Guideline guidelineVerticalInCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalInCenter == null) {
        break missingId;
      }

      id = R.id.label_reader_model_row;
      // Must be a ListView or a subclass; any other view with this id fails the cast here.
      ListView labelReaderModelRow = ViewBindings.findChildViewById(rootView, id);
      if (labelReaderModelRow == null) {
        break missingId;
      }

      id = R.id.modelCountLabel;
      TextView modelCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (modelCountLabel == null) {
        break missingId;
      }

      id = R.id.modelCountValue;
      TextView modelCountValue = ViewBindings.findChildViewById(rootView, id);
      if (modelCountValue == null) {
        break missingId;
      }

      // The root cast happens after ten successful lookups. A root that is not a ConstraintLayout
      // throws ClassCastException only if bar1 through modelCountValue are all present; otherwise
      // the missing-id exception comes first.
      ConstraintLayout modelFoundContainer = (ConstraintLayout) rootView;

      id = R.id.model_found_header_row;
      // Searched among the root's descendants by id; it is a different view from the root cast
      // above.
      ConstraintLayout modelFoundHeaderRow = ViewBindings.findChildViewById(rootView, id);
      if (modelFoundHeaderRow == null) {
        break missingId;
      }

      id = R.id.modelFoundLabel;
      TextView modelFoundLabel = ViewBindings.findChildViewById(rootView, id);
      if (modelFoundLabel == null) {
        break missingId;
      }

      id = R.id.modelFoundValue;
      TextView modelFoundValue = ViewBindings.findChildViewById(rootView, id);
      if (modelFoundValue == null) {
        break missingId;
      }

      id = R.id.nextStepsFoundCallInstructions;
      TextView nextStepsFoundCallInstructions = ViewBindings.findChildViewById(rootView, id);
      if (nextStepsFoundCallInstructions == null) {
        break missingId;
      }

      id = R.id.nextStepsFoundFeedbackInstructions;
      TextView nextStepsFoundFeedbackInstructions = ViewBindings.findChildViewById(rootView, id);
      if (nextStepsFoundFeedbackInstructions == null) {
        break missingId;
      }

      id = R.id.nextStepsFoundRetakeInstructions;
      TextView nextStepsFoundRetakeInstructions = ViewBindings.findChildViewById(rootView, id);
      if (nextStepsFoundRetakeInstructions == null) {
        break missingId;
      }

      id = R.id.nextStepsLabel;
      TextView nextStepsLabel = ViewBindings.findChildViewById(rootView, id);
      if (nextStepsLabel == null) {
        break missingId;
      }

      id = R.id.retake_photo_button_from_results_found_screen;
      Button retakePhotoButtonFromResultsFoundScreen = ViewBindings.findChildViewById(rootView, id);
      if (retakePhotoButtonFromResultsFoundScreen == null) {
        break missingId;
      }

      id = R.id.serialFoundEditButton;
      ImageView serialFoundEditButton = ViewBindings.findChildViewById(rootView, id);
      if (serialFoundEditButton == null) {
        break missingId;
      }

      id = R.id.serialFoundLabel;
      TextView serialFoundLabel = ViewBindings.findChildViewById(rootView, id);
      if (serialFoundLabel == null) {
        break missingId;
      }

      id = R.id.serialFoundValue;
      // Must be an EditText, so a plain TextView carrying this id throws ClassCastException here.
      EditText serialFoundValue = ViewBindings.findChildViewById(rootView, id);
      if (serialFoundValue == null) {
        break missingId;
      }

      id = R.id.share_button_from_results_found_screen;
      Button shareButtonFromResultsFoundScreen = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonFromResultsFoundScreen == null) {
        break missingId;
      }

      id = R.id.we_found_your_model_label;
      TextView weFoundYourModelLabel = ViewBindings.findChildViewById(rootView, id);
      if (weFoundYourModelLabel == null) {
        break missingId;
      }

      // Arguments are passed by position, so their order has to match the constructor's parameter
      // list. rootView and modelFoundContainer are both passed and are the same object.
      return new LabelReaderResultFoundBinding((ConstraintLayout) rootView, bar1, bar2, bar3, bar4,
          callButtonFromResultsFoundScreen, feedbackButtonFromResultsFoundScreen,
          guidelineVerticalInCenter, labelReaderModelRow, modelCountLabel, modelCountValue,
          modelFoundContainer, modelFoundHeaderRow, modelFoundLabel, modelFoundValue,
          nextStepsFoundCallInstructions, nextStepsFoundFeedbackInstructions,
          nextStepsFoundRetakeInstructions, nextStepsLabel,
          retakePhotoButtonFromResultsFoundScreen, serialFoundEditButton, serialFoundLabel,
          serialFoundValue, shareButtonFromResultsFoundScreen, weFoundYourModelLabel);
    }
    // Only a break reaches this line. getResourceName converts the stored id into its resource
    // name, so, for example, a missing modelCountValue is reported by that name rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
