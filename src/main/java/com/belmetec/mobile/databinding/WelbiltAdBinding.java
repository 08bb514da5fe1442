/*
 * Binds the LinearLayout inflated from welbilt_ad to typed references for its details layout,
 * image, title and description texts, three AppCompatButtons, a close text and a progress bar.
 * Either inflate overload creates the view and ends in bind, and bind can also be used on a view
 * inflated elsewhere. bind requires every listed child and stops at the first absent one with a
 * NullPointerException that names it. adPrimaryLayout is not a child but the root itself, so it
 * and getRoot return the same object.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class WelbiltAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, assigned by casting the root in bind.
   */
  @NonNull
  public final LinearLayout adPrimaryLayout;

  @NonNull
  public final LinearLayout welbiltDetailsLayout;

  @NonNull
  public final ImageView welbiltImage;

  @NonNull
  public final TextView welbiltTextDescription;

  @NonNull
  public final TextView welbiltTitleTextTitle;

  @NonNull
  public final AppCompatButton welbitButtonAccessories;

  @NonNull
  public final AppCompatButton welbitButtonRegister;

  @NonNull
  public final AppCompatButton welbitButtonService;

  @NonNull
  public final TextView welbitTextClose;

  @NonNull
  public final ProgressBar weliltProgressBar;

  private WelbiltAdBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adPrimaryLayout, @NonNull LinearLayout welbiltDetailsLayout,
      @NonNull ImageView welbiltImage, @NonNull TextView welbiltTextDescription,
      @NonNull TextView welbiltTitleTextTitle, @NonNull AppCompatButton welbitButtonAccessories,
      @NonNull AppCompatButton welbitButtonRegister, @NonNull AppCompatButton welbitButtonService,
      @NonNull TextView welbitTextClose, @NonNull ProgressBar weliltProgressBar) {
    this.rootView = rootView;
    this.adPrimaryLayout = adPrimaryLayout;
    this.welbiltDetailsLayout = welbiltDetailsLayout;
    this.welbiltImage = welbiltImage;
    this.welbiltTextDescription = welbiltTextDescription;
    this.welbiltTitleTextTitle = welbiltTitleTextTitle;
    this.welbitButtonAccessories = welbitButtonAccessories;
    this.welbitButtonRegister = welbitButtonRegister;
    this.welbitButtonService = welbitButtonService;
    this.welbitTextClose = welbitTextClose;
    this.weliltProgressBar = weliltProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelbiltAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelbiltAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so that layout params come from it, and
    // addView then attaches the view only when attachToParent is true, so the layout is never
    // added twice.
    View root = inflater.inflate(R.layout.welbilt_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelbiltAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root before any lookup, while id is still unassigned. A cast never breaks
      // to the error path, and a root that is not a LinearLayout throws ClassCastException
      // instead.
      LinearLayout adPrimaryLayout = (LinearLayout) rootView;

      // Lookups run in this order; the first null result breaks out with id naming that view, and
      // the remaining views are not searched.
      id = R.id.welbiltDetailsLayout;
      LinearLayout welbiltDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (welbiltDetailsLayout == null) {
        break missingId;
      }

      id = R.id.welbiltImage;
      ImageView welbiltImage = ViewBindings.findChildViewById(rootView, id);
      if (welbiltImage == null) {
        break missingId;
      }

      id = R.id.welbiltTextDescription;
      TextView welbiltTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (welbiltTextDescription == null) {
        break missingId;
      }

      id = R.id.welbiltTitleTextTitle;
      TextView welbiltTitleTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (welbiltTitleTextTitle == null) {
        break missingId;
      }

      id = R.id.welbitButtonAccessories;
      AppCompatButton welbitButtonAccessories = ViewBindings.findChildViewById(rootView, id);
      if (welbitButtonAccessories == null) {
        break missingId;
      }

      id = R.id.welbitButtonRegister;
      AppCompatButton welbitButtonRegister = ViewBindings.findChildViewById(rootView, id);
      if (welbitButtonRegister == null) {
        break missingId;
      }

      id = R.id.welbitButtonService;
      AppCompatButton welbitButtonService = ViewBindings.findChildViewById(rootView, id);
      if (welbitButtonService == null) {
        break missingId;
      }

      id = R.id.welbitTextClose;
      TextView welbitTextClose = ViewBindings.findChildViewById(rootView, id);
      if (welbitTextClose == null) {
        break missingId;
      }

      // This is the last required child, and control reaches the constructor only once it is
      // found, so every looked-up child in a returned binding is non-null.
      id = R.id.weliltProgressBar;
      ProgressBar weliltProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (weliltProgressBar == null) {
        break missingId;
      }

      return new WelbiltAdBinding((LinearLayout) rootView, adPrimaryLayout, welbiltDetailsLayout,
          welbiltImage, welbiltTextDescription, welbiltTitleTextTitle, welbitButtonAccessories,
          welbitButtonRegister, welbitButtonService, welbitTextClose, weliltProgressBar);
    }
    // Reached only through a break. getResourceName converts the failing id into its resource
    // name, for example one ending in id/welbitTextClose when that text view is absent, and the
    // result is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
