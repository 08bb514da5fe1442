/*
 * Gives typed access to the dialog_order_history_banner layout: two buttons and three text labels
 * under a LinearLayout root. Both inflate methods end in bind, which finds each child in field
 * order, throws a NullPointerException naming the first one absent, and otherwise builds the
 * instance. getRoot returns the LinearLayout those views were found under.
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

public final class DialogOrderHistoryBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  /**
   * Second button of this layout, found under its own ID btnUpgradeNow, separate from btnOk.
   */
  @NonNull
  public final Button btnUpgradeNow;

  @NonNull
  public final TextView tvOrderHistoryDetailBody;

  @NonNull
  public final TextView tvOrderHistoryDetailSubTitle;

  @NonNull
  public final TextView tvOrderHistoryDetailTitle;

  /**
   * Reached only from bind after all five lookups succeeded, so every field is non-null.
   */
  private DialogOrderHistoryBannerBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull Button btnUpgradeNow, @NonNull TextView tvOrderHistoryDetailBody,
      @NonNull TextView tvOrderHistoryDetailSubTitle,
      @NonNull TextView tvOrderHistoryDetailTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnUpgradeNow = btnUpgradeNow;
    this.tvOrderHistoryDetailBody = tvOrderHistoryDetailBody;
    this.tvOrderHistoryDetailSubTitle = tvOrderHistoryDetailSubTitle;
    this.tvOrderHistoryDetailTitle = tvOrderHistoryDetailTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderHistoryBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching by hand after inflation keeps bind receiving the layout root; parent must be
   * non-null when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static DialogOrderHistoryBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_order_history_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderHistoryBannerBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to report its ID.
    int id;
    // id tracks the ID being tried; if btnOk is found but btnUpgradeNow is missing, the break
    // leaves id at btnUpgradeNow and the message names it.
    missingId: {
      // The btnOk ID is also used by other dialog layouts, but the lookup searches only under this
      // rootView, so those views cannot match.
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnUpgradeNow;
      Button btnUpgradeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeNow == null) {
        break missingId;
      }

      id = R.id.tvOrderHistoryDetailBody;
      TextView tvOrderHistoryDetailBody = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderHistoryDetailBody == null) {
        break missingId;
      }

      id = R.id.tvOrderHistoryDetailSubTitle;
      TextView tvOrderHistoryDetailSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderHistoryDetailSubTitle == null) {
        break missingId;
      }

      id = R.id.tvOrderHistoryDetailTitle;
      TextView tvOrderHistoryDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderHistoryDetailTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new DialogOrderHistoryBannerBinding((LinearLayout) rootView, btnOk, btnUpgradeNow,
          tvOrderHistoryDetailBody, tvOrderHistoryDetailSubTitle, tvOrderHistoryDetailTitle);
    }
    // getResourceName gives the readable resource name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
