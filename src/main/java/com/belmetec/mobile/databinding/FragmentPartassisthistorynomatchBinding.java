/*
 * Holds typed references to the views of the fragment_partassisthistorynomatch layout, including
 * three image thumbnails, a call button and a no-match text view. Either inflate overload creates
 * the tree and hands its root to bind. bind resolves each child by id in a fixed sequence and
 * builds the instance through the private constructor, or throws naming the first id it could not
 * find. getRoot and llMain return one and the same LinearLayout, since llMain is the cast root
 * rather than a looked-up child.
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
 * ViewBinding lets shared code obtain the root view through getRoot without depending on this
 * particular layout class.
 */
public final class FragmentPartassisthistorynomatchBinding implements ViewBinding {
  /**
   * Same object as llMain; bind passes the cast root into both constructor parameters.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCall;

  @NonNull
  public final ImageView ivImageThumb1;

  @NonNull
  public final ImageView ivImageThumb2;

  @NonNull
  public final ImageView ivImageThumb3;

  /**
   * Filled from the root view itself, never from an id lookup.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llMainScroll;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlImages;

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
  public final TextView tvModelData;

  @NonNull
  public final TextView tvModelHeader;

  @NonNull
  public final TextView tvMyNotesData;

  @NonNull
  public final TextView tvMyNotesHeader;

  @NonNull
  public final TextView tvNoMatchText;

  @NonNull
  public final TextView tvSerialNumberData;

  @NonNull
  public final TextView tvSerialNumberHeader;

  /**
   * Only bind calls this, after confirming that each view exists, so every field holds a non-null
   * view.
   */
  private FragmentPartassisthistorynomatchBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCall, @NonNull ImageView ivImageThumb1, @NonNull ImageView ivImageThumb2,
      @NonNull ImageView ivImageThumb3, @NonNull LinearLayout llMain,
      @NonNull LinearLayout llMainScroll, @NonNull RelativeLayout rlHeader,
      @NonNull RelativeLayout rlImages, @NonNull ScrollView scrollView1,
      @NonNull TextView tvAgentNotesData, @NonNull TextView tvAgentNotesHeader,
      @NonNull TextView tvHeader, @NonNull TextView tvManufacturerData,
      @NonNull TextView tvModelData, @NonNull TextView tvModelHeader,
      @NonNull TextView tvMyNotesData, @NonNull TextView tvMyNotesHeader,
      @NonNull TextView tvNoMatchText, @NonNull TextView tvSerialNumberData,
      @NonNull TextView tvSerialNumberHeader) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.ivImageThumb1 = ivImageThumb1;
    this.ivImageThumb2 = ivImageThumb2;
    this.ivImageThumb3 = ivImageThumb3;
    this.llMain = llMain;
    this.llMainScroll = llMainScroll;
    this.rlHeader = rlHeader;
    this.rlImages = rlImages;
    this.scrollView1 = scrollView1;
    this.tvAgentNotesData = tvAgentNotesData;
    this.tvAgentNotesHeader = tvAgentNotesHeader;
    this.tvHeader = tvHeader;
    this.tvManufacturerData = tvManufacturerData;
    this.tvModelData = tvModelData;
    this.tvModelHeader = tvModelHeader;
    this.tvMyNotesData = tvMyNotesData;
    this.tvMyNotesHeader = tvMyNotesHeader;
    this.tvNoMatchText = tvNoMatchText;
    this.tvSerialNumberData = tvSerialNumberData;
    this.tvSerialNumberHeader = tvSerialNumberHeader;
  }

  /**
   * Returns LinearLayout rather than View, so callers need no cast to use layout-specific methods.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without parent LayoutParams; the caller is responsible for placing the
   * returned root in a hierarchy.
   */
  @NonNull
  public static FragmentPartassisthistorynomatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartassisthistorynomatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given: parent supplies LayoutParams, and the
    // inflater keeps returning the layout's own root so bind searches the right tree.
    View root = inflater.inflate(R.layout.fragment_partassisthistorynomatch, parent, false);
    // parent must not be null here, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a LinearLayout; the cast comes after the button and thumbnail
   * lookups, so those missing views are reported before a wrong root type would be.
   */
  @NonNull
  public static FragmentPartassisthistorynomatchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if only ivImageThumb2 is absent, btnCall and ivImageThumb1 resolve, then the break
    // leaves id equal to R.id.ivImageThumb2, and that name is what the thrown message contains.
    missingId: {
      id = R.id.btnCall;
      // Searches the views below rootView; a null result means the layout lacks this id and
      // triggers the jump out of the block.
      Button btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.ivImageThumb1;
      ImageView ivImageThumb1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImageThumb1 == null) {
        break missingId;
      }

      id = R.id.ivImageThumb2;
      ImageView ivImageThumb2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImageThumb2 == null) {
        break missingId;
      }

      id = R.id.ivImageThumb3;
      ImageView ivImageThumb3 = ViewBindings.findChildViewById(rootView, id);
      if (ivImageThumb3 == null) {
        break missingId;
      }

      // The root itself is this view; casting it means a root of another type throws
      // ClassCastException here rather than the missing-view exception.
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

      id = R.id.rlImages;
      RelativeLayout rlImages = ViewBindings.findChildViewById(rootView, id);
      if (rlImages == null) {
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

      id = R.id.tvModelData;
      TextView tvModelData = ViewBindings.findChildViewById(rootView, id);
      if (tvModelData == null) {
        break missingId;
      }

      id = R.id.tvModelHeader;
      TextView tvModelHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvModelHeader == null) {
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

      id = R.id.tvNoMatchText;
      TextView tvNoMatchText = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMatchText == null) {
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

      // Runs only when no lookup broke out of the block, so every constructor argument is a found
      // view.
      return new FragmentPartassisthistorynomatchBinding((LinearLayout) rootView, btnCall,
          ivImageThumb1, ivImageThumb2, ivImageThumb3, llMain, llMainScroll, rlHeader, rlImages,
          scrollView1, tvAgentNotesData, tvAgentNotesHeader, tvHeader, tvManufacturerData,
          tvModelData, tvModelHeader, tvMyNotesData, tvMyNotesHeader, tvNoMatchText,
          tvSerialNumberData, tvSerialNumberHeader);
    }
    // Turns the int id into its package:type/entry name, so the message identifies which layout
    // entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
