/*
 * Wraps the view tree of the fragment_mymanuals layout so callers reach its toolbars, buttons,
 * filter spinner, manuals list and text views through typed fields instead of repeated lookups.
 * Callers either inflate the layout through one of the inflate overloads, which hand the new tree
 * to bind, or pass an existing tree to bind directly. bind resolves every field before the private
 * constructor runs, so a built instance never holds a null field, and a missing view ends in an
 * exception instead.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

/**
 * Instances come only from bind, since the constructor is private; each field is final and set
 * once.
 */
public final class FragmentMymanualsBinding implements ViewBinding {
  /**
   * The top of the bound tree; getRoot returns it, and it is the same object as myManuals.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomToolbarDelete;

  @NonNull
  public final LinearLayout bottomToolbarInit;

  @NonNull
  public final LinearLayout bottomToolbarShare;

  @NonNull
  public final Button btnDeleteCancel;

  @NonNull
  public final Button btnDeleteInit;

  @NonNull
  public final Button btnDeleteSubmit;

  @NonNull
  public final Button btnShareCancel;

  @NonNull
  public final Button btnShareInit;

  @NonNull
  public final Button btnShareSubmit;

  @NonNull
  public final LinearLayout ivDownloadAll;

  @NonNull
  public final ListView listViewManuals;

  /**
   * Not looked up by id: bind casts the root itself to LinearLayout and stores it here as well as
   * in rootView.
   */
  @NonNull
  public final LinearLayout myManuals;

  @NonNull
  public final Spinner spnrFilter;

  @NonNull
  public final TextView txtLoggedOutWarning;

  @NonNull
  public final TextView txtTitle;

  private FragmentMymanualsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomToolbarDelete, @NonNull LinearLayout bottomToolbarInit,
      @NonNull LinearLayout bottomToolbarShare, @NonNull Button btnDeleteCancel,
      @NonNull Button btnDeleteInit, @NonNull Button btnDeleteSubmit,
      @NonNull Button btnShareCancel, @NonNull Button btnShareInit, @NonNull Button btnShareSubmit,
      @NonNull LinearLayout ivDownloadAll, @NonNull ListView listViewManuals,
      @NonNull LinearLayout myManuals, @NonNull Spinner spnrFilter,
      @NonNull TextView txtLoggedOutWarning, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.bottomToolbarDelete = bottomToolbarDelete;
    this.bottomToolbarInit = bottomToolbarInit;
    this.bottomToolbarShare = bottomToolbarShare;
    this.btnDeleteCancel = btnDeleteCancel;
    this.btnDeleteInit = btnDeleteInit;
    this.btnDeleteSubmit = btnDeleteSubmit;
    this.btnShareCancel = btnShareCancel;
    this.btnShareInit = btnShareInit;
    this.btnShareSubmit = btnShareSubmit;
    this.ivDownloadAll = ivDownloadAll;
    this.listViewManuals = listViewManuals;
    this.myManuals = myManuals;
    this.spnrFilter = spnrFilter;
    this.txtLoggedOutWarning = txtLoggedOutWarning;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static FragmentMymanualsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMymanualsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params fit that container, while false keeps the
    // inflater from attaching it; attaching is left to the flag below.
    View root = inflater.inflate(R.layout.fragment_mymanuals, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, since addView is called on it here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMymanualsBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the resource that was not found.
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id naming the
    // first view not found; if both btnDeleteInit and txtTitle are absent, the message names
    // btnDeleteInit because it is checked first.
    missingId: {
      id = R.id.bottomToolbarDelete;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the id.
      LinearLayout bottomToolbarDelete = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbarDelete == null) {
        break missingId;
      }

      id = R.id.bottomToolbarInit;
      LinearLayout bottomToolbarInit = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbarInit == null) {
        break missingId;
      }

      id = R.id.bottomToolbarShare;
      LinearLayout bottomToolbarShare = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbarShare == null) {
        break missingId;
      }

      id = R.id.btnDeleteCancel;
      Button btnDeleteCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteCancel == null) {
        break missingId;
      }

      id = R.id.btnDeleteInit;
      Button btnDeleteInit = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteInit == null) {
        break missingId;
      }

      id = R.id.btnDeleteSubmit;
      Button btnDeleteSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteSubmit == null) {
        break missingId;
      }

      id = R.id.btnShareCancel;
      Button btnShareCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnShareCancel == null) {
        break missingId;
      }

      id = R.id.btnShareInit;
      Button btnShareInit = ViewBindings.findChildViewById(rootView, id);
      if (btnShareInit == null) {
        break missingId;
      }

      id = R.id.btnShareSubmit;
      Button btnShareSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnShareSubmit == null) {
        break missingId;
      }

      id = R.id.ivDownloadAll;
      LinearLayout ivDownloadAll = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadAll == null) {
        break missingId;
      }

      id = R.id.listViewManuals;
      ListView listViewManuals = ViewBindings.findChildViewById(rootView, id);
      if (listViewManuals == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view exception, if the root is not a
      // LinearLayout.
      LinearLayout myManuals = (LinearLayout) rootView;

      id = R.id.spnrFilter;
      Spinner spnrFilter = ViewBindings.findChildViewById(rootView, id);
      if (spnrFilter == null) {
        break missingId;
      }

      id = R.id.txtLoggedOutWarning;
      TextView txtLoggedOutWarning = ViewBindings.findChildViewById(rootView, id);
      if (txtLoggedOutWarning == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new FragmentMymanualsBinding((LinearLayout) rootView, bottomToolbarDelete,
          bottomToolbarInit, bottomToolbarShare, btnDeleteCancel, btnDeleteInit, btnDeleteSubmit,
          btnShareCancel, btnShareInit, btnShareSubmit, ivDownloadAll, listViewManuals, myManuals,
          spnrFilter, txtLoggedOutWarning, txtTitle);
    }
    // getResourceName turns the id into a package:type/entry string, such as
    // com.belmetec.mobile:id/txtTitle, which ends the message thrown below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
