/*
 * Binds the menuitem_phone layout: a LinearLayout root, exposed as phoneBadge, that holds an
 * ImageView found under phoneMenuItem. bind casts the root first, then looks up the image and
 * throws with the id's resource name if it is absent. Both inflate overloads route through bind,
 * and getRoot() and phoneBadge return the same object.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class MenuitemPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, set from the cast in bind.
   */
  @NonNull
  public final LinearLayout phoneBadge;

  @NonNull
  public final ImageView phoneMenuItem;

  private MenuitemPhoneBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout phoneBadge,
      @NonNull ImageView phoneMenuItem) {
    this.rootView = rootView;
    this.phoneBadge = phoneBadge;
    this.phoneMenuItem = phoneMenuItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuitemPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuitemPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. attachToParent true requires a non-null parent,
    // because attaching is done below.
    View root = inflater.inflate(R.layout.menuitem_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuitemPhoneBinding bind(@NonNull View rootView) {
    // The cast precedes the lookup, so a root that is not a LinearLayout throws ClassCastException
    // before a missing image is detected.
    LinearLayout phoneBadge = (LinearLayout) rootView;

    int id = R.id.phoneMenuItem;
    ImageView phoneMenuItem = ViewBindings.findChildViewById(rootView, id);
    if (phoneMenuItem == null) {
      // Converts the id into its resource name, so the failure message names the missing image
      // view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MenuitemPhoneBinding((LinearLayout) rootView, phoneBadge, phoneMenuItem);
  }
}
