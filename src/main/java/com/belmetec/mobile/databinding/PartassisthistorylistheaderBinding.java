/*
 * Binds the partassisthistorylistheader layout, a single TextView that is both the root and
 * listHeaderTitle. With no child views to find, bind makes no id lookups and cannot fail with a
 * missing-view error. It only checks for null and casts.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belmetec.mobile.R;

public final class PartassisthistorylistheaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView listHeaderTitle;

  private PartassisthistorylistheaderBinding(@NonNull TextView rootView,
      @NonNull TextView listHeaderTitle) {
    this.rootView = rootView;
    this.listHeaderTitle = listHeaderTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PartassisthistorylistheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartassisthistorylistheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partassisthistorylistheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartassisthistorylistheaderBinding bind(@NonNull View rootView) {
    // Enforces the non-null contract at run time, so a null root fails here with the message
    // rootView instead of producing a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    TextView listHeaderTitle = (TextView) rootView;

    return new PartassisthistorylistheaderBinding((TextView) rootView, listHeaderTitle);
  }
}
