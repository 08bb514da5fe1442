/*
 * Holds direct, typed references to the views of the environment-select layout so callers can
 * reach them without repeated lookups. A caller gets an instance from inflate, which builds the
 * view tree from R.layout.fragment_environment_select and passes its root to bind, or calls bind
 * on a tree it already has. bind finds each required child by ID and either returns a fully filled
 * binding or throws a NullPointerException naming the first ID it could not find. Every field is
 * final and set once in the private constructor, so an instance never changes after creation.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

/**
 * Every public field is non-null once an instance exists, because bind calls the constructor only
 * after all of its lookups have succeeded.
 */
public final class FragmentEnvironmentSelectBinding implements ViewBinding {
  /**
   * Holds the same object as constraintLayoutEnvironment, since bind passes the root view for both
   * parameters.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout constraintLayoutEnvironment;

  @NonNull
  public final RadioButton devEnvButton;

  @NonNull
  public final Button environmentExit;

  @NonNull
  public final TextView environmentSelectDisplayText;

  @NonNull
  public final Button environmentSelectSave;

  @NonNull
  public final RadioButton prodEnvButton;

  @NonNull
  public final RadioGroup radioGroupEnvironmentSelect;

  @NonNull
  public final RadioButton staging2EnvButton;

  @NonNull
  public final RadioButton staging3EnvButton;

  @NonNull
  public final RadioButton staging4EnvButton;

  @NonNull
  public final RadioButton stagingEnvButton;

  @NonNull
  public final RadioButton testEnvButton;

  @NonNull
  public final TextView txtEnvironmentLabel;

  /**
   * Private, so bind is the only way to create an instance and its checks always run first.
   */
  private FragmentEnvironmentSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout constraintLayoutEnvironment, @NonNull RadioButton devEnvButton,
      @NonNull Button environmentExit, @NonNull TextView environmentSelectDisplayText,
      @NonNull Button environmentSelectSave, @NonNull RadioButton prodEnvButton,
      @NonNull RadioGroup radioGroupEnvironmentSelect, @NonNull RadioButton staging2EnvButton,
      @NonNull RadioButton staging3EnvButton, @NonNull RadioButton staging4EnvButton,
      @NonNull RadioButton stagingEnvButton, @NonNull RadioButton testEnvButton,
      @NonNull TextView txtEnvironmentLabel) {
    this.rootView = rootView;
    this.constraintLayoutEnvironment = constraintLayoutEnvironment;
    this.devEnvButton = devEnvButton;
    this.environmentExit = environmentExit;
    this.environmentSelectDisplayText = environmentSelectDisplayText;
    this.environmentSelectSave = environmentSelectSave;
    this.prodEnvButton = prodEnvButton;
    this.radioGroupEnvironmentSelect = radioGroupEnvironmentSelect;
    this.staging2EnvButton = staging2EnvButton;
    this.staging3EnvButton = staging3EnvButton;
    this.staging4EnvButton = staging4EnvButton;
    this.stagingEnvButton = stagingEnvButton;
    this.testEnvButton = testEnvButton;
    this.txtEnvironmentLabel = txtEnvironmentLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnvironmentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no parent-derived layout params and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnvironmentSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, and bind can cast that root. When a parent is given, it still supplies the layout
    // params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_environment_select, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnvironmentSelectBinding bind(@NonNull View rootView) {
    // Set before each lookup. When one fails, the break leaves it holding the missing ID, which
    // the message after the block turns into a name.
    int id;
    missingId: {
      // The root itself serves as constraintLayoutEnvironment, so no lookup is needed. The cast
      // throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout constraintLayoutEnvironment = (LinearLayout) rootView;

      id = R.id.devEnvButton;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when none has the ID. The result is cast to RadioButton on assignment, so a view of
      // another type with this ID throws ClassCastException.
      RadioButton devEnvButton = ViewBindings.findChildViewById(rootView, id);
      if (devEnvButton == null) {
        break missingId;
      }

      id = R.id.environmentExit;
      Button environmentExit = ViewBindings.findChildViewById(rootView, id);
      if (environmentExit == null) {
        break missingId;
      }

      id = R.id.environmentSelectDisplayText;
      TextView environmentSelectDisplayText = ViewBindings.findChildViewById(rootView, id);
      if (environmentSelectDisplayText == null) {
        break missingId;
      }

      id = R.id.environmentSelectSave;
      Button environmentSelectSave = ViewBindings.findChildViewById(rootView, id);
      if (environmentSelectSave == null) {
        break missingId;
      }

      id = R.id.prodEnvButton;
      RadioButton prodEnvButton = ViewBindings.findChildViewById(rootView, id);
      if (prodEnvButton == null) {
        break missingId;
      }

      id = R.id.radioGroupEnvironmentSelect;
      RadioGroup radioGroupEnvironmentSelect = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupEnvironmentSelect == null) {
        break missingId;
      }

      id = R.id.staging2EnvButton;
      RadioButton staging2EnvButton = ViewBindings.findChildViewById(rootView, id);
      if (staging2EnvButton == null) {
        break missingId;
      }

      id = R.id.staging3EnvButton;
      RadioButton staging3EnvButton = ViewBindings.findChildViewById(rootView, id);
      if (staging3EnvButton == null) {
        break missingId;
      }

      id = R.id.staging4EnvButton;
      RadioButton staging4EnvButton = ViewBindings.findChildViewById(rootView, id);
      if (staging4EnvButton == null) {
        break missingId;
      }

      id = R.id.stagingEnvButton;
      RadioButton stagingEnvButton = ViewBindings.findChildViewById(rootView, id);
      if (stagingEnvButton == null) {
        break missingId;
      }

      id = R.id.testEnvButton;
      RadioButton testEnvButton = ViewBindings.findChildViewById(rootView, id);
      if (testEnvButton == null) {
        break missingId;
      }

      id = R.id.txtEnvironmentLabel;
      TextView txtEnvironmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtEnvironmentLabel == null) {
        break missingId;
      }

      // Reached only when every lookup above has found its view.
      return new FragmentEnvironmentSelectBinding((LinearLayout) rootView,
          constraintLayoutEnvironment, devEnvButton, environmentExit, environmentSelectDisplayText,
          environmentSelectSave, prodEnvButton, radioGroupEnvironmentSelect, staging2EnvButton,
          staging3EnvButton, staging4EnvButton, stagingEnvButton, testEnvButton,
          txtEnvironmentLabel);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows, for
    // example, the name of testEnvButton rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in the order above and stop at the first failure. If both prodEnvButton and
    // testEnvButton are missing, only prodEnvButton is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
