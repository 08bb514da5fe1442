/*
 * Binds the views of the fragment_parts_predictor layout to typed fields, so callers reach them
 * without repeated findViewById calls. Both inflate overloads end in bind, and a caller that
 * already has an inflated root can call bind directly. bind looks up sixteen child views in a
 * fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names that view's resource. Only when every lookup succeeds does it build the binding through
 * the private constructor. The object holds nothing beyond these final references, so it keeps
 * pointing at the views found at bind time.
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

public final class FragmentPartsPredictorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and non-null once an instance exists, because bind reaches
   * the constructor only after each lookup has returned a view.
   */
  @NonNull
  public final ImageView bottomGradientImage;

  @NonNull
  public final ImageView partPredictorFormHeaderImage;

  @NonNull
  public final ImageView partpredictorlogo;

  @NonNull
  public final TextView partspredictorFAQButton;

  @NonNull
  public final TextView predictButton;

  @NonNull
  public final ImageView predictorManufacturerChevron;

  @NonNull
  public final TextView predictorManufacturerLabel;

  @NonNull
  public final TextView predictorManufacturerTxt;

  @NonNull
  public final ImageView predictorModelChevron;

  @NonNull
  public final TextView predictorModelLabel;

  @NonNull
  public final TextView predictorModelTxt;

  @NonNull
  public final ImageView predictorProblemChevron;

  @NonNull
  public final TextView predictorProblemLabel;

  @NonNull
  public final TextView predictorProblemText;

  @NonNull
  public final ImageView topGradientImage;

  @NonNull
  public final TextView whatIsPartsPredictorButton;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor just stores the references.
   */
  private FragmentPartsPredictorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomGradientImage, @NonNull ImageView partPredictorFormHeaderImage,
      @NonNull ImageView partpredictorlogo, @NonNull TextView partspredictorFAQButton,
      @NonNull TextView predictButton, @NonNull ImageView predictorManufacturerChevron,
      @NonNull TextView predictorManufacturerLabel, @NonNull TextView predictorManufacturerTxt,
      @NonNull ImageView predictorModelChevron, @NonNull TextView predictorModelLabel,
      @NonNull TextView predictorModelTxt, @NonNull ImageView predictorProblemChevron,
      @NonNull TextView predictorProblemLabel, @NonNull TextView predictorProblemText,
      @NonNull ImageView topGradientImage, @NonNull TextView whatIsPartsPredictorButton) {
    this.rootView = rootView;
    this.bottomGradientImage = bottomGradientImage;
    this.partPredictorFormHeaderImage = partPredictorFormHeaderImage;
    this.partpredictorlogo = partpredictorlogo;
    this.partspredictorFAQButton = partspredictorFAQButton;
    this.predictButton = predictButton;
    this.predictorManufacturerChevron = predictorManufacturerChevron;
    this.predictorManufacturerLabel = predictorManufacturerLabel;
    this.predictorManufacturerTxt = predictorManufacturerTxt;
    this.predictorModelChevron = predictorModelChevron;
    this.predictorModelLabel = predictorModelLabel;
    this.predictorModelTxt = predictorModelTxt;
    this.predictorProblemChevron = predictorProblemChevron;
    this.predictorProblemLabel = predictorProblemLabel;
    this.predictorProblemText = predictorProblemText;
    this.topGradientImage = topGradientImage;
    this.whatIsPartsPredictorButton = whatIsPartsPredictorButton;
  }

  /**
   * Returns the ConstraintLayout given at construction, typed more narrowly than the View that
   * ViewBinding declares, so callers can use it as a ConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout params from the XML get no
   * parent to be resolved against.
   */
  @NonNull
  public static FragmentPartsPredictorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater even when not attaching, so the root gets layout params
   * that suit that parent; attaching is a separate step.
   */
  @NonNull
  public static FragmentPartsPredictorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflate returns the layout's own root rather than the parent,
    // and that root is what bind must start from.
    View root = inflater.inflate(R.layout.fragment_parts_predictor, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a missing view throws with the root already added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPartsPredictorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump with break to the shared error code below,
    // with id still set to the view that was missing; the success path returns from inside the
    // block and never reaches the throw.
    missingId: {
      // Lookups follow the constructor's parameter order and only the first missing id is
      // reported: if predictButton and topGradientImage were both absent, the message would name
      // predictButton.
      id = R.id.bottomGradientImage;
      ImageView bottomGradientImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradientImage == null) {
        break missingId;
      }

      id = R.id.partPredictorFormHeaderImage;
      ImageView partPredictorFormHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (partPredictorFormHeaderImage == null) {
        break missingId;
      }

      id = R.id.partpredictorlogo;
      ImageView partpredictorlogo = ViewBindings.findChildViewById(rootView, id);
      if (partpredictorlogo == null) {
        break missingId;
      }

      id = R.id.partspredictorFAQButton;
      TextView partspredictorFAQButton = ViewBindings.findChildViewById(rootView, id);
      if (partspredictorFAQButton == null) {
        break missingId;
      }

      id = R.id.predictButton;
      TextView predictButton = ViewBindings.findChildViewById(rootView, id);
      if (predictButton == null) {
        break missingId;
      }

      id = R.id.predictorManufacturerChevron;
      ImageView predictorManufacturerChevron = ViewBindings.findChildViewById(rootView, id);
      if (predictorManufacturerChevron == null) {
        break missingId;
      }

      id = R.id.predictorManufacturerLabel;
      TextView predictorManufacturerLabel = ViewBindings.findChildViewById(rootView, id);
      if (predictorManufacturerLabel == null) {
        break missingId;
      }

      id = R.id.predictorManufacturerTxt;
      TextView predictorManufacturerTxt = ViewBindings.findChildViewById(rootView, id);
      if (predictorManufacturerTxt == null) {
        break missingId;
      }

      id = R.id.predictorModelChevron;
      ImageView predictorModelChevron = ViewBindings.findChildViewById(rootView, id);
      if (predictorModelChevron == null) {
        break missingId;
      }

      id = R.id.predictorModelLabel;
      TextView predictorModelLabel = ViewBindings.findChildViewById(rootView, id);
      if (predictorModelLabel == null) {
        break missingId;
      }

      id = R.id.predictorModelTxt;
      TextView predictorModelTxt = ViewBindings.findChildViewById(rootView, id);
      if (predictorModelTxt == null) {
        break missingId;
      }

      id = R.id.predictorProblemChevron;
      ImageView predictorProblemChevron = ViewBindings.findChildViewById(rootView, id);
      if (predictorProblemChevron == null) {
        break missingId;
      }

      id = R.id.predictorProblemLabel;
      TextView predictorProblemLabel = ViewBindings.findChildViewById(rootView, id);
      if (predictorProblemLabel == null) {
        break missingId;
      }

      id = R.id.predictorProblemText;
      TextView predictorProblemText = ViewBindings.findChildViewById(rootView, id);
      if (predictorProblemText == null) {
        break missingId;
      }

      id = R.id.topGradientImage;
      ImageView topGradientImage = ViewBindings.findChildViewById(rootView, id);
      if (topGradientImage == null) {
        break missingId;
      }

      id = R.id.whatIsPartsPredictorButton;
      TextView whatIsPartsPredictorButton = ViewBindings.findChildViewById(rootView, id);
      if (whatIsPartsPredictorButton == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the root is cast, not looked up, so a root
      // that is not a ConstraintLayout throws ClassCastException here rather than the
      // NullPointerException below.
      return new FragmentPartsPredictorBinding((ConstraintLayout) rootView, bottomGradientImage,
          partPredictorFormHeaderImage, partpredictorlogo, partspredictorFAQButton, predictButton,
          predictorManufacturerChevron, predictorManufacturerLabel, predictorManufacturerTxt,
          predictorModelChevron, predictorModelLabel, predictorModelTxt, predictorProblemChevron,
          predictorProblemLabel, predictorProblemText, topGradientImage, whatIsPartsPredictorButton);
    }
    // getResourceName gives the full package:type/entry name, so in the predictButton case the
    // message ends in id/predictButton instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked exception, so the compiler gives callers no prompt to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
