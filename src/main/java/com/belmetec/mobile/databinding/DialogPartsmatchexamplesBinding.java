/*
 * Holds typed references to the dialog_partsmatchexamples views: the LinearLayout root, an OK
 * button and two image views. Instances come only through inflate or bind, since the constructor
 * is private. bind resolves the three children in the order btnOk, ivBad, ivGood and returns a
 * binding only when all three are present.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class DialogPartsmatchexamplesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView ivBad;

  @NonNull
  public final ImageView ivGood;

  private DialogPartsmatchexamplesBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull ImageView ivBad, @NonNull ImageView ivGood) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivBad = ivBad;
    this.ivGood = ivGood;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartsmatchexamplesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root gets no parent-derived layout params and
    // the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartsmatchexamplesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_partsmatchexamples, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartsmatchexamplesBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block to the shared throw below; only a
    // complete set of views reaches the return.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ivBad;
      ImageView ivBad = ViewBindings.findChildViewById(rootView, id);
      if (ivBad == null) {
        break missingId;
      }

      id = R.id.ivGood;
      ImageView ivGood = ViewBindings.findChildViewById(rootView, id);
      if (ivGood == null) {
        break missingId;
      }

      return new DialogPartsmatchexamplesBinding((LinearLayout) rootView, btnOk, ivBad, ivGood);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
