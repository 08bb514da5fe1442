/*
 * Binds a one-line search row for manuals or models: inflate builds row_searchmanualsmodels and
 * bind finds its single text view, txtName, returning it with the RelativeLayout root. Instances
 * come only from bind, so txtName is set on every returned binding.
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

public final class RowSearchmanualsmodelsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtName;

  private RowSearchmanualsmodelsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSearchmanualsmodelsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root's own layout parameters from the XML are not applied until a caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchmanualsmodelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; attaching is done by hand below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_searchmanualsmodels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchmanualsmodelsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    // With one lookup, a break always means txtName was absent, and the message carries its
    // resource name.
    missingId: {
      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new RowSearchmanualsmodelsBinding((RelativeLayout) rootView, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
