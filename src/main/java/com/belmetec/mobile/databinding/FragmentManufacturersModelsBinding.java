/*
 * Binds the fragment_manufacturers_models layout to typed fields for its root, a ListView and a
 * header TextView. inflate builds the tree without attaching it, optionally adds it to the parent,
 * then calls bind. bind checks the two children in order and throws, naming the first absent id.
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

public final class FragmentManufacturersModelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, since bind sets both from the one cast root.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ListView lvManModel;

  @NonNull
  public final TextView txtHeader;

  private FragmentManufacturersModelsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMain, @NonNull ListView lvManModel, @NonNull TextView txtHeader) {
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
  public static FragmentManufacturersModelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManufacturersModelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false returns the layout's own root yet still gives it
    // layout params from parent. The actual attach is done by the addView below.
    View root = inflater.inflate(R.layout.fragment_manufacturers_models, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManufacturersModelsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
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

      return new FragmentManufacturersModelsBinding((LinearLayout) rootView, llMain, lvManModel,
          txtHeader);
    }
    // At this point id can only hold R.id.lvManModel or R.id.txtHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
