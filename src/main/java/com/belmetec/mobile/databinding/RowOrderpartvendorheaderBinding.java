/*
 * Binds the row_orderpartvendorheader layout, a LinearLayout root with three required TextViews,
 * to typed fields. inflate builds the view tree and hands it to bind, which can also take a view
 * inflated elsewhere. bind looks the three views up in turn and either returns a complete binding
 * or throws, naming the first one missing.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class RowOrderpartvendorheaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vendorHeaderShipperInfoTxt;

  @NonNull
  public final TextView vendorHeaderShipperModeTxt;

  @NonNull
  public final TextView vendorHeaderVendorTxt;

  /**
   * Reachable only through bind, which passes views it has already checked for null.
   */
  private RowOrderpartvendorheaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vendorHeaderShipperInfoTxt,
      @NonNull TextView vendorHeaderShipperModeTxt, @NonNull TextView vendorHeaderVendorTxt) {
    this.rootView = rootView;
    this.vendorHeaderShipperInfoTxt = vendorHeaderShipperInfoTxt;
    this.vendorHeaderShipperModeTxt = vendorHeaderShipperModeTxt;
    this.vendorHeaderVendorTxt = vendorHeaderVendorTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderpartvendorheaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies a null parent and false, so the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderpartvendorheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout root rather than parent, which is the
    // view bind must receive.
    View root = inflater.inflate(R.layout.row_orderpartvendorheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderpartvendorheaderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the missing view can be named in the exception.
    int id;
    // For example, if only vendorHeaderVendorTxt is missing, the first two lookups succeed and the
    // third breaks with id equal to R.id.vendorHeaderVendorTxt, so that name appears in the
    // message.
    missingId: {
      id = R.id.vendorHeaderShipperInfoTxt;
      TextView vendorHeaderShipperInfoTxt = ViewBindings.findChildViewById(rootView, id);
      if (vendorHeaderShipperInfoTxt == null) {
        break missingId;
      }

      id = R.id.vendorHeaderShipperModeTxt;
      TextView vendorHeaderShipperModeTxt = ViewBindings.findChildViewById(rootView, id);
      if (vendorHeaderShipperModeTxt == null) {
        break missingId;
      }

      id = R.id.vendorHeaderVendorTxt;
      TextView vendorHeaderVendorTxt = ViewBindings.findChildViewById(rootView, id);
      if (vendorHeaderVendorTxt == null) {
        break missingId;
      }

      return new RowOrderpartvendorheaderBinding((LinearLayout) rootView,
          vendorHeaderShipperInfoTxt, vendorHeaderShipperModeTxt, vendorHeaderVendorTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
