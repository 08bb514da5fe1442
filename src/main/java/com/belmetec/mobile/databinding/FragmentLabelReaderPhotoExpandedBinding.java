/*
 * Binds the fragment_label_reader_photo_expanded layout, whose LinearLayout root holds a dismiss
 * icon and a TouchImageView, to typed fields. The inflate methods inflate the layout and pass it
 * to bind, which looks up both children by id and throws if either is absent.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdedex.infra.ui.view.ui.TouchImageView;
import com.belmetec.mobile.R;

public final class FragmentLabelReaderPhotoExpandedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView photoExpandedDismissIcon;

  @NonNull
  public final TouchImageView photoExpandedImageView;

  private FragmentLabelReaderPhotoExpandedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView photoExpandedDismissIcon,
      @NonNull TouchImageView photoExpandedImageView) {
    this.rootView = rootView;
    this.photoExpandedDismissIcon = photoExpandedDismissIcon;
    this.photoExpandedImageView = photoExpandedImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLabelReaderPhotoExpandedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLabelReaderPhotoExpandedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so the returned root is the layout's own
    // LinearLayout; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_label_reader_photo_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLabelReaderPhotoExpandedBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the exception after the block reports whichever of the two ids
    // was not found first.
    int id;
    missingId: {
      id = R.id.photo_expanded_dismiss_icon;
      ImageView photoExpandedDismissIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoExpandedDismissIcon == null) {
        break missingId;
      }

      id = R.id.photo_expanded_image_view;
      // The found view is cast to TouchImageView on assignment, so a plain ImageView under this id
      // fails with ClassCastException rather than at the null check.
      TouchImageView photoExpandedImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoExpandedImageView == null) {
        break missingId;
      }

      return new FragmentLabelReaderPhotoExpandedBinding((LinearLayout) rootView,
          photoExpandedDismissIcon, photoExpandedImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
