/*
 * Binds the row_diagram_parts_summary layout: a LinearLayout root with two required TextViews,
 * txtPartTitle and txtBelmetecNumberValue. inflate builds the tree and passes it to bind. bind
 * looks up each view in turn and either wraps all three in a holder or throws, naming the first
 * absent id.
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

public final class RowDiagramPartsSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtPartTitle;

  @NonNull
  public final TextView txtBelmetecNumberValue;

  private RowDiagramPartsSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtPartTitle, @NonNull TextView txtBelmetecNumberValue) {
    this.rootView = rootView;
    this.txtPartTitle = txtPartTitle;
    this.txtBelmetecNumberValue = txtBelmetecNumberValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDiagramPartsSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDiagramPartsSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so bind always receives the layout's own root.
    // parent, when given, only supplies layout params, and it must be non-null if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.row_diagram_parts_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDiagramPartsSummaryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in field order, and only the first missing view is reported. For example, if
    // both views are absent, the break happens at txtPartTitle and txtBelmetecNumberValue is never
    // searched.
    missingId: {
      id = R.id.txtPartTitle;
      TextView txtPartTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPartTitle == null) {
        break missingId;
      }

      id = R.id.txtBelmetecNumberValue;
      TextView txtBelmetecNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (txtBelmetecNumberValue == null) {
        break missingId;
      }

      // Casting requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new RowDiagramPartsSummaryBinding((LinearLayout) rootView, txtPartTitle,
          txtBelmetecNumberValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
