/*
 * Gives typed, non-null access to the scanner layout's controls: two image buttons, the parts-list
 * panel with its close icon, title and list, and the scanner container. Callers inflate
 * R.layout.fragment_scanner through either inflate overload, or they pass an existing root to
 * bind. bind checks the seven children in field order and stops at the first absent one, so only
 * that ID appears in the error even when others are missing as well. The root must be a
 * CoordinatorLayout, because bind casts it before calling the constructor.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.widget.RecyclerViewLimited;

public final class FragmentScannerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnCameraToggle;

  @NonNull
  public final ImageButton btnFlashToggle;

  @NonNull
  public final ImageView ivPartsListClose;

  @NonNull
  public final LinearLayout llPartsList;

  @NonNull
  public final LinearLayout llScanner;

  /**
   * Typed as the project's RecyclerViewLimited, so the layout must declare that class for this ID;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerViewLimited lvPartsList;

  @NonNull
  public final TextView tvPartsListTitle;

  /**
   * Private, so instances come only from bind once all seven lookups have succeeded.
   */
  private FragmentScannerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnCameraToggle, @NonNull ImageButton btnFlashToggle,
      @NonNull ImageView ivPartsListClose, @NonNull LinearLayout llPartsList,
      @NonNull LinearLayout llScanner, @NonNull RecyclerViewLimited lvPartsList,
      @NonNull TextView tvPartsListTitle) {
    this.rootView = rootView;
    this.btnCameraToggle = btnCameraToggle;
    this.btnFlashToggle = btnFlashToggle;
    this.ivPartsListClose = ivPartsListClose;
    this.llPartsList = llPartsList;
    this.llScanner = llScanner;
    this.lvPartsList = lvPartsList;
    this.tvPartsListTitle = tvPartsListTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root; attaching is
    // handled by the check below.
    View root = inflater.inflate(R.layout.fragment_scanner, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID left in id.
    int id;
    missingId: {
      id = R.id.btnCameraToggle;
      ImageButton btnCameraToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnCameraToggle == null) {
        break missingId;
      }

      id = R.id.btnFlashToggle;
      ImageButton btnFlashToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnFlashToggle == null) {
        break missingId;
      }

      id = R.id.ivPartsListClose;
      ImageView ivPartsListClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPartsListClose == null) {
        break missingId;
      }

      id = R.id.llPartsList;
      LinearLayout llPartsList = ViewBindings.findChildViewById(rootView, id);
      if (llPartsList == null) {
        break missingId;
      }

      id = R.id.llScanner;
      LinearLayout llScanner = ViewBindings.findChildViewById(rootView, id);
      if (llScanner == null) {
        break missingId;
      }

      id = R.id.lvPartsList;
      RecyclerViewLimited lvPartsList = ViewBindings.findChildViewById(rootView, id);
      if (lvPartsList == null) {
        break missingId;
      }

      id = R.id.tvPartsListTitle;
      TextView tvPartsListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPartsListTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order, because neighbouring
      // views share types (two ImageButtons, two LinearLayouts) and a swap between them would
      // still compile.
      return new FragmentScannerBinding((CoordinatorLayout) rootView, btnCameraToggle,
          btnFlashToggle, ivPartsListClose, llPartsList, llScanner, lvPartsList, tvPartsListTitle);
    }
    // The first missing ID checked is named, for example "com.belmetec.mobile:id/llScanner" when
    // both llScanner and lvPartsList are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
