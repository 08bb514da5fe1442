/*
 * Gives typed access to the eighteen child views of the part-details layout, covering cart
 * controls, a quantity picker, a download progress bar, an image and the part and stock text
 * fields. The inflate overloads build the tree, and bind resolves every child before any instance
 * exists. So code holding an instance can use each field without null checks. A layout that lacks
 * any one of these ids makes bind throw instead of returning a partial holder.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.widget.HorizontalNumberPicker;

/**
 * All fields are final and public. Callers read and change the views directly, but cannot swap
 * which view a field points to.
 */
public final class FragmentTruePartdetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAddToCart;

  @NonNull
  public final Button btnRequestPrice;

  @NonNull
  public final ImageView imgAlwaysAvailable;

  @NonNull
  public final ImageView imgThumbnail;

  @NonNull
  public final HorizontalNumberPicker nbrQuantity;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final LinearLayout trCartControl;

  @NonNull
  public final TextView txtAlwaysAvailable;

  @NonNull
  public final TextView txtManufacturer;

  @NonNull
  public final TextView txtManufacturerNumber;

  @NonNull
  public final TextView txtPartTitle;

  @NonNull
  public final TextView txtBelmeTecNumber;

  @NonNull
  public final TextView txtBelmeTecNumberTitle;

  @NonNull
  public final TextView txtReplacesPart;

  @NonNull
  public final TextView txtStockInfo;

  @NonNull
  public final TextView txtStockInfoHeader;

  @NonNull
  public final TextView txtTrueReason;

  @NonNull
  public final LinearLayout txtViewPartSpin;

  /**
   * The argument order must match the order bind passes them in. Several parameters share the
   * types TextView or LinearLayout, so a swap would still compile but would wire a field to the
   * wrong view.
   */
  private FragmentTruePartdetailsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnAddToCart, @NonNull Button btnRequestPrice,
      @NonNull ImageView imgAlwaysAvailable, @NonNull ImageView imgThumbnail,
      @NonNull HorizontalNumberPicker nbrQuantity, @NonNull ProgressBar pbDownload,
      @NonNull LinearLayout trCartControl, @NonNull TextView txtAlwaysAvailable,
      @NonNull TextView txtManufacturer, @NonNull TextView txtManufacturerNumber,
      @NonNull TextView txtPartTitle, @NonNull TextView txtBelmeTecNumber,
      @NonNull TextView txtBelmeTecNumberTitle, @NonNull TextView txtReplacesPart,
      @NonNull TextView txtStockInfo, @NonNull TextView txtStockInfoHeader,
      @NonNull TextView txtTrueReason, @NonNull LinearLayout txtViewPartSpin) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.btnRequestPrice = btnRequestPrice;
    this.imgAlwaysAvailable = imgAlwaysAvailable;
    this.imgThumbnail = imgThumbnail;
    this.nbrQuantity = nbrQuantity;
    this.pbDownload = pbDownload;
    this.trCartControl = trCartControl;
    this.txtAlwaysAvailable = txtAlwaysAvailable;
    this.txtManufacturer = txtManufacturer;
    this.txtManufacturerNumber = txtManufacturerNumber;
    this.txtPartTitle = txtPartTitle;
    this.txtBelmeTecNumber = txtBelmeTecNumber;
    this.txtBelmeTecNumberTitle = txtBelmeTecNumberTitle;
    this.txtReplacesPart = txtReplacesPart;
    this.txtStockInfo = txtStockInfo;
    this.txtStockInfoHeader = txtStockInfoHeader;
    this.txtTrueReason = txtTrueReason;
    this.txtViewPartSpin = txtViewPartSpin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTruePartdetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach. This suits callers that add the root to a
    // container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTruePartdetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params during inflation. Attaching is done
    // separately below, so the same view is never added twice.
    View root = inflater.inflate(R.layout.fragment_true_partdetails, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException before
      // bind is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTruePartdetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btnAddToCart;
      // The lookup's generic return type is fixed by the variable it is assigned to. If a view
      // with this id exists but is not an AppCompatButton, a ClassCastException is thrown at this
      // assignment rather than the break being taken.
      AppCompatButton btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.btnRequestPrice;
      Button btnRequestPrice = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestPrice == null) {
        break missingId;
      }

      id = R.id.imgAlwaysAvailable;
      ImageView imgAlwaysAvailable = ViewBindings.findChildViewById(rootView, id);
      if (imgAlwaysAvailable == null) {
        break missingId;
      }

      id = R.id.imgThumbnail;
      ImageView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      id = R.id.nbrQuantity;
      // HorizontalNumberPicker is the app's own widget. The layout must declare a view of that
      // class, or a subclass of it, under this id for the assignment to succeed.
      HorizontalNumberPicker nbrQuantity = ViewBindings.findChildViewById(rootView, id);
      if (nbrQuantity == null) {
        break missingId;
      }

      id = R.id.pbDownload;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.trCartControl;
      // trCartControl and txtViewPartSpin are both typed LinearLayout, so the layout must use that
      // class, or a subclass, for both ids.
      LinearLayout trCartControl = ViewBindings.findChildViewById(rootView, id);
      if (trCartControl == null) {
        break missingId;
      }

      id = R.id.txtAlwaysAvailable;
      TextView txtAlwaysAvailable = ViewBindings.findChildViewById(rootView, id);
      if (txtAlwaysAvailable == null) {
        break missingId;
      }

      id = R.id.txtManufacturer;
      TextView txtManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (txtManufacturer == null) {
        break missingId;
      }

      id = R.id.txtManufacturerNumber;
      TextView txtManufacturerNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtManufacturerNumber == null) {
        break missingId;
      }

      id = R.id.txtPartTitle;
      TextView txtPartTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPartTitle == null) {
        break missingId;
      }

      id = R.id.txtBelmeTecNumber;
      TextView txtBelmeTecNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtBelmeTecNumber == null) {
        break missingId;
      }

      id = R.id.txtBelmeTecNumberTitle;
      TextView txtBelmeTecNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBelmeTecNumberTitle == null) {
        break missingId;
      }

      id = R.id.txtReplacesPart;
      TextView txtReplacesPart = ViewBindings.findChildViewById(rootView, id);
      if (txtReplacesPart == null) {
        break missingId;
      }

      id = R.id.txtStockInfo;
      TextView txtStockInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtStockInfo == null) {
        break missingId;
      }

      id = R.id.txtStockInfoHeader;
      TextView txtStockInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtStockInfoHeader == null) {
        break missingId;
      }

      id = R.id.txtTrueReason;
      TextView txtTrueReason = ViewBindings.findChildViewById(rootView, id);
      if (txtTrueReason == null) {
        break missingId;
      }

      id = R.id.txtViewPartSpin;
      LinearLayout txtViewPartSpin = ViewBindings.findChildViewById(rootView, id);
      if (txtViewPartSpin == null) {
        break missingId;
      }

      // Every one of the eighteen children has been found by this point. The root itself is only
      // cast, never searched for, so the layout's top element must be a LinearLayout.
      return new FragmentTruePartdetailsBinding((LinearLayout) rootView, btnAddToCart,
          btnRequestPrice, imgAlwaysAvailable, imgThumbnail, nbrQuantity, pbDownload, trCartControl,
          txtAlwaysAvailable, txtManufacturer, txtManufacturerNumber, txtPartTitle,
          txtBelmeTecNumber, txtBelmeTecNumberTitle, txtReplacesPart, txtStockInfo,
          txtStockInfoHeader, txtTrueReason, txtViewPartSpin);
    }
    // getResourceName gives the full form, for example "com.belmetec.mobile:id/txtTrueReason".
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the resource of the first missing view only. Later lookups were never
    // tried, so further missing views go unreported until this one is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
