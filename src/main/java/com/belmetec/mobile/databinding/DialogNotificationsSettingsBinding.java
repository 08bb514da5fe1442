/*
 * Gives typed access to the dialog_notifications_settings layout: one button, two Switch toggles
 * and four text views under a ConstraintLayout root. A caller either inflates the layout with one
 * of the two inflate methods or passes an already inflated view to bind. Both routes end in bind,
 * which looks up the seven children in field order, throws a NullPointerException naming the first
 * one absent, and otherwise builds the instance. getRoot returns the ConstraintLayout, so code
 * expecting a LinearLayout root as in the other dialog bindings must not assume that type here.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class DialogNotificationsSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNotificationsSettingsOk;

  /**
   * Typed as a plain TextView, so only TextView methods are available through this field whatever
   * its name suggests.
   */
  @NonNull
  public final TextView editTextTextPersonName;

  /**
   * Also a plain TextView; it is looked up under its own ID editTextTextPersonName2, distinct from
   * the previous field's.
   */
  @NonNull
  public final TextView editTextTextPersonName2;

  @NonNull
  public final TextView mustEnableOnDeviceTextView;

  /**
   * A Switch, so its on or off state is read and set through the standard checked-state methods.
   */
  @NonNull
  public final Switch switchMarketingNotificationsEnable;

  @NonNull
  public final Switch switchNotificationsEnable;

  @NonNull
  public final TextView textViewMarketingNotifications;

  /**
   * Called only from bind after all seven lookups returned views, so no field is null.
   */
  private DialogNotificationsSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNotificationsSettingsOk, @NonNull TextView editTextTextPersonName,
      @NonNull TextView editTextTextPersonName2, @NonNull TextView mustEnableOnDeviceTextView,
      @NonNull Switch switchMarketingNotificationsEnable, @NonNull Switch switchNotificationsEnable,
      @NonNull TextView textViewMarketingNotifications) {
    this.rootView = rootView;
    this.btnNotificationsSettingsOk = btnNotificationsSettingsOk;
    this.editTextTextPersonName = editTextTextPersonName;
    this.editTextTextPersonName2 = editTextTextPersonName2;
    this.mustEnableOnDeviceTextView = mustEnableOnDeviceTextView;
    this.switchMarketingNotificationsEnable = switchMarketingNotificationsEnable;
    this.switchNotificationsEnable = switchNotificationsEnable;
    this.textViewMarketingNotifications = textViewMarketingNotifications;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no ConstraintLayout params from any container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only to build layout params; attaching is done afterwards so
   * bind receives the ConstraintLayout root and not the parent. parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static DialogNotificationsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_notifications_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationsSettingsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to report its ID.
    int id;
    // For example, if the button and both editTextTextPersonName views are found but
    // mustEnableOnDeviceTextView is not, id holds that fourth ID at the break and the message
    // names it.
    missingId: {
      id = R.id.btnNotificationsSettingsOk;
      Button btnNotificationsSettingsOk = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationsSettingsOk == null) {
        break missingId;
      }

      id = R.id.editTextTextPersonName;
      TextView editTextTextPersonName = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextPersonName == null) {
        break missingId;
      }

      id = R.id.editTextTextPersonName2;
      TextView editTextTextPersonName2 = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextPersonName2 == null) {
        break missingId;
      }

      id = R.id.mustEnableOnDeviceTextView;
      TextView mustEnableOnDeviceTextView = ViewBindings.findChildViewById(rootView, id);
      if (mustEnableOnDeviceTextView == null) {
        break missingId;
      }

      // The marketing switch is looked up before the general switch because lookups follow field
      // declaration order, so when both are missing the marketing one is reported.
      id = R.id.switchMarketingNotificationsEnable;
      Switch switchMarketingNotificationsEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchMarketingNotificationsEnable == null) {
        break missingId;
      }

      id = R.id.switchNotificationsEnable;
      Switch switchNotificationsEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchNotificationsEnable == null) {
        break missingId;
      }

      id = R.id.textViewMarketingNotifications;
      TextView textViewMarketingNotifications = ViewBindings.findChildViewById(rootView, id);
      if (textViewMarketingNotifications == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new DialogNotificationsSettingsBinding((ConstraintLayout) rootView,
          btnNotificationsSettingsOk, editTextTextPersonName, editTextTextPersonName2,
          mustEnableOnDeviceTextView, switchMarketingNotificationsEnable, switchNotificationsEnable,
          textViewMarketingNotifications);
    }
    // Converts the numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
