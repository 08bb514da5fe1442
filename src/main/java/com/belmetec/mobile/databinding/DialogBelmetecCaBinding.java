/*
 * Wraps the dialog_belmetec_ca layout so callers get typed references to its root LinearLayout,
 * button and description text instead of repeated view lookups. Either inflate overload builds the
 * view tree and hands it to bind. bind looks up each required child by id and fails fast with a
 * NullPointerException naming the first id it cannot find.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

/**
 * Binding for dialog_belmetec_ca: a LinearLayout root with a button and a description text.
 */
public final class DialogBelmetecCaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnWeb;

  @NonNull
  public final TextView tvDescription;

  private DialogBelmetecCaBinding(@NonNull LinearLayout rootView, @NonNull Button btnWeb,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnWeb = btnWeb;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBelmetecCaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBelmetecCaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the parent only supplies layout params and attaching happens
    // separately; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_belmetec_ca, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBelmetecCaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id of the
      // view that was missing.
      id = R.id.btnWeb;
      Button btnWeb = ViewBindings.findChildViewById(rootView, id);
      if (btnWeb == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new DialogBelmetecCaBinding((LinearLayout) rootView, btnWeb, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
