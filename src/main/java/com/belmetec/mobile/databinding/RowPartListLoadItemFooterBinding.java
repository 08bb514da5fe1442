/*
 * Keeps direct references to the views of the row_part_list_load_item_footer layout so callers can
 * use them without repeated lookups. inflate builds the view tree and hands its root to bind; bind
 * can also be called on a root that is already inflated. bind resolves the children in a fixed
 * order and throws at the first one it cannot find, so a binding is only ever returned with every
 * field set.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

/**
 * The constructor is private, so bind is the only way to create an instance, and the fields are
 * final and never change after that.
 */
public final class RowPartListLoadItemFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnCall;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView loadItemPhoneNumber;

  /**
   * This is not a separate child: bind assigns the root itself here, so this field and getRoot
   * return the same object.
   */
  @NonNull
  public final LinearLayout partListLoadingLayout;

  @NonNull
  public final ProgressBar pbLoadMore;

  @NonNull
  public final TextView tvLoadMore;

  private RowPartListLoadItemFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnCall, @NonNull ImageView ivArrow,
      @NonNull TextView loadItemPhoneNumber, @NonNull LinearLayout partListLoadingLayout,
      @NonNull ProgressBar pbLoadMore, @NonNull TextView tvLoadMore) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.ivArrow = ivArrow;
    this.loadItemPhoneNumber = loadItemPhoneNumber;
    this.partListLoadingLayout = partListLoadingLayout;
    this.pbLoadMore = pbLoadMore;
    this.tvLoadMore = tvLoadMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPartListLoadItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPartListLoadItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout parameters suited to that
    // parent without attaching; the attach step below calls addView on parent, so attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_part_list_load_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPartListLoadItemFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the absent view; for
    // example, if btnCall and ivArrow are found but loadItemPhoneNumber is not, the later lookups
    // are skipped and the message names loadItemPhoneNumber.
    missingId: {
      id = R.id.btnCall;
      LinearLayout btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.loadItemPhoneNumber;
      TextView loadItemPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (loadItemPhoneNumber == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout partListLoadingLayout = (LinearLayout) rootView;

      id = R.id.pbLoadMore;
      ProgressBar pbLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadMore == null) {
        break missingId;
      }

      id = R.id.tvLoadMore;
      TextView tvLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMore == null) {
        break missingId;
      }

      return new RowPartListLoadItemFooterBinding((LinearLayout) rootView, btnCall, ivArrow,
          loadItemPhoneNumber, partListLoadingLayout, pbLoadMore, tvLoadMore);
    }
    // Reached only through a break; getResourceName turns the stored numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
