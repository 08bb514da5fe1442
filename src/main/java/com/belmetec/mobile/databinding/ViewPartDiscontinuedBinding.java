/*
 * Binds the LinearLayout from view_part_discontinued to its two text views, tvCall and tvChat.
 * inflate produces the view, adds it to parent only on request and passes it to bind. bind
 * requires both text views and throws a NullPointerException naming the first one it does not
 * find.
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

public final class ViewPartDiscontinuedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvChat;

  private ViewPartDiscontinuedBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCall,
      @NonNull TextView tvChat) {
    this.rootView = rootView;
    this.tvCall = tvCall;
    this.tvChat = tvChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPartDiscontinuedBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the inflated root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPartDiscontinuedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_part_discontinued, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPartDiscontinuedBinding bind(@NonNull View rootView) {
    int id;
    // tvCall is checked before tvChat, so if both are missing, only tvCall appears in the message.
    missingId: {
      id = R.id.tvCall;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tvChat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      // The root is cast here rather than checked, so it must be a LinearLayout or this line
      // throws ClassCastException.
      return new ViewPartDiscontinuedBinding((LinearLayout) rootView, tvCall, tvChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
