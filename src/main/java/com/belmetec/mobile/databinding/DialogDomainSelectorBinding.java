/*
 * Binds the dialog_domain_selector layout to fields for cancel and OK buttons, a radio group with
 * two radio buttons, and an info text view. inflate creates the views and passes the root to bind,
 * which resolves all six children by id in a fixed order and throws on the first one absent. It
 * reuses the btnCancel, btnOk, rbtnCad and rbtnUsd ids of the currency selector layout. Each
 * binding searches only its own root, so the shared ids do not collide.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class DialogDomainSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final AppCompatRadioButton rbtnCad;

  @NonNull
  public final AppCompatRadioButton rbtnUsd;

  @NonNull
  public final RadioGroup rgrpDomain;

  @NonNull
  public final TextView tvInfo;

  private DialogDomainSelectorBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull AppCompatRadioButton rbtnCad,
      @NonNull AppCompatRadioButton rbtnUsd, @NonNull RadioGroup rgrpDomain,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.rbtnCad = rbtnCad;
    this.rbtnUsd = rbtnUsd;
    this.rgrpDomain = rgrpDomain;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDomainSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDomainSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root comes back and parent only shapes its layout
    // params. Attaching is done below when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_domain_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDomainSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.rbtnCad;
      AppCompatRadioButton rbtnCad = ViewBindings.findChildViewById(rootView, id);
      if (rbtnCad == null) {
        break missingId;
      }

      id = R.id.rbtnUsd;
      AppCompatRadioButton rbtnUsd = ViewBindings.findChildViewById(rootView, id);
      if (rbtnUsd == null) {
        break missingId;
      }

      // If rgrpDomain is absent, the block breaks here with id set to R.id.rgrpDomain, so tvInfo
      // is never looked up and the message names rgrpDomain.
      id = R.id.rgrpDomain;
      RadioGroup rgrpDomain = ViewBindings.findChildViewById(rootView, id);
      if (rgrpDomain == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new DialogDomainSelectorBinding((LinearLayout) rootView, btnCancel, btnOk, rbtnCad,
          rbtnUsd, rgrpDomain, tvInfo);
    }
    // This line is reached only by a break from the block above, so id always holds the last id
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
