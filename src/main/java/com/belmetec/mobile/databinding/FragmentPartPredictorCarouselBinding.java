/*
 * Binds the fragment_part_predictor_carousel layout, whose ConstraintLayout root doubles as
 * constraintLayoutPpCarousel, to one required ImageView. inflate creates the view tree and hands
 * it to bind. bind casts the root, looks up the image by id and builds the binding through the
 * private constructor. When the image is absent, bind throws a NullPointerException naming its id
 * instead.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentPartPredictorCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as rootView, taken from the cast in bind rather than from
   * a lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutPpCarousel;

  @NonNull
  public final ImageView imgViewPpCarousel;

  private FragmentPartPredictorCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutPpCarousel,
      @NonNull ImageView imgViewPpCarousel) {
    this.rootView = rootView;
    this.constraintLayoutPpCarousel = constraintLayoutPpCarousel;
    this.imgViewPpCarousel = imgViewPpCarousel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartPredictorCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params generated
    // for a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartPredictorCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_part_predictor_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartPredictorCarouselBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup if the inflated root is not a
      // ConstraintLayout.
      ConstraintLayout constraintLayoutPpCarousel = (ConstraintLayout) rootView;

      id = R.id.imgView_pp_carousel;
      // Returns null rather than throwing when no view with this id sits below rootView, and the
      // check below turns that null into the break.
      ImageView imgViewPpCarousel = ViewBindings.findChildViewById(rootView, id);
      if (imgViewPpCarousel == null) {
        break missingId;
      }

      return new FragmentPartPredictorCarouselBinding((ConstraintLayout) rootView,
          constraintLayoutPpCarousel, imgViewPpCarousel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
