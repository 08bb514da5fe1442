/*
 * Binds the menuitem_logstatus layout: a LinearLayout root, exposed as logstatusBadge, that holds
 * a logStatusMenuItem TextView. bind looks up the text view first and casts the root afterwards,
 * so a missing child is reported by name before the root type is checked. Both inflate overloads
 * end in bind, and getRoot() and logstatusBadge return the same object.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class MenuitemLogstatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id under the root, so it is a child of logstatusBadge and not the badge itself.
   */
  @NonNull
  public final TextView logStatusMenuItem;

  @NonNull
  public final LinearLayout logstatusBadge;

  private MenuitemLogstatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView logStatusMenuItem, @NonNull LinearLayout logstatusBadge) {
    this.rootView = rootView;
    this.logStatusMenuItem = logStatusMenuItem;
    this.logstatusBadge = logstatusBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuitemLogstatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuitemLogstatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. attachToParent true requires a non-null parent,
    // because the root is added below.
    View root = inflater.inflate(R.layout.menuitem_logstatus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuitemLogstatusBinding bind(@NonNull View rootView) {
    // The only required child. A missing one throws NullPointerException with the id's resource
    // name in the message.
    int id = R.id.logStatusMenuItem;
    TextView logStatusMenuItem = ViewBindings.findChildViewById(rootView, id);
    if (logStatusMenuItem == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Same object as rootView. Throws ClassCastException if the layout root is not a LinearLayout.
    LinearLayout logstatusBadge = (LinearLayout) rootView;

    return new MenuitemLogstatusBinding((LinearLayout) rootView, logStatusMenuItem, logstatusBadge);
  }
}
