/*
 * Binds the bottom_sheet_provide_feedback layout, a LinearLayout tree holding feedback input
 * fields, type choices, counters and buttons, and exposes each required child as a final field.
 * The inflate overloads build the tree and hand it to bind, which is also the entry point for a
 * tree inflated elsewhere. bind resolves the children in a fixed order and builds the holder only
 * if every one is present; otherwise it throws an exception naming the first missing id. Fields
 * are set once in the private constructor and never reassigned.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class BottomSheetProvideFeedbackBinding implements ViewBinding {
  /**
   * Root view of the sheet, handed out by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSubmitFeedback;

  @NonNull
  public final EditText etFeedbackBody;

  @NonNull
  public final EditText etFeedbackEmail;

  /**
   * Both rounded background fields are typed as plain View, so any view class with those ids
   * satisfies the lookup.
   */
  @NonNull
  public final View feedbackBodyRoundedBG;

  @NonNull
  public final ImageView feedbackCloseButton;

  @NonNull
  public final View feedbackEmailRoundedBG;

  /**
   * The three feedback type radio buttons and their SegmentedGroup are bound as separate fields,
   * so each button can be reached directly without going through the group.
   */
  @NonNull
  public final RadioButton feedbackTypeFeatureRequest;

  @NonNull
  public final RadioButton feedbackTypeGeneral;

  @NonNull
  public final RadioButton feedbackTypeMobileAppBug;

  @NonNull
  public final SegmentedGroup feedbackTypeSegmentedGroup;

  @NonNull
  public final TextView tvFeedbackCharacterCount;

  @NonNull
  public final TextView tvGiveFeedbackTitle;

  /**
   * Private; bind calls it only after every argument has passed its null check.
   */
  private BottomSheetProvideFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSubmitFeedback, @NonNull EditText etFeedbackBody,
      @NonNull EditText etFeedbackEmail, @NonNull View feedbackBodyRoundedBG,
      @NonNull ImageView feedbackCloseButton, @NonNull View feedbackEmailRoundedBG,
      @NonNull RadioButton feedbackTypeFeatureRequest, @NonNull RadioButton feedbackTypeGeneral,
      @NonNull RadioButton feedbackTypeMobileAppBug,
      @NonNull SegmentedGroup feedbackTypeSegmentedGroup,
      @NonNull TextView tvFeedbackCharacterCount, @NonNull TextView tvGiveFeedbackTitle) {
    this.rootView = rootView;
    this.buttonSubmitFeedback = buttonSubmitFeedback;
    this.etFeedbackBody = etFeedbackBody;
    this.etFeedbackEmail = etFeedbackEmail;
    this.feedbackBodyRoundedBG = feedbackBodyRoundedBG;
    this.feedbackCloseButton = feedbackCloseButton;
    this.feedbackEmailRoundedBG = feedbackEmailRoundedBG;
    this.feedbackTypeFeatureRequest = feedbackTypeFeatureRequest;
    this.feedbackTypeGeneral = feedbackTypeGeneral;
    this.feedbackTypeMobileAppBug = feedbackTypeMobileAppBug;
    this.feedbackTypeSegmentedGroup = feedbackTypeSegmentedGroup;
    this.tvFeedbackCharacterCount = tvFeedbackCharacterCount;
    this.tvGiveFeedbackTitle = tvGiveFeedbackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetProvideFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetProvideFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is the literal false; when attachToParent is true, the
    // view is attached afterwards by addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_provide_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetProvideFeedbackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Twelve lookups run from the submit button down to the title. Each one reassigns id before
    // the search, so the error path reports exactly the first failure: lacking both
    // etFeedbackEmail and tvGiveFeedbackTitle reports etFeedbackEmail.
    missingId: {
      // Several ids here are snake_case, such as button_submit_feedback and feedback_close_button,
      // while the fields are camelCase. An error message therefore shows the resource name, not
      // the field name.
      id = R.id.button_submit_feedback;
      Button buttonSubmitFeedback = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmitFeedback == null) {
        break missingId;
      }

      id = R.id.etFeedbackBody;
      EditText etFeedbackBody = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackBody == null) {
        break missingId;
      }

      id = R.id.etFeedbackEmail;
      EditText etFeedbackEmail = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackEmail == null) {
        break missingId;
      }

      id = R.id.feedbackBodyRoundedBG;
      View feedbackBodyRoundedBG = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBodyRoundedBG == null) {
        break missingId;
      }

      id = R.id.feedback_close_button;
      ImageView feedbackCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCloseButton == null) {
        break missingId;
      }

      id = R.id.feedbackEmailRoundedBG;
      View feedbackEmailRoundedBG = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEmailRoundedBG == null) {
        break missingId;
      }

      id = R.id.feedback_type_feature_request;
      RadioButton feedbackTypeFeatureRequest = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTypeFeatureRequest == null) {
        break missingId;
      }

      id = R.id.feedback_type_general;
      RadioButton feedbackTypeGeneral = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTypeGeneral == null) {
        break missingId;
      }

      id = R.id.feedback_type_mobile_app_bug;
      RadioButton feedbackTypeMobileAppBug = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTypeMobileAppBug == null) {
        break missingId;
      }

      // The group is looked up as a SegmentedGroup, so a view with this id of another type would
      // not match this field's type.
      id = R.id.feedback_type_segmented_group;
      SegmentedGroup feedbackTypeSegmentedGroup = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTypeSegmentedGroup == null) {
        break missingId;
      }

      id = R.id.tvFeedbackCharacterCount;
      TextView tvFeedbackCharacterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackCharacterCount == null) {
        break missingId;
      }

      id = R.id.tvGiveFeedbackTitle;
      TextView tvGiveFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveFeedbackTitle == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a layout whose root has another type throws
      // ClassCastException at this point.
      return new BottomSheetProvideFeedbackBinding((LinearLayout) rootView, buttonSubmitFeedback,
          etFeedbackBody, etFeedbackEmail, feedbackBodyRoundedBG, feedbackCloseButton,
          feedbackEmailRoundedBG, feedbackTypeFeatureRequest, feedbackTypeGeneral,
          feedbackTypeMobileAppBug, feedbackTypeSegmentedGroup, tvFeedbackCharacterCount,
          tvGiveFeedbackTitle);
    }
    // getResourceName maps the numeric id to its package:type/entry form; a missing counter text,
    // for instance, yields a message ending in id/tvFeedbackCharacterCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
