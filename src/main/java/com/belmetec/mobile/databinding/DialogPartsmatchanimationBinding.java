/*
 * Binds the dialog_partsmatchanimation layout, exposing its RelativeLayout root, an image view and
 * a text view as final fields. The inflate overloads create the tree and delegate to bind. bind
 * checks the image before the text, so when both are absent the exception names the image id.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class DialogPartsmatchanimationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAnimationPart;

  @NonNull
  public final TextView textView1;

  private DialogPartsmatchanimationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAnimationPart, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.ivAnimationPart = ivAnimationPart;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartsmatchanimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartsmatchanimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater apply parent-based layout params;
    // setting attachToParent to true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_partsmatchanimation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartsmatchanimationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAnimationPart;
      ImageView ivAnimationPart = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimationPart == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type raises
      // ClassCastException here even when both children exist.
      return new DialogPartsmatchanimationBinding((RelativeLayout) rootView, ivAnimationPart,
          textView1);
    }
    // getResourceName turns the missing int id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
