/*
 * Binds the search_bar layout to typed fields so callers can reach its 23 child views without
 * doing their own ID lookups. An instance comes either from inflate, which builds the view tree
 * from R.layout.search_bar and hands it to bind, or from calling bind directly on a tree the
 * caller already holds. bind looks up every child by ID in a fixed order and throws on the first
 * one it cannot find, so a returned binding never holds a null field. All fields are final and set
 * once in the private constructor, and getRoot returns the same LinearLayout that bind was given.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.widget.KeyBoardEditText;

/**
 * The constructor is private, so bind is the only way to get an instance, and its
 * all-children-present check cannot be skipped.
 */
public final class SearchBarBinding implements ViewBinding {
  /**
   * The LinearLayout that bind received, kept private and exposed only through getRoot, unlike the
   * child views.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First in the lookup order, so a layout that lacks this view and any others reports this ID.
   */
  @NonNull
  public final ImageButton btnScanner;

  @NonNull
  public final ImageButton btnVoiceSearch;

  /**
   * Typed as the app's own KeyBoardEditText; if the view with this ID has another class, the
   * assignment in bind throws ClassCastException and no binding is returned.
   */
  @NonNull
  public final KeyBoardEditText etSearch;

  @NonNull
  public final ImageView ivRemoveSearchHistory;

  @NonNull
  public final ProgressBar pbSearchManufacturersProgressBar;

  @NonNull
  public final ProgressBar pbSearchProductsProgressBar;

  /**
   * The four RecyclerView fields are only located here; this class never sets an adapter or layout
   * manager on any of them.
   */
  @NonNull
  public final RecyclerView rvSearchHistory;

  @NonNull
  public final RecyclerView rvSearchManufacturers;

  @NonNull
  public final RecyclerView rvSearchPopularCategories;

  @NonNull
  public final RecyclerView rvSearchProducts;

  /**
   * The five block containers are found by ID like the leaf views; bind does not check that any
   * other bound view sits inside them.
   */
  @NonNull
  public final RelativeLayout searchHistoryBlock;

  @NonNull
  public final RelativeLayout searchHistoryKeywordBlock;

  @NonNull
  public final LinearLayout searchManufacturersBlock;

  @NonNull
  public final LinearLayout searchPopularCategoriesBlock;

  @NonNull
  public final LinearLayout searchProductsBlock;

  @NonNull
  public final TextView tvSearchBrands;

  @NonNull
  public final TextView tvSearchHistoryEmpty;

  @NonNull
  public final TextView tvSearchHistoryTitle;

  @NonNull
  public final TextView tvSearchManufacturersEmpty;

  @NonNull
  public final TextView tvSearchPopularCategories;

  @NonNull
  public final TextView tvSearchPopularCategoriesEmpty;

  @NonNull
  public final TextView tvSearchProducts;

  @NonNull
  public final TextView tvSearchProductsEmpty;

