/*
 * Holds typed references to the views of the fragment_partassisthistorymatch layout so callers can
 * reach them without repeated id lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind resolves each child by id in a fixed order and creates the instance through
 * the private constructor. bind can also be called directly on a tree that is already inflated.
 * All fields are final and set once, and getRoot returns the same LinearLayout that llMain holds,
 * because bind takes llMain from the root rather than finding it by id.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

/**
 * Implementing ViewBinding lets generic fragment or adapter code call getRoot without knowing
 * which layout this is.
 */
public final class FragmentPartassisthistorymatchBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is the very object also stored in llMain, so changes made
   * through either field affect one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnViewDetails;

  @NonNull
  public final ImageView ivMain;

  /**
   * Not resolved by id: bind fills it by casting the root view, so it is always identical to
   * rootView.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llMainScroll;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView tvAgentNotesData;

  @NonNull
  public final TextView tvAgentNotesHeader;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvManufacturerData;

  @NonNull
  public final TextView tvManufacturerPartNumberData;

  @NonNull
  public final TextView tvManufacturerPartNumberHeader;

  @NonNull
  public final TextView tvModelData;

  @NonNull
  public final TextView tvMyNotesData;

  @NonNull
  public final TextView tvMyNotesHeader;

  @NonNull
  public final TextView tvPartTitle;

  @NonNull
  public final TextView tvBelmeTecNumberData;

  @NonNull
  public final TextView tvBelmeTecNumberHeader;

  @NonNull
  public final TextView tvSerialNumberData;

  @NonNull
  public final TextView tvSerialNumberHeader;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null
   * before calling it.
   */
  private FragmentPartassisthistorymatchBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnViewDetails, @NonNull ImageView ivMain, @NonNull LinearLayout llMain,
      @NonNull LinearLayout llMainScroll, @NonNull RelativeLayout rlHeader,
      @NonNull ScrollView scrollView1, @NonNull TextView tvAgentNotesData,
      @NonNull TextView tvAgentNotesHeader, @NonNull TextView tvHeader,
      @NonNull TextView tvManufacturerData, @NonNull TextView tvManufacturerPartNumberData,
      @NonNull TextView tvManufacturerPartNumberHeader, @NonNull TextView tvModelData,
      @NonNull TextView tvMyNotesData, @NonNull TextView tvMyNotesHeader,
      @NonNull TextView tvPartTitle, @NonNull TextView tvBelmeTecNumberData,
      @NonNull TextView tvBelmeTecNumberHeader, @NonNull TextView tvSerialNumberData,
      @NonNull TextView tvSerialNumberHeader) {
    this.rootView = rootView;
    this.btnViewDetails = btnViewDetails;
    this.ivMain = ivMain;
    this.llMain = llMain;
    this.llMainScroll = llMainScroll;
    this.rlHeader = rlHeader;
    this.scrollView1 = scrollView1;
    this.tvAgentNotesData = tvAgentNotesData;
    this.tvAgentNotesHeader = tvAgentNotesHeader;
    this.tvHeader = tvHeader;
    this.tvManufacturerData = tvManufacturerData;
    this.tvManufacturerPartNumberData = tvManufacturerPartNumberData;
    this.tvManufacturerPartNumberHeader = tvManufacturerPartNumberHeader;
    this.tvModelData = tvModelData;
    this.tvMyNotesData = tvMyNotesData;
    this.tvMyNotesHeader = tvMyNotesHeader;
    this.tvPartTitle = tvPartTitle;
    this.tvBelmeTecNumberData = tvBelmeTecNumberData;
    this.tvBelmeTecNumberHeader = tvBelmeTecNumberHeader;
    this.tvSerialNumberData = tvSerialNumberData;
    this.tvSerialNumberHeader = tvSerialNumberHeader;
  }

  /**
   * Narrows the interface's View return type to LinearLayout, so callers get the concrete type
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater builds no LayoutParams from a container and attaches nothing,
   * so the caller must add the root somewhere itself.
   */
  @NonNull
  public static FragmentPartassisthistorymatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartassisthistorymatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build LayoutParams of the parent's type
    // while still returning the layout root; if the inflater attached instead, it would return the
    // parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_partassisthistorymatch, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a tree inflated from this layout whose root is a LinearLayout; the root is cast after
   * the first two lookups, so a wrong root type fails with ClassCastException only if those views
   * were found.
   */
  @NonNull
  public static FragmentPartassisthistorymatchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if ivMain and tvHeader are both absent, the ivMain lookup breaks first, so id still
    // holds R.id.ivMain and only that name reaches the exception; tvHeader is never checked.
    missingId: {
      id = R.id.btnViewDetails;
      // findChildViewById searches beneath rootView and returns null rather than throwing when no
      // view has the id, which the null check turns into a jump out of the block.
      Button btnViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnViewDetails == null) {
        break missingId;
      }

      id = R.id.ivMain;
      ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      // The root itself plays the llMain role, so it is cast rather than looked up; any other root
      // type throws ClassCastException here instead of the missing-view exception below.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.llMainScroll;
      LinearLayout llMainScroll = ViewBindings.findChildViewById(rootView, id);
      if (llMainScroll == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.tvAgentNotesData;
      TextView tvAgentNotesData = ViewBindings.findChildViewById(rootView, id);
      if (tvAgentNotesData == null) {
        break missingId;
      }

      id = R.id.tvAgentNotesHeader;
      TextView tvAgentNotesHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvAgentNotesHeader == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvManufacturerData;
      TextView tvManufacturerData = ViewBindings.findChildViewById(rootView, id);
      if (tvManufacturerData == null) {
        break missingId;
      }

      id = R.id.tvManufacturerPartNumberData;
      TextView tvManufacturerPartNumberData = ViewBindings.findChildViewById(rootView, id);
      if (tvManufacturerPartNumberData == null) {
        break missingId;
      }

      id = R.id.tvManufacturerPartNumberHeader;
      TextView tvManufacturerPartNumberHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvManufacturerPartNumberHeader == null) {
        break missingId;
      }

      id = R.id.tvModelData;
      TextView tvModelData = ViewBindings.findChildViewById(rootView, id);
      if (tvModelData == null) {
        break missingId;
      }

      id = R.id.tvMyNotesData;
      TextView tvMyNotesData = ViewBindings.findChildViewById(rootView, id);
      if (tvMyNotesData == null) {
        break missingId;
      }

      id = R.id.tvMyNotesHeader;
      TextView tvMyNotesHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvMyNotesHeader == null) {
        break missingId;
      }

      id = R.id.tvPartTitle;
      TextView tvPartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPartTitle == null) {
        break missingId;
      }

      id = R.id.tvBelmeTecNumberData;
      TextView tvBelmeTecNumberData = ViewBindings.findChildViewById(rootView, id);
      if (tvBelmeTecNumberData == null) {
        break missingId;
      }

      id = R.id.tvBelmeTecNumberHeader;
      TextView tvBelmeTecNumberHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvBelmeTecNumberHeader == null) {
        break missingId;
      }

      id = R.id.tvSerialNumberData;
      TextView tvSerialNumberData = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumberData == null) {
        break missingId;
      }

      id = R.id.tvSerialNumberHeader;
      TextView tvSerialNumberHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumberHeader == null) {
        break missingId;
      }

      // Reached only if every lookup in the block returned a view, so the constructor never
      // receives null.
      return new FragmentPartassisthistorymatchBinding((LinearLayout) rootView, btnViewDetails,
          ivMain, llMain, llMainScroll, rlHeader, scrollView1, tvAgentNotesData, tvAgentNotesHeader,
          tvHeader, tvManufacturerData, tvManufacturerPartNumberData,
          tvManufacturerPartNumberHeader, tvModelData, tvMyNotesData, tvMyNotesHeader, tvPartTitle,
          tvBelmeTecNumberData, tvBelmeTecNumberHeader, tvSerialNumberData,
          tvSerialNumberHeader);
    }
    // Converts the numeric id into its package:type/entry resource name so the error names the
    // missing layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
