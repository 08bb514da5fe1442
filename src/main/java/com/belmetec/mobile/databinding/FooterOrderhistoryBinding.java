/*
 * Binds footer_orderhistory, a layout whose root is itself a single TextView, exposed as
 * btnOrderViewMore. Since there are no children to find, bind only checks for null and casts, and
 * never performs an id lookup.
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

public final class FooterOrderhistoryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView btnOrderViewMore;

  private FooterOrderhistoryBinding(@NonNull TextView rootView,
      @NonNull TextView btnOrderViewMore) {
    this.rootView = rootView;
    this.btnOrderViewMore = btnOrderViewMore;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterOrderhistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterOrderhistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_orderhistory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterOrderhistoryBinding bind(@NonNull View rootView) {
    // With no id lookups, a null root is the only failure reported here, with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // btnOrderViewMore and rootView end up as the same view; a root that is not a TextView throws
    // ClassCastException.
    TextView btnOrderViewMore = (TextView) rootView;

    return new FooterOrderhistoryBinding((TextView) rootView, btnOrderViewMore);
  }
}
