/*
 * Binds the menuitem_manual layout: a LinearLayout root, exposed as manualBadge, that holds an
 * ImageView found under phoneMenuItem. bind casts the root first, then looks up the image,
 * throwing with the id's resource name if it is absent. Both inflate overloads route through bind,
 * and getRoot() and manualBadge return the same object.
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

public final class MenuitemManualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, set from the cast in bind.
   */
  @NonNull
  public final LinearLayout manualBadge;

  @NonNull
  public final ImageView phoneMenuItem;

  private MenuitemManualBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout manualBadge,
      @NonNull ImageView phoneMenuItem) {
    this.rootView = rootView;
    this.manualBadge = manualBadge;
    this.phoneMenuItem = phoneMenuItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuitemManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuitemManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. attachToParent true needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.menuitem_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuitemManualBinding bind(@NonNull View rootView) {
    // Runs before the lookup, so a root of the wrong type throws ClassCastException before a
    // missing image is detected.
    LinearLayout manualBadge = (LinearLayout) rootView;

    // The same id is used by MenuitemPhoneBinding. The lookup searches only beneath this root, so
    // the two layouts do not interfere.
    int id = R.id.phoneMenuItem;
    ImageView phoneMenuItem = ViewBindings.findChildViewById(rootView, id);
    if (phoneMenuItem == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MenuitemManualBinding((LinearLayout) rootView, manualBadge, phoneMenuItem);
  }
}
