/*
 * Binds the dialog_currency_selector layout to fields for its cancel and OK buttons, a radio
 * group, two radio buttons and a locked-state text view. inflate creates the views and hands the
 * root to bind. bind looks up all six children by id in order and throws on the first one missing,
 * so a returned binding has every field set. The root is cast to LinearLayout.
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

public final class DialogCurrencySelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  /**
   * The two radio buttons are bound separately from rgrpCurrency; bind checks only that each
   * exists under the root, not that they sit inside the group.
   */
  @NonNull
  public final AppCompatRadioButton rbtnCad;

  @NonNull
  public final AppCompatRadioButton rbtnUsd;

  @NonNull
  public final RadioGroup rgrpCurrency;

  @NonNull
  public final TextView tvCurrencyLocked;

  private DialogCurrencySelectorBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull AppCompatRadioButton rbtnCad,
      @NonNull AppCompatRadioButton rbtnUsd, @NonNull RadioGroup rgrpCurrency,
      @NonNull TextView tvCurrencyLocked) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.rbtnCad = rbtnCad;
    this.rbtnUsd = rbtnUsd;
    this.rgrpCurrency = rgrpCurrency;
    this.tvCurrencyLocked = tvCurrencyLocked;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCurrencySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCurrencySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself and the parent only
    // shapes its layout params. The addView below attaches it when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_currency_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCurrencySelectorBinding bind(@NonNull View rootView) {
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

      // The group is looked up after its radio buttons. If only the group were missing, the four
      // ids before it would still resolve and the error would name rgrpCurrency.
      id = R.id.rgrpCurrency;
      RadioGroup rgrpCurrency = ViewBindings.findChildViewById(rootView, id);
      if (rgrpCurrency == null) {
        break missingId;
      }

      id = R.id.tvCurrencyLocked;
      TextView tvCurrencyLocked = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencyLocked == null) {
        break missingId;
      }

      return new DialogCurrencySelectorBinding((LinearLayout) rootView, btnCancel, btnOk, rbtnCad,
          rbtnUsd, rgrpCurrency, tvCurrencyLocked);
    }
    // The message carries the full resource name, e.g. com.belmetec.mobile:id/tvCurrencyLocked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
