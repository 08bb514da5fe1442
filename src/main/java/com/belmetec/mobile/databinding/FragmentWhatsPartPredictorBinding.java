/*
 * Binds the part-predictor intro layout, whose root is a ConstraintLayout holding a button, a
 * gradient image, a tab strip, a header text and a ViewPager2. inflate builds the tree and passes
 * it to bind. bind requires all five children and otherwise throws with the missing id's resource
 * name. The fields are final, so each instance reflects exactly one inflated tree.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.belmetec.mobile.R;

/**
 * Unlike the LinearLayout-rooted bindings here, getRoot returns a ConstraintLayout, so callers get
 * that type without casting.
 */
public final class FragmentWhatsPartPredictorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonGetStarted;

  @NonNull
  public final ImageView imgViewWhatsPartPredictorBottomGradient;

  @NonNull
  public final TabLayout tabLayoutPartPredictor;

  @NonNull
  public final TextView txtViewPartPredictorHeader;

  @NonNull
  public final ViewPager2 viewPager2PartPredictor;

  /**
   * Private, so construction goes only through bind, after every view has been checked.
   */
  private FragmentWhatsPartPredictorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonGetStarted,
      @NonNull ImageView imgViewWhatsPartPredictorBottomGradient,
      @NonNull TabLayout tabLayoutPartPredictor, @NonNull TextView txtViewPartPredictorHeader,
      @NonNull ViewPager2 viewPager2PartPredictor) {
    this.rootView = rootView;
    this.buttonGetStarted = buttonGetStarted;
    this.imgViewWhatsPartPredictorBottomGradient = imgViewWhatsPartPredictorBottomGradient;
    this.tabLayoutPartPredictor = tabLayoutPartPredictor;
    this.txtViewPartPredictorHeader = txtViewPartPredictorHeader;
    this.viewPager2PartPredictor = viewPager2PartPredictor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhatsPartPredictorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhatsPartPredictorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is consulted only for layout params, because attaching is always deferred to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.fragment_whats_part_predictor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhatsPartPredictorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // Field names are camel case while the resource ids keep their own spelling. The lookup uses
      // the id exactly as declared in the layout.
      id = R.id.button_GetStarted;
      AppCompatButton buttonGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (buttonGetStarted == null) {
        break missingId;
      }

      id = R.id.imgView_whats_part_predictor_bottomGradient;
      ImageView imgViewWhatsPartPredictorBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (imgViewWhatsPartPredictorBottomGradient == null) {
        break missingId;
      }

      id = R.id.tabLayout_part_predictor;
      // TabLayout comes from the Material components library. The view with this id must be of
      // that class, or the assignment throws a ClassCastException.
      TabLayout tabLayoutPartPredictor = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutPartPredictor == null) {
        break missingId;
      }

      id = R.id.txtView_part_predictor_header;
      TextView txtViewPartPredictorHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtViewPartPredictorHeader == null) {
        break missingId;
      }

      id = R.id.viewPager2_part_predictor;
      // This is the last required child. Only if it is also present does control reach the
      // constructor call.
      ViewPager2 viewPager2PartPredictor = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2PartPredictor == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new FragmentWhatsPartPredictorBinding((ConstraintLayout) rootView, buttonGetStarted,
          imgViewWhatsPartPredictorBottomGradient, tabLayoutPartPredictor,
          txtViewPartPredictorHeader, viewPager2PartPredictor);
    }
    // Reached only after a break, with id left at the failed lookup. For example, a missing tab
    // strip leaves id at R.id.tabLayout_part_predictor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
