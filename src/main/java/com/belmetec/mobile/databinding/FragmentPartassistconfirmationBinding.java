/*
 * Binds the fragment_partassistconfirmation layout, giving non-null access to its button, header
 * RelativeLayout, ScrollView and ten TextViews. The LinearLayout root is also exposed as llMain.
 * Either inflate overload inflates the layout and hands the root to bind. bind stores each of the
 * thirteen ids in id before looking it up, and constructs the binding only when none is missing.
 * Otherwise it throws NullPointerException with the resource name of the first absent view.
 * Because the constructor is private, every instance comes from bind with all fields set.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentPartassistconfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are assigned once in the constructor and are never null afterwards, since bind
   * constructs only after every lookup has succeeded.
   */
  @NonNull
  public final Button btnPartsMatchHistory;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final RelativeLayout rlHeader;

  /**
   * Found by id like the other children, and the lookup searches below the root at any depth, so
   * bind does not depend on which views sit inside the ScrollView.
   */
  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView tvContactData;

  @NonNull
  public final TextView tvContactHeader;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvNotesHeader;

  @NonNull
  public final TextView tvPartAssistNumber;

  @NonNull
  public final TextView tvPartAssistNumberHeader;

  @NonNull
  public final TextView tvSerialNumber;

  @NonNull
  public final TextView tvSerialNumberHeader;

  /**
   * Parameter order must match the argument list in bind, and since most are TextViews, swapping
   * two there would still compile and bind the wrong views.
   */
  private FragmentPartassistconfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPartsMatchHistory, @NonNull LinearLayout llMain,
      @NonNull RelativeLayout rlHeader, @NonNull ScrollView scrollView1,
      @NonNull TextView textView1, @NonNull TextView tvContactData,
      @NonNull TextView tvContactHeader, @NonNull TextView tvHeader, @NonNull TextView tvNotes,
      @NonNull TextView tvNotesHeader, @NonNull TextView tvPartAssistNumber,
      @NonNull TextView tvPartAssistNumberHeader, @NonNull TextView tvSerialNumber,
      @NonNull TextView tvSerialNumberHeader) {
    this.rootView = rootView;
    this.btnPartsMatchHistory = btnPartsMatchHistory;
    this.llMain = llMain;
    this.rlHeader = rlHeader;
    this.scrollView1 = scrollView1;
    this.textView1 = textView1;
    this.tvContactData = tvContactData;
    this.tvContactHeader = tvContactHeader;
    this.tvHeader = tvHeader;
    this.tvNotes = tvNotes;
    this.tvNotesHeader = tvNotesHeader;
    this.tvPartAssistNumber = tvPartAssistNumber;
    this.tvPartAssistNumberHeader = tvPartAssistNumberHeader;
    this.tvSerialNumber = tvSerialNumber;
    this.tvSerialNumberHeader = tvSerialNumberHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartassistconfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent nothing is attached, so the caller places getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartassistconfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attachToParent is true, so the returned view is
    // the layout root and parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_partassistconfirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartassistconfirmationBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // The button is looked up before the root cast, so a missing button is reported even when
      // the root is also of the wrong type.
      id = R.id.btnPartsMatchHistory;
      Button btnPartsMatchHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnPartsMatchHistory == null) {
        break missingId;
      }

      // Reuses the root instead of a lookup, and throws ClassCastException here if the layout root
      // is not a LinearLayout.
      LinearLayout llMain = (LinearLayout) rootView;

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

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tvContactData;
      TextView tvContactData = ViewBindings.findChildViewById(rootView, id);
      if (tvContactData == null) {
        break missingId;
      }

      id = R.id.tvContactHeader;
      TextView tvContactHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvContactHeader == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvNotes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tvNotesHeader;
      TextView tvNotesHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvNotesHeader == null) {
        break missingId;
      }

      id = R.id.tvPartAssistNumber;
      TextView tvPartAssistNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPartAssistNumber == null) {
        break missingId;
      }

      id = R.id.tvPartAssistNumberHeader;
      TextView tvPartAssistNumberHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvPartAssistNumberHeader == null) {
        break missingId;
      }

      id = R.id.tvSerialNumber;
      TextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      id = R.id.tvSerialNumberHeader;
      TextView tvSerialNumberHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumberHeader == null) {
        break missingId;
      }

      // rootView is cast again for the root argument, and llMain passes the same object a second
      // time.
      return new FragmentPartassistconfirmationBinding((LinearLayout) rootView, btnPartsMatchHistory,
          llMain, rlHeader, scrollView1, textView1, tvContactData, tvContactHeader, tvHeader,
          tvNotes, tvNotesHeader, tvPartAssistNumber, tvPartAssistNumberHeader, tvSerialNumber,
          tvSerialNumberHeader);
    }
    // Example: if only tvNotes is absent, checks stop at the eighth lookup with id set to
    // R.id.tvNotes, the later ids are never looked up, and the message ends with the tvNotes
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
