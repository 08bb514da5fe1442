/*
 * Holds typed references to the horizontal_number_picker layout: a LinearLayout root with two
 * AppCompatImageButton fields and a KeyBoardEditText. inflate builds the tree and passes it to
 * bind, which finds all three by ID in a fixed order and builds the binding only if each is
 * present. The binding attaches no listeners and keeps no counter, so any link between the buttons
 * and the edit text's value must be set up by the code that uses these fields.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.widget.KeyBoardEditText;

public final class HorizontalNumberPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnQuantityMinus;

  @NonNull
  public final AppCompatImageButton btnQuantityPlus;

  /**
   * Typed as KeyBoardEditText. A view with this ID of another class fails in bind with
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final KeyBoardEditText tvQuantityValue;

  private HorizontalNumberPickerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnQuantityMinus,
      @NonNull AppCompatImageButton btnQuantityPlus, @NonNull KeyBoardEditText tvQuantityValue) {
    this.rootView = rootView;
    this.btnQuantityMinus = btnQuantityMinus;
    this.btnQuantityPlus = btnQuantityPlus;
    this.tvQuantityValue = tvQuantityValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalNumberPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps attachment to one path. A true
    // attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.horizontal_number_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalNumberPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first missing button or field ends the search with id naming it. For example, if
    // btnQuantityPlus is absent, id is R.id.btnQuantityPlus at the break and tvQuantityValue is
    // never searched.
    missingId: {
      id = R.id.btnQuantityMinus;
      AppCompatImageButton btnQuantityMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnQuantityMinus == null) {
        break missingId;
      }

      id = R.id.btnQuantityPlus;
      AppCompatImageButton btnQuantityPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnQuantityPlus == null) {
        break missingId;
      }

      id = R.id.tvQuantityValue;
      KeyBoardEditText tvQuantityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantityValue == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a missing child is reported
      // before a non-LinearLayout root could throw ClassCastException.
      return new HorizontalNumberPickerBinding((LinearLayout) rootView, btnQuantityMinus,
          btnQuantityPlus, tvQuantityValue);
    }
    // The failure is raised as a NullPointerException whose message carries the resource name of
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
