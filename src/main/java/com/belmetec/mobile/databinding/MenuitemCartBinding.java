/*
 * Binds the menuitem_cart layout: a RelativeLayout root, exposed as cartBadge, that holds a
 * counter TextView. bind casts the root first, then finds the counter by id and throws with the
 * id's resource name if it is absent. Both inflate overloads create the view and route it through
 * bind, so every instance holds a non-null counter.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class MenuitemCartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, set from the cast in bind.
   */
  @NonNull
  public final RelativeLayout cartBadge;

  @NonNull
  public final TextView counter;

  private MenuitemCartBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout cartBadge,
      @NonNull TextView counter) {
    this.rootView = rootView;
    this.cartBadge = cartBadge;
    this.counter = counter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuitemCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuitemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. attachToParent true needs a non-null parent, because
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.menuitem_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuitemCartBinding bind(@NonNull View rootView) {
    // The cast precedes the lookup, so a root of the wrong type throws ClassCastException before a
    // missing counter is detected.
    RelativeLayout cartBadge = (RelativeLayout) rootView;

    int id = R.id.counter;
    TextView counter = ViewBindings.findChildViewById(rootView, id);
    if (counter == null) {
      // Converts the id into its resource name, so the message names the missing counter view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MenuitemCartBinding((RelativeLayout) rootView, cartBadge, counter);
  }
}
