/*
 * Binds the row_orderhistory_filter_group layout, a LinearLayout root holding one required
 * TextView. inflate creates the view tree and passes it to bind, which can also take a view
 * inflated elsewhere. bind either returns a binding holding both views or throws.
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

public final class RowOrderhistoryFilterGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOrderFilterGroup;

  private RowOrderhistoryFilterGroupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvOrderFilterGroup) {
    this.rootView = rootView;
    this.tvOrderFilterGroup = tvOrderFilterGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderhistoryFilterGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderhistoryFilterGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs. When
    // attachToParent is true the root is added to parent afterwards, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.row_orderhistory_filter_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderhistoryFilterGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvOrderFilterGroup;
      TextView tvOrderFilterGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderFilterGroup == null) {
        break missingId;
      }

      return new RowOrderhistoryFilterGroupBinding((LinearLayout) rootView, tvOrderFilterGroup);
    }
    // Reached only after a failed lookup; getResourceName turns the stored ID into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
