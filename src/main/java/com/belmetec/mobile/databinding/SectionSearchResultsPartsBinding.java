/*
 * Binds the section_search_results_parts layout, whose LinearLayout root holds one required child,
 * tvTotalItems. inflate builds the tree from the layout and passes it to bind. bind looks up
 * tvTotalItems and either returns a binding that holds both views or throws with the missing ID's
 * resource name.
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

public final class SectionSearchResultsPartsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTotalItems;

  private SectionSearchResultsPartsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTotalItems) {
    this.rootView = rootView;
    this.tvTotalItems = tvTotalItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionSearchResultsPartsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionSearchResultsPartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout's own root; the view is added to
    // parent afterwards only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.section_search_results_parts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionSearchResultsPartsBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only ID this block can report is tvTotalItems, giving "Missing
    // required view with ID: " followed by its resource name.
    missingId: {
      id = R.id.tvTotalItems;
      TextView tvTotalItems = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalItems == null) {
        break missingId;
      }

      // The root is cast only after the lookup, so a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new SectionSearchResultsPartsBinding((LinearLayout) rootView, tvTotalItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