  private SearchBarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnScanner,
      @NonNull ImageButton btnVoiceSearch, @NonNull KeyBoardEditText etSearch,
      @NonNull ImageView ivRemoveSearchHistory,
      @NonNull ProgressBar pbSearchManufacturersProgressBar,
      @NonNull ProgressBar pbSearchProductsProgressBar, @NonNull RecyclerView rvSearchHistory,
      @NonNull RecyclerView rvSearchManufacturers, @NonNull RecyclerView rvSearchPopularCategories,
      @NonNull RecyclerView rvSearchProducts, @NonNull RelativeLayout searchHistoryBlock,
      @NonNull RelativeLayout searchHistoryKeywordBlock,
      @NonNull LinearLayout searchManufacturersBlock,
      @NonNull LinearLayout searchPopularCategoriesBlock, @NonNull LinearLayout searchProductsBlock,
      @NonNull TextView tvSearchBrands, @NonNull TextView tvSearchHistoryEmpty,
      @NonNull TextView tvSearchHistoryTitle, @NonNull TextView tvSearchManufacturersEmpty,
      @NonNull TextView tvSearchPopularCategories, @NonNull TextView tvSearchPopularCategoriesEmpty,
      @NonNull TextView tvSearchProducts, @NonNull TextView tvSearchProductsEmpty) {
    this.rootView = rootView;
    this.btnScanner = btnScanner;
    this.btnVoiceSearch = btnVoiceSearch;
    this.etSearch = etSearch;
    this.ivRemoveSearchHistory = ivRemoveSearchHistory;
    this.pbSearchManufacturersProgressBar = pbSearchManufacturersProgressBar;
    this.pbSearchProductsProgressBar = pbSearchProductsProgressBar;
    this.rvSearchHistory = rvSearchHistory;
    this.rvSearchManufacturers = rvSearchManufacturers;
    this.rvSearchPopularCategories = rvSearchPopularCategories;
    this.rvSearchProducts = rvSearchProducts;
    this.searchHistoryBlock = searchHistoryBlock;
    this.searchHistoryKeywordBlock = searchHistoryKeywordBlock;
    this.searchManufacturersBlock = searchManufacturersBlock;
    this.searchPopularCategoriesBlock = searchPopularCategoriesBlock;
    this.searchProductsBlock = searchProductsBlock;
    this.tvSearchBrands = tvSearchBrands;
    this.tvSearchHistoryEmpty = tvSearchHistoryEmpty;
    this.tvSearchHistoryTitle = tvSearchHistoryTitle;
    this.tvSearchManufacturersEmpty = tvSearchManufacturersEmpty;
    this.tvSearchPopularCategories = tvSearchPopularCategories;
    this.tvSearchPopularCategoriesEmpty = tvSearchPopularCategoriesEmpty;
    this.tvSearchProducts = tvSearchProducts;
    this.tvSearchProductsEmpty = tvSearchProductsEmpty;
  }

  /**
   * Fulfils ViewBinding, but the return type is narrowed to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the root, so layout_* attributes
   * on the root element of search_bar take no effect until the view is added to a container.
   */
  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true, so parent is only used to build the root's
    // layout params; inflating with attach set to true would return parent instead of the layout's
    // root, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.search_bar, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a LinearLayout and that holds all 23 IDs, whether inflate built
   * it or not.
   */
  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Every failed lookup breaks to the single exit after this block, and id still holds the ID
    // that was just tried.
    missingId: {
      // id is reassigned before each lookup in this fixed order, so only the earliest missing view
      // is reported; for example, with both etSearch and rvSearchProducts absent, the message
      // names etSearch.
      id = R.id.btnScanner;
      ImageButton btnScanner = ViewBindings.findChildViewById(rootView, id);
      if (btnScanner == null) {
        break missingId;
      }

      id = R.id.btnVoiceSearch;
      ImageButton btnVoiceSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceSearch == null) {
        break missingId;
      }

      id = R.id.etSearch;
      KeyBoardEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivRemoveSearchHistory;
      ImageView ivRemoveSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveSearchHistory == null) {
        break missingId;
      }

      id = R.id.pbSearchManufacturersProgressBar;
      ProgressBar pbSearchManufacturersProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pbSearchManufacturersProgressBar == null) {
        break missingId;
      }

      id = R.id.pbSearchProductsProgressBar;
      ProgressBar pbSearchProductsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pbSearchProductsProgressBar == null) {
        break missingId;
      }

      id = R.id.rvSearchHistory;
      RecyclerView rvSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchHistory == null) {
        break missingId;
      }

      id = R.id.rvSearchManufacturers;
      RecyclerView rvSearchManufacturers = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchManufacturers == null) {
        break missingId;
      }

      id = R.id.rvSearchPopularCategories;
      RecyclerView rvSearchPopularCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchPopularCategories == null) {
        break missingId;
      }

      id = R.id.rvSearchProducts;
      RecyclerView rvSearchProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchProducts == null) {
        break missingId;
      }

      id = R.id.searchHistoryBlock;
      RelativeLayout searchHistoryBlock = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryBlock == null) {
        break missingId;
      }

      id = R.id.searchHistoryKeywordBlock;
      RelativeLayout searchHistoryKeywordBlock = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryKeywordBlock == null) {
        break missingId;
      }

      id = R.id.searchManufacturersBlock;
      LinearLayout searchManufacturersBlock = ViewBindings.findChildViewById(rootView, id);
      if (searchManufacturersBlock == null) {
        break missingId;
      }

      id = R.id.searchPopularCategoriesBlock;
      LinearLayout searchPopularCategoriesBlock = ViewBindings.findChildViewById(rootView, id);
      if (searchPopularCategoriesBlock == null) {
        break missingId;
      }

      id = R.id.searchProductsBlock;
      LinearLayout searchProductsBlock = ViewBindings.findChildViewById(rootView, id);
      if (searchProductsBlock == null) {
        break missingId;
      }

      id = R.id.tvSearchBrands;
      TextView tvSearchBrands = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchBrands == null) {
        break missingId;
      }

      id = R.id.tvSearchHistoryEmpty;
      TextView tvSearchHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.tvSearchHistoryTitle;
      TextView tvSearchHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tvSearchManufacturersEmpty;
      TextView tvSearchManufacturersEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchManufacturersEmpty == null) {
        break missingId;
      }

      id = R.id.tvSearchPopularCategories;
      TextView tvSearchPopularCategories = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchPopularCategories == null) {
        break missingId;
      }

      id = R.id.tvSearchPopularCategoriesEmpty;
      TextView tvSearchPopularCategoriesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchPopularCategoriesEmpty == null) {
        break missingId;
      }

      id = R.id.tvSearchProducts;
      TextView tvSearchProducts = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchProducts == null) {
        break missingId;
      }

      id = R.id.tvSearchProductsEmpty;
      TextView tvSearchProductsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchProductsEmpty == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded; rootView is cast here, after the lookups, so a
      // missing child is reported before a root of the wrong class causes ClassCastException.
      return new SearchBarBinding((LinearLayout) rootView, btnScanner, btnVoiceSearch, etSearch,
          ivRemoveSearchHistory, pbSearchManufacturersProgressBar, pbSearchProductsProgressBar,
          rvSearchHistory, rvSearchManufacturers, rvSearchPopularCategories, rvSearchProducts,
          searchHistoryBlock, searchHistoryKeywordBlock, searchManufacturersBlock,
          searchPopularCategoriesBlock, searchProductsBlock, tvSearchBrands, tvSearchHistoryEmpty,
          tvSearchHistoryTitle, tvSearchManufacturersEmpty, tvSearchPopularCategories,
          tvSearchPopularCategoriesEmpty, tvSearchProducts, tvSearchProductsEmpty);
    }
    // Turns the numeric ID into its resource name in package:type/entry form; a missing etSearch
    // gives a name ending in id/etSearch, so the message names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
