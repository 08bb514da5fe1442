/*
 * Binds the fragment_manmodel layout, exposing its root, a ListView and a header TextView as typed
 * fields. inflate creates the tree and passes it to bind. bind checks the two looked-up children
 * in order and either builds the binding or throws, naming the first missing id.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentManmodelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an id lookup, so it
   * never needs a missing-view check.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ListView lvManModel;

  @NonNull
  public final TextView txtHeader;

  private FragmentManmodelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMain,
      @NonNull ListView lvManModel, @NonNull TextView txtHeader) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.lvManModel = lvManModel;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManmodelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManmodelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_manmodel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManmodelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      // This cast runs before any break, so a root that is not a LinearLayout fails with
      // ClassCastException instead of the missing-view message.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.lvManModel;
      ListView lvManModel = ViewBindings.findChildViewById(rootView, id);
      if (lvManModel == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      return new FragmentManmodelBinding((LinearLayout) rootView, llMain, lvManModel, txtHeader);
    }
    // Only R.id.lvManModel or R.id.txtHeader can be named here. If both are missing, lvManModel is
    // reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
