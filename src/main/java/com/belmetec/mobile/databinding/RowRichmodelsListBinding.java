/*
 * Keeps direct references to the five child views of the row_richmodels_list layout: two images
 * and three text views under a LinearLayout root. inflate inflates the layout and passes the root
 * to bind, and bind can also be used on a tree that is already inflated. bind finds each child by
 * id in a fixed order and throws at the first one missing, so a returned binding has no null
 * fields.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class RowRichmodelsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivModel;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind after all five lookups have succeeded.
   */
  private RowRichmodelsListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivModel, @NonNull TextView tvDescription, @NonNull TextView tvModel,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivModel = ivModel;
    this.tvDescription = tvDescription;
    this.tvModel = tvModel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRichmodelsListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the row unattached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRichmodelsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent shape the layout parameters
    // while the inflater still returns the row's own root.
    View root = inflater.inflate(R.layout.row_richmodels_list, parent, false);
    if (attachToParent) {
      // Calls addView on parent, so attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRichmodelsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each search so that a break leaves it naming the view that failed.
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivModel;
      ImageView ivModel = ViewBindings.findChildViewById(rootView, id);
      if (ivModel == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      // For example, if both images exist but tvDescription does not, the lookups for tvModel and
      // tvTitle are skipped and the error names tvDescription.
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvModel;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's top-level view is not a
      // LinearLayout.
      return new RowRichmodelsListBinding((LinearLayout) rootView, ivArrow, ivModel, tvDescription,
          tvModel, tvTitle);
    }
    // Reached only through a break; the resource name of the failed id forms the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
