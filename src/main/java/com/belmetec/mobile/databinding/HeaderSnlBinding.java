/*
 * Holds typed references to the header_snl layout, whose ConstraintLayout root contains an image
 * and a text view. inflate builds the tree and passes it to bind, which looks up the two children
 * by ID and returns a binding only if both exist. The root is kept both as rootView and as
 * snlHeader.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class HeaderSnlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMagnifySnl;

  /**
   * Same object as the one getRoot returns. bind never searches for it by ID.
   */
  @NonNull
  public final ConstraintLayout snlHeader;

  @NonNull
  public final TextView snlTextHeader;

  private HeaderSnlBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMagnifySnl,
      @NonNull ConstraintLayout snlHeader, @NonNull TextView snlTextHeader) {
    this.rootView = rootView;
    this.ivMagnifySnl = ivMagnifySnl;
    this.snlHeader = snlHeader;
    this.snlTextHeader = snlTextHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderSnlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderSnlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, and attached only through addView below. That call requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.header_snl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderSnlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If ivMagnify_snl is missing, id still holds its ID at the break, the header text is never
    // looked up, and the exception names the image.
    missingId: {
      id = R.id.ivMagnify_snl;
      ImageView ivMagnifySnl = ViewBindings.findChildViewById(rootView, id);
      if (ivMagnifySnl == null) {
        break missingId;
      }

      // The root is cast between the two lookups. A non-ConstraintLayout root that contains the
      // image passes the first check and then fails here with ClassCastException.
      ConstraintLayout snlHeader = (ConstraintLayout) rootView;

      id = R.id.snl_text_header;
      TextView snlTextHeader = ViewBindings.findChildViewById(rootView, id);
      if (snlTextHeader == null) {
        break missingId;
      }

      return new HeaderSnlBinding((ConstraintLayout) rootView, ivMagnifySnl, snlHeader,
          snlTextHeader);
    }
    // Converts the int ID stored at the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
