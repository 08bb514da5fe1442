/*
 * Binds the contact-us screen layout, rooted at a LinearLayout, to typed fields. These cover its
 * delete-button area, an options container, a table with two rows, a map view and four text views.
 * inflate creates the view tree and hands it to bind, and bind can also be called on a tree
 * inflated elsewhere. bind looks up the twelve children one at a time in a fixed order. It either
 * returns an instance holding all of them or throws on the first that is missing.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.belmetec.mobile.R;

public final class FragmentContactusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contactUsDeleteButtonLayout;

  @NonNull
  public final TextView contactUsDeleteButtonTextView;

  @NonNull
  public final TextView contactUsDeleteText;

  @NonNull
  public final LinearLayout contactUsOptions;

  @NonNull
  public final TableLayout contactUsTableLayout1;

  @NonNull
  public final TableRow contactUsTableRow1;

  /**
   * The binding only stores the map view and forwards no lifecycle calls to it; whatever owns the
   * binding has to drive the MapView lifecycle.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final TableRow tableRow2;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * The parameter order matches the field order and the argument order in bind, so adding a view
   * means changing all three together.
   */
  private FragmentContactusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contactUsDeleteButtonLayout,
      @NonNull TextView contactUsDeleteButtonTextView, @NonNull TextView contactUsDeleteText,
      @NonNull LinearLayout contactUsOptions, @NonNull TableLayout contactUsTableLayout1,
      @NonNull TableRow contactUsTableRow1, @NonNull MapView map, @NonNull TableRow tableRow2,
      @NonNull TextView textView10, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull TextView textView9) {
    this.rootView = rootView;
    this.contactUsDeleteButtonLayout = contactUsDeleteButtonLayout;
    this.contactUsDeleteButtonTextView = contactUsDeleteButtonTextView;
    this.contactUsDeleteText = contactUsDeleteText;
    this.contactUsOptions = contactUsOptions;
    this.contactUsTableLayout1 = contactUsTableLayout1;
    this.contactUsTableRow1 = contactUsTableRow1;
    this.map = map;
    this.tableRow2 = tableRow2;
    this.textView10 = textView10;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must place getRoot() in a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while leaving attachToRoot false lets the inflater build layout params
    // for that parent yet still return the layout root, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_contactus, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactusBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id set to the view that was missing, and the
    // views after it are not searched.
    missingId: {
      id = R.id.contactUsDeleteButtonLayout;
      LinearLayout contactUsDeleteButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactUsDeleteButtonLayout == null) {
        break missingId;
      }

      id = R.id.contactUsDeleteButtonTextView;
      TextView contactUsDeleteButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactUsDeleteButtonTextView == null) {
        break missingId;
      }

      id = R.id.contactUsDeleteText;
      TextView contactUsDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (contactUsDeleteText == null) {
        break missingId;
      }

      id = R.id.contactUsOptions;
      LinearLayout contactUsOptions = ViewBindings.findChildViewById(rootView, id);
      if (contactUsOptions == null) {
        break missingId;
      }

      id = R.id.contactUsTableLayout1;
      TableLayout contactUsTableLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (contactUsTableLayout1 == null) {
        break missingId;
      }

      id = R.id.contactUsTableRow1;
      TableRow contactUsTableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (contactUsTableRow1 == null) {
        break missingId;
      }

      // findChildViewById is generic, so if the element under this id is not a MapView the
      // assignment throws ClassCastException before the null check; the same holds for every
      // lookup here.
      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.tableRow2;
      TableRow tableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow2 == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // Only reached when all twelve lookups returned views; the root cast fails if the layout
      // root is not a LinearLayout.
      return new FragmentContactusBinding((LinearLayout) rootView, contactUsDeleteButtonLayout,
          contactUsDeleteButtonTextView, contactUsDeleteText, contactUsOptions,
          contactUsTableLayout1, contactUsTableRow1, map, tableRow2, textView10, textView7,
          textView8, textView9);
    }
    // For example, if contactUsOptions was absent, the message ends with that id's full resource
    // name as given by Resources.getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
