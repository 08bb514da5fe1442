/*
 * Binds the location-select layout's views to typed final fields so callers can reach them without
 * id lookups or casts. Either inflate builds the tree and passes it to bind, or a caller hands
 * bind a tree it already has. bind looks up eleven required children in a fixed order, then either
 * constructs the binding or throws, naming the first id it could not find. Once built, every field
 * points into the one tree that getRoot returns, and none is ever reassigned.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentLocationSelectBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout. bind casts the tree's root to that type, so the
   * layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button currentLocationButton;

  @NonNull
  public final RadioGroup findVendorRangeGroup;

  @NonNull
  public final ImageView locationPinImageView;

  @NonNull
  public final TextView locationSelectCurrentZipLabel;

  @NonNull
  public final TextView locationSelectMyLabel;

  @NonNull
  public final RadioButton mileRange1Button;

  @NonNull
  public final RadioButton mileRange2Button;

  @NonNull
  public final RadioButton mileRange3Button;

  @NonNull
  public final Button setLocationButton;

  @NonNull
  public final TextView textViewFindVendor;

  @NonNull
  public final AutoCompleteTextView zipEntryText;

  private FragmentLocationSelectBinding(@NonNull LinearLayout rootView,
      @NonNull Button currentLocationButton, @NonNull RadioGroup findVendorRangeGroup,
      @NonNull ImageView locationPinImageView, @NonNull TextView locationSelectCurrentZipLabel,
      @NonNull TextView locationSelectMyLabel, @NonNull RadioButton mileRange1Button,
      @NonNull RadioButton mileRange2Button, @NonNull RadioButton mileRange3Button,
      @NonNull Button setLocationButton, @NonNull TextView textViewFindVendor,
      @NonNull AutoCompleteTextView zipEntryText) {
    this.rootView = rootView;
    this.currentLocationButton = currentLocationButton;
    this.findVendorRangeGroup = findVendorRangeGroup;
    this.locationPinImageView = locationPinImageView;
    this.locationSelectCurrentZipLabel = locationSelectCurrentZipLabel;
    this.locationSelectMyLabel = locationSelectMyLabel;
    this.mileRange1Button = mileRange1Button;
    this.mileRange2Button = mileRange2Button;
    this.mileRange3Button = mileRange3Button;
    this.setLocationButton = setLocationButton;
    this.textViewFindVendor = textViewFindVendor;
    this.zipEntryText = zipEntryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns the layout's own root rather
    // than the parent. Parent is still passed so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_location_select, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required child is missing, bind throws after the root may already have been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLocationSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // The labeled block never completes normally: it either returns the binding or breaks, so the
    // code after it runs only when a lookup failed.
    missingId: {
      id = R.id.currentLocationButton;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. An
      // element of another type under this id fails with ClassCastException rather than the
      // missing-view message.
      Button currentLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationButton == null) {
        break missingId;
      }

      id = R.id.findVendorRangeGroup;
      RadioGroup findVendorRangeGroup = ViewBindings.findChildViewById(rootView, id);
      if (findVendorRangeGroup == null) {
        break missingId;
      }

      id = R.id.location_pin_image_view;
      ImageView locationPinImageView = ViewBindings.findChildViewById(rootView, id);
      if (locationPinImageView == null) {
        break missingId;
      }

      id = R.id.location_select_current_zip_label;
      TextView locationSelectCurrentZipLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationSelectCurrentZipLabel == null) {
        break missingId;
      }

      id = R.id.location_select_my_label;
      TextView locationSelectMyLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationSelectMyLabel == null) {
        break missingId;
      }

      id = R.id.mileRange1Button;
      RadioButton mileRange1Button = ViewBindings.findChildViewById(rootView, id);
      if (mileRange1Button == null) {
        break missingId;
      }

      // Lookup order decides what is reported. If both mileRange2Button and zipEntryText were
      // absent, the break here leaves id set to R.id.mileRange2Button, and zipEntryText is never
      // checked.
      id = R.id.mileRange2Button;
      RadioButton mileRange2Button = ViewBindings.findChildViewById(rootView, id);
      if (mileRange2Button == null) {
        break missingId;
      }

      id = R.id.mileRange3Button;
      RadioButton mileRange3Button = ViewBindings.findChildViewById(rootView, id);
      if (mileRange3Button == null) {
        break missingId;
      }

      id = R.id.setLocationButton;
      Button setLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (setLocationButton == null) {
        break missingId;
      }

      id = R.id.textViewFindVendor;
      TextView textViewFindVendor = ViewBindings.findChildViewById(rootView, id);
      if (textViewFindVendor == null) {
        break missingId;
      }

      id = R.id.zipEntryText;
      AutoCompleteTextView zipEntryText = ViewBindings.findChildViewById(rootView, id);
      if (zipEntryText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root is cast without a check, so a root
      // of another type fails here with ClassCastException.
      return new FragmentLocationSelectBinding((LinearLayout) rootView, currentLocationButton,
          findVendorRangeGroup, locationPinImageView, locationSelectCurrentZipLabel,
          locationSelectMyLabel, mileRange1Button, mileRange2Button, mileRange3Button,
          setLocationButton, textViewFindVendor, zipEntryText);
    }
    // Every break follows an assignment to id, so id is always set here. getResourceName yields a
    // name of the form package:id/entry, for example one ending in id/mileRange2Button.
    String missingId = rootView.getResources().getResourceName(id);
    // Absence is reported by throwing rather than by returning null, so no caller ever gets a
    // binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
