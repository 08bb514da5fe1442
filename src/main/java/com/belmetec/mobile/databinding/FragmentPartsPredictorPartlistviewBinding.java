/*
 * Binds the fragment_parts_predictor_partlistview layout, whose root is a LinearLayout, to typed
 * fields: an image, a RecyclerView, three nested LinearLayouts and seven text views. The inflate
 * overloads create the root, attach it to a parent only through addView when asked, and then call
 * bind. bind looks up ten children beneath the root in a fixed order and also takes the root
 * itself by a cast part way through. The first child that cannot be found stops bind with a
 * NullPointerException naming its resource. Only a complete set of views reaches the private
 * constructor, so no public field is ever null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentPartsPredictorPartlistviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivModel;

  @NonNull
  public final RecyclerView listViewParts;

  /**
   * This is the root view itself, assigned from the same cast as rootView, so it and getRoot
   * always refer to one object.
   */
  @NonNull
  public final LinearLayout partListPrimaryView;

  @NonNull
  public final LinearLayout partsCountLayout;

  @NonNull
  public final LinearLayout predictorExplanationBanner;

  @NonNull
  public final TextView predictorSymptomBanner;

  @NonNull
  public final TextView textViewPartPredictorDisclaimer;

  @NonNull
  public final TextView tvManufacturer;

  @NonNull
  public final TextView tvModelName;

  @NonNull
  public final TextView tvModelTitle;

  @NonNull
  public final TextView txtNumParts;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private FragmentPartsPredictorPartlistviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivModel, @NonNull RecyclerView listViewParts,
      @NonNull LinearLayout partListPrimaryView, @NonNull LinearLayout partsCountLayout,
      @NonNull LinearLayout predictorExplanationBanner, @NonNull TextView predictorSymptomBanner,
      @NonNull TextView textViewPartPredictorDisclaimer, @NonNull TextView tvManufacturer,
      @NonNull TextView tvModelName, @NonNull TextView tvModelTitle, @NonNull TextView txtNumParts,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.ivModel = ivModel;
    this.listViewParts = listViewParts;
    this.partListPrimaryView = partListPrimaryView;
    this.partsCountLayout = partsCountLayout;
    this.predictorExplanationBanner = predictorExplanationBanner;
    this.predictorSymptomBanner = predictorSymptomBanner;
    this.textViewPartPredictorDisclaimer = textViewPartPredictorDisclaimer;
    this.tvManufacturer = tvManufacturer;
    this.tvModelName = tvModelName;
    this.tvModelTitle = tvModelTitle;
    this.txtNumParts = txtNumParts;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartsPredictorPartlistviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartsPredictorPartlistviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, which bind needs,
    // rather than the parent; the parent only shapes the root's layout params here.
    View root = inflater.inflate(R.layout.fragment_parts_predictor_partlistview, parent, false);
    // Attaching calls addView on the parent, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartsPredictorPartlistviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id naming the view that was not found, and the
    // lines after the block build the error message from it.
    missingId: {
      // Lookups run in the constructor's parameter order and stop at the first miss, so with
      // ivModel and txtTitle both absent only ivModel is reported.
      id = R.id.ivModel;
      ImageView ivModel = ViewBindings.findChildViewById(rootView, id);
      if (ivModel == null) {
        break missingId;
      }

      id = R.id.listViewParts;
      RecyclerView listViewParts = ViewBindings.findChildViewById(rootView, id);
      if (listViewParts == null) {
        break missingId;
      }

      // The root is cast only after ivModel and listViewParts were found; a root that is not a
      // LinearLayout but lacks ivModel therefore fails with the NullPointerException below, and
      // only with both present does it fail here with ClassCastException.
      LinearLayout partListPrimaryView = (LinearLayout) rootView;

      id = R.id.partsCountLayout;
      LinearLayout partsCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (partsCountLayout == null) {
        break missingId;
      }

      id = R.id.predictorExplanationBanner;
      LinearLayout predictorExplanationBanner = ViewBindings.findChildViewById(rootView, id);
      if (predictorExplanationBanner == null) {
        break missingId;
      }

      id = R.id.predictorSymptomBanner;
      TextView predictorSymptomBanner = ViewBindings.findChildViewById(rootView, id);
      if (predictorSymptomBanner == null) {
        break missingId;
      }

      // The resource id is in snake case unlike the field, so a failure here reports
      // id/text_view_part_predictor_disclaimer.
      id = R.id.text_view_part_predictor_disclaimer;
      TextView textViewPartPredictorDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textViewPartPredictorDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvManufacturer;
      TextView tvManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (tvManufacturer == null) {
        break missingId;
      }

      id = R.id.tvModelName;
      TextView tvModelName = ViewBindings.findChildViewById(rootView, id);
      if (tvModelName == null) {
        break missingId;
      }

      id = R.id.tvModelTitle;
      TextView tvModelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModelTitle == null) {
        break missingId;
      }

      id = R.id.txtNumParts;
      TextView txtNumParts = ViewBindings.findChildViewById(rootView, id);
      if (txtNumParts == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root is cast again here, yielding the same
      // object as partListPrimaryView.
      return new FragmentPartsPredictorPartlistviewBinding((LinearLayout) rootView, ivModel,
          listViewParts, partListPrimaryView, partsCountLayout, predictorExplanationBanner,
          predictorSymptomBanner, textViewPartPredictorDisclaimer, tvManufacturer, tvModelName,
          tvModelTitle, txtNumParts, txtTitle);
    }
    // getResourceName converts the integer id left by the failed lookup into a package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
