/*
 * Wraps the view tree of the fragment_orderhistory layout: the keyword button and search field,
 * the filter results list, the order list and its container, three text views and an included news
 * banner. inflate hands the new tree to bind, which looks up each view by id and wraps the
 * banner's subtree in its own TileNewsBannerBinding, so callers reach the banner's views through
 * rlOrderHistoryBanner. Any view not found ends bind with an exception naming its id, so a built
 * instance holds no null field.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

/**
 * The constructor is private, so bind is the only way an instance is made.
 */
public final class FragmentOrderhistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnOrderKeyword;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ExpandableListView lvFilterResults;

  @NonNull
  public final ListView lvOrderHistory;

  @NonNull
  public final LinearLayout orderListLayout;

  /**
   * Holds a nested binding rather than a View, built by TileNewsBannerBinding.bind from the
   * subtree with id rlOrderHistoryBanner.
   */
  @NonNull
  public final TileNewsBannerBinding rlOrderHistoryBanner;

  @NonNull
  public final TextView txtNoOrders;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  private FragmentOrderhistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnOrderKeyword, @NonNull EditText etSearch,
      @NonNull ExpandableListView lvFilterResults, @NonNull ListView lvOrderHistory,
      @NonNull LinearLayout orderListLayout, @NonNull TileNewsBannerBinding rlOrderHistoryBanner,
      @NonNull TextView txtNoOrders, @NonNull TextView txtSubtitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnOrderKeyword = btnOrderKeyword;
    this.etSearch = etSearch;
    this.lvFilterResults = lvFilterResults;
    this.lvOrderHistory = lvOrderHistory;
    this.orderListLayout = orderListLayout;
    this.rlOrderHistoryBanner = rlOrderHistoryBanner;
    this.txtNoOrders = txtNoOrders;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderhistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderhistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent sizes the root but the inflater does not attach it; attachToParent true adds it
    // below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_orderhistory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderhistoryBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the resource that was not found.
    int id;
    // Each step stores its id first, so leaving the block reports the first absent view in this
    // order; if etSearch and txtTitle are both absent, etSearch is named.
    missingId: {
      id = R.id.btnOrderKeyword;
      ImageButton btnOrderKeyword = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderKeyword == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.lvFilterResults;
      ExpandableListView lvFilterResults = ViewBindings.findChildViewById(rootView, id);
      if (lvFilterResults == null) {
        break missingId;
      }

      id = R.id.lvOrderHistory;
      ListView lvOrderHistory = ViewBindings.findChildViewById(rootView, id);
      if (lvOrderHistory == null) {
        break missingId;
      }

      id = R.id.orderListLayout;
      LinearLayout orderListLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderListLayout == null) {
        break missingId;
      }

      id = R.id.rlOrderHistoryBanner;
      // Fetched as a plain View because only its presence is checked here; its inner views are
      // resolved by the nested bind call below.
      View rlOrderHistoryBanner = ViewBindings.findChildViewById(rootView, id);
      if (rlOrderHistoryBanner == null) {
        break missingId;
      }
      // Runs only after the banner view is found, so the nested bind never receives null.
      TileNewsBannerBinding binding_rlOrderHistoryBanner = TileNewsBannerBinding.bind(rlOrderHistoryBanner);

      id = R.id.txtNoOrders;
      TextView txtNoOrders = ViewBindings.findChildViewById(rootView, id);
      if (txtNoOrders == null) {
        break missingId;
      }

      id = R.id.txtSubtitle;
      TextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check, so any other root type throws
      // ClassCastException.
      return new FragmentOrderhistoryBinding((RelativeLayout) rootView, btnOrderKeyword, etSearch,
          lvFilterResults, lvOrderHistory, orderListLayout, binding_rlOrderHistoryBanner,
          txtNoOrders, txtSubtitle, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
