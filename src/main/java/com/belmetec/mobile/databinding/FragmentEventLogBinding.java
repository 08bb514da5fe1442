/*
 * Binds the event-log layout, whose root is a ScrollView, to its single required child, the
 * LinearLayout eventLogLayout. inflate builds the tree from R.layout.fragment_event_log and
 * delegates to bind, which either returns the binding or throws a NullPointerException naming the
 * missing ID.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentEventLogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout eventLogLayout;

  private FragmentEventLogBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout eventLogLayout) {
    this.rootView = rootView;
    this.eventLogLayout = eventLogLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself, which bind then casts to
    // ScrollView.
    View root = inflater.inflate(R.layout.fragment_event_log, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventLogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.eventLogLayout;
      LinearLayout eventLogLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventLogLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ScrollView.
      return new FragmentEventLogBinding((ScrollView) rootView, eventLogLayout);
    }
    // If this line is reached, id can only be R.id.eventLogLayout, the one ID this bind checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
