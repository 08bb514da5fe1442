/*
 * Binds the menuitem_chat layout: a RelativeLayout root, exposed as chatBadge, that holds a
 * chatCounter TextView. bind casts the root first, then finds the counter by chat_counter and
 * throws with that id's resource name if it is absent. Both inflate overloads create the view and
 * route it through bind, so every instance holds both views.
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

public final class MenuitemChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, set from the cast in bind.
   */
  @NonNull
  public final RelativeLayout chatBadge;

  @NonNull
  public final TextView chatCounter;

  private MenuitemChatBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout chatBadge,
      @NonNull TextView chatCounter) {
    this.rootView = rootView;
    this.chatBadge = chatBadge;
    this.chatCounter = chatCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuitemChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuitemChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. A true attachToParent requires a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.menuitem_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuitemChatBinding bind(@NonNull View rootView) {
    // The cast precedes the lookup, so a root of the wrong type throws ClassCastException before a
    // missing counter is detected.
    RelativeLayout chatBadge = (RelativeLayout) rootView;

    int id = R.id.chat_counter;
    TextView chatCounter = ViewBindings.findChildViewById(rootView, id);
    if (chatCounter == null) {
      // Converts the id into its resource name, so the failure names chat_counter rather than a
      // bare number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MenuitemChatBinding((RelativeLayout) rootView, chatBadge, chatCounter);
  }
}
