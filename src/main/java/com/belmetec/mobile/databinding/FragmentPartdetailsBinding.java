/*
 * Wraps one inflated part-details screen and hands out typed, non-null references to its child
 * views, so callers do not repeat id lookups. Callers either call inflate, which builds the layout
 * from R.layout.fragment_partdetails and then calls bind, or call bind directly on a root they
 * already have. bind finds every required child by id in a fixed order and passes them all to the
 * private constructor, which fills the final fields once. Because the constructor is reached only
 * after every lookup succeeds, a binding either holds all of its views or is never created.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.fragments.AdletToastView;
import com.belmetec.mobile.framework.widget.HorizontalNumberPicker;
import com.belmetec.mobile.framework.widget.OffersLayout;

/**
 * Implements ViewBinding, so any code that accepts a ViewBinding can get the root through getRoot
 * without knowing this concrete type.
 */
public final class FragmentPartdetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object passed to bind, cast to
   * LinearLayout, not a copy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addToMyPartsButtonLayout;

  @NonNull
  public final ImageView addToMyPartsPlusImageview;

  @NonNull
  public final TextView addToMyPartsTextview;

  @NonNull
  public final LinearLayout addedToMyPartsLayout;

  /**
   * A custom view type; its lookup in bind casts the found view to this class, so the id must
   * belong to an AdletToastView in the layout.
   */
  @NonNull
  public final AdletToastView adletToastView;

  @NonNull
  public final ImageView alreadyAddedToMyPartsCheckImageview;

  @NonNull
  public final TextView alreadyAddedToMyPartsTextview;

  @NonNull
  public final AppCompatButton btnAddToCart;

  @NonNull
  public final TextView findRelatedProductsText;

  @NonNull
  public final ImageView imageOutOfStockView;

  @NonNull
  public final ImageView imgAlwaysAvailable;

  @NonNull
  public final ImageView imgSharePart;

  @NonNull
  public final ImageView imgThumbnail;

  @NonNull
  public final ImageView ivPartSpin;

  @NonNull
  public final RelativeLayout layoutOutOfStockView;

  /**
   * Held only as a reference; nothing in this class reads or sets its value, so any quantity logic
   * belongs to the caller.
   */
  @NonNull
  public final HorizontalNumberPicker nbrQuantity;

  @NonNull
  public final LinearLayout partDetailsLowerLayout;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final ConstraintLayout pdpErrorLayout;

  @NonNull
  public final TextView pdpErrorText1;

  @NonNull
  public final FrameLayout pdpFrame;

  /**
   * A Guideline is a View that ConstraintLayout uses only for positioning, yet bind still requires
   * it like any other child.
   */
  @NonNull
  public final Guideline pdpObsoleteGuidelineHorizontalInCenter;

  @NonNull
  public final LinearLayout pdpObsoleteLayout;

  @NonNull
  public final TextView pdpObsoletePartNumberText;

  @NonNull
  public final TextView pdpObsoleteReplacedByPartNumberText;

  @NonNull
  public final TextView pdpObsoleteSeparatorText;

  @NonNull
  public final TextView pdpObsoleteStatusText;

  /**
   * Another custom type, found and cast the same way as the other children.
   */
  @NonNull
  public final OffersLayout pdpOffersLayout;

  @NonNull
  public final ConstraintLayout recommendationLayout;

  @NonNull
  public final TextView recommendedLabel;

  /**
   * The binding sets no adapter or layout manager on this list; the caller must attach both before
   * items can appear.
   */
  @NonNull
  public final RecyclerView recyclerRecommendations;

  @NonNull
  public final TextView textOutOfStockView;

  @NonNull
  public final LinearLayout trCartControl;

  @NonNull
  public final TextView txtAlwaysAvailable;

  @NonNull
  public final TextView txtPartNumberTitle;

  @NonNull
  public final TextView txtPartTitle;

  @NonNull
  public final TextView txtReplacesPart;

  @NonNull
  public final LinearLayout txtViewPartSpin;

  /**
   * Private, so bind is the only way to build an instance; its argument order must match the call
   * in bind exactly, because many parameters share a type and a swap would still compile.
   */
  private FragmentPartdetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addToMyPartsButtonLayout, @NonNull ImageView addToMyPartsPlusImageview,
      @NonNull TextView addToMyPartsTextview, @NonNull LinearLayout addedToMyPartsLayout,
      @NonNull AdletToastView adletToastView,
      @NonNull ImageView alreadyAddedToMyPartsCheckImageview,
      @NonNull TextView alreadyAddedToMyPartsTextview, @NonNull AppCompatButton btnAddToCart,
      @NonNull TextView findRelatedProductsText, @NonNull ImageView imageOutOfStockView,
      @NonNull ImageView imgAlwaysAvailable, @NonNull ImageView imgSharePart,
      @NonNull ImageView imgThumbnail, @NonNull ImageView ivPartSpin,
      @NonNull RelativeLayout layoutOutOfStockView, @NonNull HorizontalNumberPicker nbrQuantity,
      @NonNull LinearLayout partDetailsLowerLayout, @NonNull ProgressBar pbDownload,
      @NonNull ConstraintLayout pdpErrorLayout, @NonNull TextView pdpErrorText1,
      @NonNull FrameLayout pdpFrame,
      @NonNull Guideline pdpObsoleteGuidelineHorizontalInCenter,
      @NonNull LinearLayout pdpObsoleteLayout, @NonNull TextView pdpObsoletePartNumberText,
      @NonNull TextView pdpObsoleteReplacedByPartNumberText,
      @NonNull TextView pdpObsoleteSeparatorText, @NonNull TextView pdpObsoleteStatusText,
      @NonNull OffersLayout pdpOffersLayout, @NonNull ConstraintLayout recommendationLayout,
      @NonNull TextView recommendedLabel, @NonNull RecyclerView recyclerRecommendations,
      @NonNull TextView textOutOfStockView, @NonNull LinearLayout trCartControl,
      @NonNull TextView txtAlwaysAvailable, @NonNull TextView txtPartNumberTitle,
      @NonNull TextView txtPartTitle, @NonNull TextView txtReplacesPart,
      @NonNull LinearLayout txtViewPartSpin) {
    // Plain reference assignments with no checks; all validation has already happened in bind.
    this.rootView = rootView;
    this.addToMyPartsButtonLayout = addToMyPartsButtonLayout;
    this.addToMyPartsPlusImageview = addToMyPartsPlusImageview;
    this.addToMyPartsTextview = addToMyPartsTextview;
    this.addedToMyPartsLayout = addedToMyPartsLayout;
    this.adletToastView = adletToastView;
    this.alreadyAddedToMyPartsCheckImageview = alreadyAddedToMyPartsCheckImageview;
    this.alreadyAddedToMyPartsTextview = alreadyAddedToMyPartsTextview;
    this.btnAddToCart = btnAddToCart;
    this.findRelatedProductsText = findRelatedProductsText;
    this.imageOutOfStockView = imageOutOfStockView;
    this.imgAlwaysAvailable = imgAlwaysAvailable;
    this.imgSharePart = imgSharePart;
    this.imgThumbnail = imgThumbnail;
    this.ivPartSpin = ivPartSpin;
    this.layoutOutOfStockView = layoutOutOfStockView;
    this.nbrQuantity = nbrQuantity;
    this.partDetailsLowerLayout = partDetailsLowerLayout;
    this.pbDownload = pbDownload;
    this.pdpErrorLayout = pdpErrorLayout;
    this.pdpErrorText1 = pdpErrorText1;
    this.pdpFrame = pdpFrame;
    this.pdpObsoleteGuidelineHorizontalInCenter = pdpObsoleteGuidelineHorizontalInCenter;
    this.pdpObsoleteLayout = pdpObsoleteLayout;
    this.pdpObsoletePartNumberText = pdpObsoletePartNumberText;
    this.pdpObsoleteReplacedByPartNumberText = pdpObsoleteReplacedByPartNumberText;
    this.pdpObsoleteSeparatorText = pdpObsoleteSeparatorText;
    this.pdpObsoleteStatusText = pdpObsoleteStatusText;
    this.pdpOffersLayout = pdpOffersLayout;
    this.recommendationLayout = recommendationLayout;
    this.recommendedLabel = recommendedLabel;
    this.recyclerRecommendations = recyclerRecommendations;
    this.textOutOfStockView = textOutOfStockView;
    this.trCartControl = trCartControl;
    this.txtAlwaysAvailable = txtAlwaysAvailable;
    this.txtPartNumberTitle = txtPartNumberTitle;
    this.txtPartTitle = txtPartTitle;
    this.txtReplacesPart = txtReplacesPart;
    this.txtViewPartSpin = txtViewPartSpin;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers get the concrete
   * root type without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment; the root then gets no layout params
   * from a parent.
   */
  @NonNull
  public static FragmentPartdetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentPartdetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater read layout params from the parent without
    // attaching the view. That way the call returns the layout's own root rather than the parent,
    // and bind receives the right view.
    View root = inflater.inflate(R.layout.fragment_partdetails, parent, false);
    // Attaching is a separate step after inflation, so both code paths hand the same inflated root
    // to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks any required child, bind throws here, and the freshly attached view
    // stays in parent.
    return bind(root);
  }

  /**
   * Works on a view that is already inflated; rootView must be a LinearLayout, or the cast before
   * the constructor call throws ClassCastException.
   */
  @NonNull
  public static FragmentPartdetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the lookup.
    int id;
    // A labeled block: any failed lookup breaks out to the error path after the block. Only a full
    // pass reaches the return inside it. Java keeps label names apart from variables, so the
    // String of the same name further down does not clash with this label.
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id that failed. For
      // example, if both btnAddToCart and pdpFrame were absent, the lookup would stop at
      // btnAddToCart first and the error would name that one.
      id = R.id.add_to_my_parts_button_layout;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no child has the id.
      LinearLayout addToMyPartsButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (addToMyPartsButtonLayout == null) {
        break missingId;
      }

      id = R.id.add_to_my_parts_plus_imageview;
      ImageView addToMyPartsPlusImageview = ViewBindings.findChildViewById(rootView, id);
      if (addToMyPartsPlusImageview == null) {
        break missingId;
      }

      id = R.id.add_to_my_parts_textview;
      TextView addToMyPartsTextview = ViewBindings.findChildViewById(rootView, id);
      if (addToMyPartsTextview == null) {
        break missingId;
      }

      id = R.id.added_to_my_parts_layout;
      LinearLayout addedToMyPartsLayout = ViewBindings.findChildViewById(rootView, id);
      if (addedToMyPartsLayout == null) {
        break missingId;
      }

      id = R.id.adletToastView;
      // The generic lookup result is cast to the declared type when it is assigned; a view with
      // this id but of another class gives ClassCastException, not the missing-view error below.
      AdletToastView adletToastView = ViewBindings.findChildViewById(rootView, id);
      if (adletToastView == null) {
        break missingId;
      }

      id = R.id.already_added_to_my_parts_check_imageview;
      ImageView alreadyAddedToMyPartsCheckImageview = ViewBindings.findChildViewById(rootView, id);
      if (alreadyAddedToMyPartsCheckImageview == null) {
        break missingId;
      }

      id = R.id.already_added_to_my_parts_textview;
      TextView alreadyAddedToMyPartsTextview = ViewBindings.findChildViewById(rootView, id);
      if (alreadyAddedToMyPartsTextview == null) {
        break missingId;
      }

      id = R.id.btnAddToCart;
      // Declared as AppCompatButton, so a plain Button under this id in the layout would fail the
      // cast.
      AppCompatButton btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.findRelatedProductsText;
      TextView findRelatedProductsText = ViewBindings.findChildViewById(rootView, id);
      if (findRelatedProductsText == null) {
        break missingId;
      }

      id = R.id.image_out_of_stock_view;
      ImageView imageOutOfStockView = ViewBindings.findChildViewById(rootView, id);
      if (imageOutOfStockView == null) {
        break missingId;
      }

      id = R.id.imgAlwaysAvailable;
      ImageView imgAlwaysAvailable = ViewBindings.findChildViewById(rootView, id);
      if (imgAlwaysAvailable == null) {
        break missingId;
      }

      id = R.id.imgSharePart;
      ImageView imgSharePart = ViewBindings.findChildViewById(rootView, id);
      if (imgSharePart == null) {
        break missingId;
      }

      id = R.id.imgThumbnail;
      ImageView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      id = R.id.ivPartSpin;
      ImageView ivPartSpin = ViewBindings.findChildViewById(rootView, id);
      if (ivPartSpin == null) {
        break missingId;
      }

      id = R.id.layout_out_of_stock_view;
      RelativeLayout layoutOutOfStockView = ViewBindings.findChildViewById(rootView, id);
      if (layoutOutOfStockView == null) {
        break missingId;
      }

      id = R.id.nbrQuantity;
      // Another custom type; the same cast rule applies, so the layout must declare a
      // HorizontalNumberPicker under this id.
      HorizontalNumberPicker nbrQuantity = ViewBindings.findChildViewById(rootView, id);
      if (nbrQuantity == null) {
        break missingId;
      }

      id = R.id.partDetailsLowerLayout;
      LinearLayout partDetailsLowerLayout = ViewBindings.findChildViewById(rootView, id);
      if (partDetailsLowerLayout == null) {
        break missingId;
      }

      id = R.id.pbDownload;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.pdpErrorLayout;
      ConstraintLayout pdpErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (pdpErrorLayout == null) {
        break missingId;
      }

      id = R.id.pdpErrorText1;
      TextView pdpErrorText1 = ViewBindings.findChildViewById(rootView, id);
      if (pdpErrorText1 == null) {
        break missingId;
      }

      id = R.id.pdpFrame;
      FrameLayout pdpFrame = ViewBindings.findChildViewById(rootView, id);
      if (pdpFrame == null) {
        break missingId;
      }

      id = R.id.pdp_obsolete_guideline_horizontal_in_center;
      // Checked for null like the visible views even though it only guides layout; removing it
      // from the layout would make bind throw.
      Guideline pdpObsoleteGuidelineHorizontalInCenter = ViewBindings.findChildViewById(rootView, id);
      if (pdpObsoleteGuidelineHorizontalInCenter == null) {
        break missingId;
      }

      id = R.id.pdp_obsolete_layout;
      LinearLayout pdpObsoleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (pdpObsoleteLayout == null) {
        break missingId;
      }

      id = R.id.pdp_obsolete_part_number_text;
      TextView pdpObsoletePartNumberText = ViewBindings.findChildViewById(rootView, id);
      if (pdpObsoletePartNumberText == null) {
        break missingId;
      }

      id = R.id.pdp_obsolete_replaced_by_part_number_text;
      TextView pdpObsoleteReplacedByPartNumberText = ViewBindings.findChildViewById(rootView, id);
      if (pdpObsoleteReplacedByPartNumberText == null) {
        break missingId;
      }

      id = R.id.pdp_obsolete_separator_text;
      TextView pdpObsoleteSeparatorText = ViewBindings.findChildViewById(rootView, id);
      if (pdpObsoleteSeparatorText == null) {
        break missingId;
      }

      id = R.id.pdp_obsolete_status_text;
      TextView pdpObsoleteStatusText = ViewBindings.findChildViewById(rootView, id);
      if (pdpObsoleteStatusText == null) {
        break missingId;
      }

      id = R.id.pdp_offers_layout;
      // Last custom type in the sequence; the order of checks here only decides which id the error
      // names when several are missing.
      OffersLayout pdpOffersLayout = ViewBindings.findChildViewById(rootView, id);
      if (pdpOffersLayout == null) {
        break missingId;
      }

      id = R.id.recommendationLayout;
      ConstraintLayout recommendationLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendationLayout == null) {
        break missingId;
      }

      id = R.id.recommendedLabel;
      TextView recommendedLabel = ViewBindings.findChildViewById(rootView, id);
      if (recommendedLabel == null) {
        break missingId;
      }

      id = R.id.recyclerRecommendations;
      // Found like the rest; no adapter is attached at this point.
      RecyclerView recyclerRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRecommendations == null) {
        break missingId;
      }

      id = R.id.text_out_of_stock_view;
      TextView textOutOfStockView = ViewBindings.findChildViewById(rootView, id);
      if (textOutOfStockView == null) {
        break missingId;
      }

      id = R.id.trCartControl;
      LinearLayout trCartControl = ViewBindings.findChildViewById(rootView, id);
      if (trCartControl == null) {
        break missingId;
      }

      id = R.id.txtAlwaysAvailable;
      TextView txtAlwaysAvailable = ViewBindings.findChildViewById(rootView, id);
      if (txtAlwaysAvailable == null) {
        break missingId;
      }

      id = R.id.txtPartNumberTitle;
      TextView txtPartNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPartNumberTitle == null) {
        break missingId;
      }

      id = R.id.txtPartTitle;
      TextView txtPartTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPartTitle == null) {
        break missingId;
      }

      id = R.id.txtReplacesPart;
      TextView txtReplacesPart = ViewBindings.findChildViewById(rootView, id);
      if (txtReplacesPart == null) {
        break missingId;
      }

      id = R.id.txtViewPartSpin;
      LinearLayout txtViewPartSpin = ViewBindings.findChildViewById(rootView, id);
      if (txtViewPartSpin == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so no argument can be null. The root cast
      // is the last check that can still fail.
      return new FragmentPartdetailsBinding((LinearLayout) rootView, addToMyPartsButtonLayout,
          addToMyPartsPlusImageview, addToMyPartsTextview, addedToMyPartsLayout, adletToastView,
          alreadyAddedToMyPartsCheckImageview, alreadyAddedToMyPartsTextview, btnAddToCart,
          findRelatedProductsText, imageOutOfStockView, imgAlwaysAvailable, imgSharePart,
          imgThumbnail, ivPartSpin, layoutOutOfStockView, nbrQuantity, partDetailsLowerLayout,
          pbDownload, pdpErrorLayout, pdpErrorText1, pdpFrame, pdpObsoleteGuidelineHorizontalInCenter,
          pdpObsoleteLayout, pdpObsoletePartNumberText, pdpObsoleteReplacedByPartNumberText,
          pdpObsoleteSeparatorText, pdpObsoleteStatusText, pdpOffersLayout, recommendationLayout,
          recommendedLabel, recyclerRecommendations, textOutOfStockView, trCartControl,
          txtAlwaysAvailable, txtPartNumberTitle, txtPartTitle, txtReplacesPart, txtViewPartSpin);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the
    // message. It throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that does not match what this class expects, naming the first missing view
    // found in the lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
