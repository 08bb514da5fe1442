/*
 * Binds the fragment_partsassistisgone layout, a LinearLayout root holding one required Button, to
 * typed fields. The inflate overloads create the root, attach it with addView only when asked, and
 * then call bind. bind looks up the button, throws a NullPointerException naming its resource if
 * it is absent, and otherwise casts the root and builds the binding.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentPartsassistisgoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChat;

  private FragmentPartsassistisgoneBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChat) {
    this.rootView = rootView;
    this.btnChat = btnChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartsassistisgoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartsassistisgoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root for bind; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_partsassistisgone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartsassistisgoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // If the button is missing, the break leaves id set to btnChat, so the message ends in
      // id/btnChat.
      id = R.id.btnChat;
      Button btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      // The root is cast only after the button was found, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new FragmentPartsassistisgoneBinding((LinearLayout) rootView, btnChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
