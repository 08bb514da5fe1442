/*
 * Binds the fragment_landing layout to typed fields: a RelativeLayout root whose children include
 * images, link and tile containers, text views, a SearchBarView and eleven included tiles. The
 * inflate methods create the view tree and pass it to bind. bind looks up each child by id in a
 * fixed order and stops at the first absent one with a NullPointerException naming that id. Plain
 * views are stored directly, while each included tile is found as a View and then wrapped by its
 * own binding class's bind. As a result, the landing binding holds nested bindings for those tiles
 * rather than raw views.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.widget.SearchBarView;

public final class FragmentLandingBinding implements ViewBinding {
  /**
   * Returned by getRoot as the RelativeLayout it was cast to in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivChain;

  @NonNull
  public final ImageView ivLandingBackground;

  @NonNull
  public final ImageView ivRscsLogo;

  @NonNull
  public final LinearLayout llLinks;

  @NonNull
  public final LinearLayout llTiles;

  @NonNull
  public final TextView pitTextView;

  /**
   * Each rl field is the binding of an included tile, built in bind from the view found under the
   * same id; the field type is that tile's binding class, not a View.
   */
  @NonNull
  public final TilePartsintownBinding rlLocationSelect;

  @NonNull
  public final TileMyEquipmentBinding rlMyEquipment;

  @NonNull
  public final TileMyPartsBinding rlMyParts;

  @NonNull
  public final TileNewsBannerBinding rlNewsBanner;

  @NonNull
  public final TilePartsIqBinding rlPartsIq;

  @NonNull
  public final TilePartPredictorBinding rlPartsPredictor;

  @NonNull
  public final TileQuicksearchBinding rlQuickSearch;

  @NonNull
  public final TileSerialNumberLookupBinding rlSerialNumberLookup;

  @NonNull
  public final TileBrowseCategoryBinding rlShopCategories;

  @NonNull
  public final TileBrowseManufacturerBinding rlShopManufacturers;

  @NonNull
  public final TileBrowseProductCategoryBinding rlShopProductCategories;

  @NonNull
  public final SearchBarView sbView;

  @NonNull
  public final TextView textView;

  /**
   * Private so that bind is the sole builder; it receives tile bindings that are already created,
   * not the tile views themselves.
   */
  private FragmentLandingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivChain,
      @NonNull ImageView ivLandingBackground, @NonNull ImageView ivRscsLogo,
      @NonNull LinearLayout llLinks, @NonNull LinearLayout llTiles, @NonNull TextView pitTextView,
      @NonNull TilePartsintownBinding rlLocationSelect,
      @NonNull TileMyEquipmentBinding rlMyEquipment, @NonNull TileMyPartsBinding rlMyParts,
      @NonNull TileNewsBannerBinding rlNewsBanner, @NonNull TilePartsIqBinding rlPartsIq,
      @NonNull TilePartPredictorBinding rlPartsPredictor, @NonNull TileQuicksearchBinding rlQuickSearch,
      @NonNull TileSerialNumberLookupBinding rlSerialNumberLookup,
      @NonNull TileBrowseCategoryBinding rlShopCategories,
      @NonNull TileBrowseManufacturerBinding rlShopManufacturers,
      @NonNull TileBrowseProductCategoryBinding rlShopProductCategories,
      @NonNull SearchBarView sbView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.ivChain = ivChain;
    this.ivLandingBackground = ivLandingBackground;
    this.ivRscsLogo = ivRscsLogo;
    this.llLinks = llLinks;
    this.llTiles = llTiles;
    this.pitTextView = pitTextView;
    this.rlLocationSelect = rlLocationSelect;
    this.rlMyEquipment = rlMyEquipment;
    this.rlMyParts = rlMyParts;
    this.rlNewsBanner = rlNewsBanner;
    this.rlPartsIq = rlPartsIq;
    this.rlPartsPredictor = rlPartsPredictor;
    this.rlQuickSearch = rlQuickSearch;
    this.rlSerialNumberLookup = rlSerialNumberLookup;
    this.rlShopCategories = rlShopCategories;
    this.rlShopManufacturers = rlShopManufacturers;
    this.rlShopProductCategories = rlShopProductCategories;
    this.sbView = sbView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches getRoot wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so the returned view is this layout's RelativeLayout. Attachment
    // is done by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLandingBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so a failure leaves id on the first missing view. For example,
    // if llTiles is absent, the message names llTiles even if later views are also absent.
    int id;
    // Breaking out of this labeled block skips the constructor and reaches the throw below.
    missingId: {
      id = R.id.ivChain;
      ImageView ivChain = ViewBindings.findChildViewById(rootView, id);
      if (ivChain == null) {
        break missingId;
      }

      id = R.id.ivLandingBackground;
      ImageView ivLandingBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivLandingBackground == null) {
        break missingId;
      }

      id = R.id.ivRscsLogo;
      ImageView ivRscsLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivRscsLogo == null) {
        break missingId;
      }

      id = R.id.llLinks;
      LinearLayout llLinks = ViewBindings.findChildViewById(rootView, id);
      if (llLinks == null) {
        break missingId;
      }

      id = R.id.llTiles;
      LinearLayout llTiles = ViewBindings.findChildViewById(rootView, id);
      if (llTiles == null) {
        break missingId;
      }

      id = R.id.pit_textView;
      TextView pitTextView = ViewBindings.findChildViewById(rootView, id);
      if (pitTextView == null) {
        break missingId;
      }

      id = R.id.rlLocationSelect;
      // The tile is looked up as a plain View because it is handed to the tile binding's bind
      // rather than stored itself.
      View rlLocationSelect = ViewBindings.findChildViewById(rootView, id);
      if (rlLocationSelect == null) {
        break missingId;
      }
      // Each tile binding is created right after its view is found. So when a later lookup fails,
      // earlier tiles are already bound, and those local bindings are simply discarded with the
      // exception.
      TilePartsintownBinding binding_rlLocationSelect = TilePartsintownBinding.bind(rlLocationSelect);

      id = R.id.rlMyEquipment;
      View rlMyEquipment = ViewBindings.findChildViewById(rootView, id);
      if (rlMyEquipment == null) {
        break missingId;
      }
      TileMyEquipmentBinding binding_rlMyEquipment = TileMyEquipmentBinding.bind(rlMyEquipment);

      id = R.id.rlMyParts;
      View rlMyParts = ViewBindings.findChildViewById(rootView, id);
      if (rlMyParts == null) {
        break missingId;
      }
      TileMyPartsBinding binding_rlMyParts = TileMyPartsBinding.bind(rlMyParts);

      id = R.id.rlNewsBanner;
      View rlNewsBanner = ViewBindings.findChildViewById(rootView, id);
      if (rlNewsBanner == null) {
        break missingId;
      }
      TileNewsBannerBinding binding_rlNewsBanner = TileNewsBannerBinding.bind(rlNewsBanner);

      id = R.id.rlPartsIq;
      View rlPartsIq = ViewBindings.findChildViewById(rootView, id);
      if (rlPartsIq == null) {
        break missingId;
      }
      TilePartsIqBinding binding_rlPartsIq = TilePartsIqBinding.bind(rlPartsIq);

      id = R.id.rlPartsPredictor;
      View rlPartsPredictor = ViewBindings.findChildViewById(rootView, id);
      if (rlPartsPredictor == null) {
        break missingId;
      }
      TilePartPredictorBinding binding_rlPartsPredictor = TilePartPredictorBinding.bind(rlPartsPredictor);

      id = R.id.rlQuickSearch;
      View rlQuickSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlQuickSearch == null) {
        break missingId;
      }
      TileQuicksearchBinding binding_rlQuickSearch = TileQuicksearchBinding.bind(rlQuickSearch);

      id = R.id.rlSerialNumberLookup;
      View rlSerialNumberLookup = ViewBindings.findChildViewById(rootView, id);
      if (rlSerialNumberLookup == null) {
        break missingId;
      }
      TileSerialNumberLookupBinding binding_rlSerialNumberLookup = TileSerialNumberLookupBinding.bind(rlSerialNumberLookup);

      id = R.id.rlShopCategories;
      View rlShopCategories = ViewBindings.findChildViewById(rootView, id);
      if (rlShopCategories == null) {
        break missingId;
      }
      TileBrowseCategoryBinding binding_rlShopCategories = TileBrowseCategoryBinding.bind(rlShopCategories);

      id = R.id.rlShopManufacturers;
      View rlShopManufacturers = ViewBindings.findChildViewById(rootView, id);
      if (rlShopManufacturers == null) {
        break missingId;
      }
      TileBrowseManufacturerBinding binding_rlShopManufacturers = TileBrowseManufacturerBinding.bind(rlShopManufacturers);

      id = R.id.rlShopProductCategories;
      View rlShopProductCategories = ViewBindings.findChildViewById(rootView, id);
      if (rlShopProductCategories == null) {
        break missingId;
      }
      TileBrowseProductCategoryBinding binding_rlShopProductCategories = TileBrowseProductCategoryBinding.bind(rlShopProductCategories);

      id = R.id.sbView;
      // SearchBarView is a project widget; the assignment casts the found view to it, so a view of
      // another class under sbView raises ClassCastException instead of the missing-view error.
      SearchBarView sbView = ViewBindings.findChildViewById(rootView, id);
      if (sbView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups and the eleven tile binds succeeded; the cast
      // requires the layout root to be a RelativeLayout.
      return new FragmentLandingBinding((RelativeLayout) rootView, ivChain, ivLandingBackground,
          ivRscsLogo, llLinks, llTiles, pitTextView, binding_rlLocationSelect, binding_rlMyEquipment,
          binding_rlMyParts, binding_rlNewsBanner, binding_rlPartsIq, binding_rlPartsPredictor,
          binding_rlQuickSearch, binding_rlSerialNumberLookup, binding_rlShopCategories,
          binding_rlShopManufacturers, binding_rlShopProductCategories, sbView, textView);
    }
    // getResourceName converts the failed id to its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
