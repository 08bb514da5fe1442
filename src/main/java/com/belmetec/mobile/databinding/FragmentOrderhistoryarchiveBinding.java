/*
 * Wraps the view tree of the fragment_orderhistoryarchive layout, which has the same search button
 * and field, filter results list, order list, container and text views as the order history screen
 * but no news banner. inflate passes the new tree to bind, which finds eight views by id in a
 * fixed order and either builds the binding or throws naming the first id it could not find.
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
 * Field names match the order history binding's for the shared views; this class has no banner
 * field.
 */
public final class FragmentOrderhistoryarchiveBinding implements ViewBinding {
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

  @NonNull
  public final TextView txtNoOrders;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  private FragmentOrderhistoryarchiveBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnOrderKeyword, @NonNull EditText etSearch,
      @NonNull ExpandableListView lvFilterResults, @NonNull ListView lvOrderHistory,
      @NonNull LinearLayout orderListLayout, @NonNull TextView txtNoOrders,
      @NonNull TextView txtSubtitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnOrderKeyword = btnOrderKeyword;
    this.etSearch = etSearch;
    this.lvFilterResults = lvFilterResults;
    this.lvOrderHistory = lvOrderHistory;
    this.orderListLayout = orderListLayout;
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
  public static FragmentOrderhistoryarchiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderhistoryarchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater size the root for it without attaching; when
    // attachToParent is true the root is added below, and a null parent then throws.
    View root = inflater.inflate(R.layout.fragment_orderhistoryarchive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderhistoryarchiveBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the resource that was not found.
    int id;
    // id is set before every search, so a break carries the id of the first absent view; with
    // lvOrderHistory and txtNoOrders both absent, the message names lvOrderHistory.
    missingId: {
      id = R.id.btnOrderKeyword;
      // findChildViewById looks only below rootView, so the root itself is never matched for these
      // ids.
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

      // Reached only once all eight lookups succeed; the root is cast to RelativeLayout unchecked,
      // so another root type throws ClassCastException.
      return new FragmentOrderhistoryarchiveBinding((RelativeLayout) rootView, btnOrderKeyword,
          etSearch, lvFilterResults, lvOrderHistory, orderListLayout, txtNoOrders, txtSubtitle,
          txtTitle);
    }
    // The id becomes a package:type/entry name, such as com.belmetec.mobile:id/txtTitle, appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
