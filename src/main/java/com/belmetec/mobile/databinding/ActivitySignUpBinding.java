/*
 * Binds the activity_sign_up layout to typed references. inflate builds the view tree and hands it
 * to bind, which looks up the progress bar and the web view by id and wraps them, together with
 * the ConstraintLayout root, in a holder whose fields never change. Callers inflate, pass
 * getRoot() to whatever displays the layout, and then reach the two child views through the public
 * fields.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class ActivitySignUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every reference is non-null.
   */
  private ActivitySignUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a tree with no parent and no attachment, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attaching is done by
    // hand below, so when attachToParent is true the parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a
      // ConstraintLayout, instead of raising the missing-view error.
      return new ActivitySignUpBinding((ConstraintLayout) rootView, progressBar, webView);
    }
    // Reached only after a failed lookup. id then holds the first absent id in check order,
    // progressBar before webView, so if both are missing the message names only progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
