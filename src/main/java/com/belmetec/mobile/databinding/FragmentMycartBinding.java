/*
 * Keeps references to the views of the cart layout: the item list, the price and savings texts
 * with their labels, a disclaimer, a checkout button and the layouts that contain them. inflate
 * builds R.layout.fragment_mycart and passes its root to bind. bind resolves eight child ids and
 * uses the root itself as the ninth view. The result is either a binding with every field set, or
 * a NullPointerException naming the first missing id.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentMycartBinding implements ViewBinding {
  /**
   * Points to the same LinearLayout object as llMyCart, since bind casts the same root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCheckout;

  @NonNull
  public final ListView listViewCartItems;

  @NonNull
  public final LinearLayout llCartDetails;

  @NonNull
  public final LinearLayout llMyCart;

  @NonNull
  public final TextView tvCartDisclaimer;

  /**
   * These value texts and the label fields below are only referenced here; nothing in this class
   * fills or formats them.
   */
  @NonNull
  public final TextView txtCartTotalPrice;

  @NonNull
  public final TextView txtCartYouSave;

  @NonNull
  public final TextView txtSubtotalLabel;

  @NonNull
  public final TextView txtYouSaveLabel;

  private FragmentMycartBinding(@NonNull LinearLayout rootView, @NonNull Button btnCheckout,
      @NonNull ListView listViewCartItems, @NonNull LinearLayout llCartDetails,
      @NonNull LinearLayout llMyCart, @NonNull TextView tvCartDisclaimer,
      @NonNull TextView txtCartTotalPrice, @NonNull TextView txtCartYouSave,
      @NonNull TextView txtSubtotalLabel, @NonNull TextView txtYouSaveLabel) {
    this.rootView = rootView;
    this.btnCheckout = btnCheckout;
    this.listViewCartItems = listViewCartItems;
    this.llCartDetails = llCartDetails;
    this.llMyCart = llMyCart;
    this.tvCartDisclaimer = tvCartDisclaimer;
    this.txtCartTotalPrice = txtCartTotalPrice;
    this.txtCartYouSave = txtCartYouSave;
    this.txtSubtotalLabel = txtSubtotalLabel;
    this.txtYouSaveLabel = txtYouSaveLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMycartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMycartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; attaching is done separately by addView, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mycart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMycartBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // The lookup order decides which id is reported when several are missing: btnCheckout first,
    // txtYouSaveLabel last.
    missingId: {
      id = R.id.btnCheckout;
      Button btnCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckout == null) {
        break missingId;
      }

      id = R.id.listViewCartItems;
      ListView listViewCartItems = ViewBindings.findChildViewById(rootView, id);
      if (listViewCartItems == null) {
        break missingId;
      }

      id = R.id.llCartDetails;
      LinearLayout llCartDetails = ViewBindings.findChildViewById(rootView, id);
      if (llCartDetails == null) {
        break missingId;
      }

      // llMyCart is taken by casting rootView instead of by a lookup, so it can never be reported
      // as missing. Because this cast sits between the lookups, a root that is not a LinearLayout
      // fails here with ClassCastException, after only three lookups have run.
      LinearLayout llMyCart = (LinearLayout) rootView;

      id = R.id.tvCartDisclaimer;
      TextView tvCartDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvCartDisclaimer == null) {
        break missingId;
      }

      id = R.id.txtCartTotalPrice;
      TextView txtCartTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtCartTotalPrice == null) {
        break missingId;
      }

      id = R.id.txtCartYouSave;
      TextView txtCartYouSave = ViewBindings.findChildViewById(rootView, id);
      if (txtCartYouSave == null) {
        break missingId;
      }

      id = R.id.txtSubtotalLabel;
      TextView txtSubtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtotalLabel == null) {
        break missingId;
      }

      id = R.id.txtYouSaveLabel;
      TextView txtYouSaveLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtYouSaveLabel == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field, which yields the same object
      // already stored as llMyCart.
      return new FragmentMycartBinding((LinearLayout) rootView, btnCheckout, listViewCartItems,
          llCartDetails, llMyCart, tvCartDisclaimer, txtCartTotalPrice, txtCartYouSave,
          txtSubtotalLabel, txtYouSaveLabel);
    }
    // Reached only through a break, with id still holding the last id tried. For example, it holds
    // R.id.txtCartYouSave if the first five lookups succeeded and that one failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
