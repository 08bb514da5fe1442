/*
 * Binds the three views of the layout_adlet_toast layout, which is inflated straight into a
 * container the caller supplies. Here the container itself becomes the binding's root, so getRoot
 * returns the parent that was passed in, not a view created from the layout. bind then finds the
 * three ids below that container.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class LayoutAdletToastBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView chevronDown;

  @NonNull
  public final ImageView manufacturerLogo;

  @NonNull
  public final TextView pdpAdletTextView;

  private LayoutAdletToastBinding(@NonNull View rootView, @NonNull ImageView chevronDown,
      @NonNull ImageView manufacturerLogo, @NonNull TextView pdpAdletTextView) {
    this.rootView = rootView;
    this.chevronDown = chevronDown;
    this.manufacturerLogo = manufacturerLogo;
    this.pdpAdletTextView = pdpAdletTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdletToastBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked even though the parameter is marked @NonNull, because the annotation is not enforced
    // at runtime. Without a parent, the inflated views would have nowhere to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why bind receives
    // parent as its root.
    inflater.inflate(R.layout.layout_adlet_toast, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAdletToastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.chevronDown;
      ImageView chevronDown = ViewBindings.findChildViewById(rootView, id);
      if (chevronDown == null) {
        break missingId;
      }

      id = R.id.manufacturerLogo;
      ImageView manufacturerLogo = ViewBindings.findChildViewById(rootView, id);
      if (manufacturerLogo == null) {
        break missingId;
      }

      id = R.id.pdpAdletTextView;
      TextView pdpAdletTextView = ViewBindings.findChildViewById(rootView, id);
      if (pdpAdletTextView == null) {
        break missingId;
      }

      return new LayoutAdletToastBinding(rootView, chevronDown, manufacturerLogo, pdpAdletTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
