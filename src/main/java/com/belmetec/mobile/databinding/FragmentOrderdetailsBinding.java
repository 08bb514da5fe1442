/*
 * Binds the fragment_orderdetails layout, whose root is itself the parts list, so no child lookup
 * is needed and bind only casts the root.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belmetec.mobile.R;

public final class FragmentOrderdetailsBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView lvOrderDetailsParts;

  private FragmentOrderdetailsBinding(@NonNull ListView rootView,
      @NonNull ListView lvOrderDetailsParts) {
    this.rootView = rootView;
    this.lvOrderDetailsParts = lvOrderDetailsParts;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderdetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderdetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_orderdetails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderdetailsBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not checked at run time, so this test turns a null root into a
    // NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same ListView object fills both rootView and lvOrderDetailsParts; a root of another type
    // throws ClassCastException.
    ListView lvOrderDetailsParts = (ListView) rootView;

    return new FragmentOrderdetailsBinding((ListView) rootView, lvOrderDetailsParts);
  }
}
