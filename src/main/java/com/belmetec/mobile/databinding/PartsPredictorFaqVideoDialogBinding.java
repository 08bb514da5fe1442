/*
 * Binds the parts_predictor_faq_video_dialog layout: a ConstraintLayout root with a dismiss image,
 * a title text, a title block RelativeLayout, a WebView and an error text. The inflate overloads
 * create the tree and delegate to bind, which resolves the five ids one after another. Any absent
 * one aborts with a NullPointerException naming it, so callers get either a binding with every
 * field set or no binding at all. The fields are final and the binding keeps no other state, so
 * holding it keeps the whole view tree, WebView included, reachable.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class PartsPredictorFaqVideoDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView partsPredictorFaqVideoDismissButton;

  @NonNull
  public final TextView partsPredictorFaqVideoTitle;

  @NonNull
  public final RelativeLayout partsPredictorFaqVideoTitleBlock;

  @NonNull
  public final WebView videoWebView;

  @NonNull
  public final TextView videoWebViewError;

  private PartsPredictorFaqVideoDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView partsPredictorFaqVideoDismissButton,
      @NonNull TextView partsPredictorFaqVideoTitle,
      @NonNull RelativeLayout partsPredictorFaqVideoTitleBlock, @NonNull WebView videoWebView,
      @NonNull TextView videoWebViewError) {
    this.rootView = rootView;
    this.partsPredictorFaqVideoDismissButton = partsPredictorFaqVideoDismissButton;
    this.partsPredictorFaqVideoTitle = partsPredictorFaqVideoTitle;
    this.partsPredictorFaqVideoTitleBlock = partsPredictorFaqVideoTitleBlock;
    this.videoWebView = videoWebView;
    this.videoWebViewError = videoWebViewError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartsPredictorFaqVideoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached, and no parent supplies its
    // root layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartsPredictorFaqVideoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still takes layout params from parent. addView
    // then attaches only when asked, and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.parts_predictor_faq_video_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartsPredictorFaqVideoDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.partsPredictorFaqVideoDismissButton;
      ImageView partsPredictorFaqVideoDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (partsPredictorFaqVideoDismissButton == null) {
        break missingId;
      }

      id = R.id.partsPredictorFaqVideoTitle;
      TextView partsPredictorFaqVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (partsPredictorFaqVideoTitle == null) {
        break missingId;
      }

      // Lookups run in field order, so if both the title block and the WebView are absent, only
      // the title block's id is reported.
      id = R.id.partsPredictorFaqVideoTitleBlock;
      RelativeLayout partsPredictorFaqVideoTitleBlock = ViewBindings.findChildViewById(rootView, id);
      if (partsPredictorFaqVideoTitleBlock == null) {
        break missingId;
      }

      id = R.id.videoWebView;
      WebView videoWebView = ViewBindings.findChildViewById(rootView, id);
      if (videoWebView == null) {
        break missingId;
      }

      id = R.id.videoWebViewError;
      TextView videoWebViewError = ViewBindings.findChildViewById(rootView, id);
      if (videoWebViewError == null) {
        break missingId;
      }

      // rootView is cast only after all five lookups succeed, so a root of another type shows up
      // as ClassCastException, not as a missing view.
      return new PartsPredictorFaqVideoDialogBinding((ConstraintLayout) rootView,
          partsPredictorFaqVideoDismissButton, partsPredictorFaqVideoTitle,
          partsPredictorFaqVideoTitleBlock, videoWebView, videoWebViewError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
