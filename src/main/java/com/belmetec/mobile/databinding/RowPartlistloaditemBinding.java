/*
 * Binds the row_partlistloaditem layout: a LinearLayout root holding a progress bar and a text
 * view. Callers get an instance through inflate, which inflates the layout and calls bind, or call
 * bind directly on an existing root. bind checks the two children in order and throws if either is
 * absent.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class RowPartlistloaditemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set to the root itself by bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout llLoadMore;

  @NonNull
  public final ProgressBar prgLoadMore;

  @NonNull
  public final TextView txtLoadMore;

  private RowPartlistloaditemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLoadMore, @NonNull ProgressBar prgLoadMore,
      @NonNull TextView txtLoadMore) {
    this.rootView = rootView;
    this.llLoadMore = llLoadMore;
    this.prgLoadMore = prgLoadMore;
    this.txtLoadMore = txtLoadMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPartlistloaditemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPartlistloaditemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_partlistloaditem, parent, false);
    // attachToParent set to true calls addView on parent, so parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPartlistloaditemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No id lookup happens for this field; the cast throws ClassCastException if the root is not
      // a LinearLayout.
      LinearLayout llLoadMore = (LinearLayout) rootView;

      // prgLoadMore is searched first, so when both children are missing the error names
      // prgLoadMore.
      id = R.id.prgLoadMore;
      ProgressBar prgLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (prgLoadMore == null) {
        break missingId;
      }

      id = R.id.txtLoadMore;
      TextView txtLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (txtLoadMore == null) {
        break missingId;
      }

      return new RowPartlistloaditemBinding((LinearLayout) rootView, llLoadMore, prgLoadMore,
          txtLoadMore);
    }
    // Only reached after a break, with id holding the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
