/*
 * Binds a search result row: inflate builds row_searchresults and bind finds the icon, the label
 * and two text lines by ID, returning them with the root. The root itself fills contentRoot, so
 * that field needs no lookup and cannot be missing. Instances come only from bind, and a missing
 * child ID ends in an exception that names the first one absent.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class RowSearchresultsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as the root returned by getRoot, set by casting rootView rather than by an ID
   * lookup.
   */
  @NonNull
  public final RelativeLayout contentRoot;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView txtLabelNew;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtSubtitle;

  private RowSearchresultsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentRoot, @NonNull ImageView imgIcon,
      @NonNull TextView txtLabelNew, @NonNull TextView txtName, @NonNull TextView txtSubtitle) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.imgIcon = imgIcon;
    this.txtLabelNew = txtLabelNew;
    this.txtName = txtName;
    this.txtSubtitle = txtSubtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSearchresultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root gets no layout parameters from a container, so the caller supplies
    // them on adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchresultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent only for layout parameters; the add step below requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_searchresults, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchresultsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    RelativeLayout contentRoot = (RelativeLayout) rootView;

    int id;
    // Order is imgIcon, txtLabelNew, txtName, txtSubtitle; id keeps the one being tried, so a
    // missing txtName leaves id at R.id.txtName for the message.
    missingId: {
      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txtLabelNew;
      TextView txtLabelNew = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelNew == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSubtitle;
      TextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      // Both the first and second arguments are rootView, so rootView and contentRoot name one
      // view and changing either changes the other.
      return new RowSearchresultsBinding((RelativeLayout) rootView, contentRoot, imgIcon,
          txtLabelNew, txtName, txtSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
