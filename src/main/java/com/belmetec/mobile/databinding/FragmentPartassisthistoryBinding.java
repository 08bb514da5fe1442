/*
 * Binds the fragment_partassisthistory layout, whose LinearLayout root is also exposed as llMain,
 * and holds a ListView, a RelativeLayout and a TextView found by id. inflate creates the tree and
 * bind resolves the three ids in order. bind builds the binding only when all three are present,
 * and otherwise throws NullPointerException for the first one missing.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentPartassisthistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ListView lvHistory;

  /**
   * rlHeader and txtHeader are looked up separately below the root, so bind does not depend on
   * whether the TextView sits inside the RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView txtHeader;

  private FragmentPartassisthistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMain, @NonNull ListView lvHistory, @NonNull RelativeLayout rlHeader,
      @NonNull TextView txtHeader) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.lvHistory = lvHistory;
    this.rlHeader = rlHeader;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartassisthistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartassisthistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes become params of that container type, and
    // attaching happens below instead.
    View root = inflater.inflate(R.layout.fragment_partassisthistory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartassisthistoryBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // A cast of the root, not a lookup, so any root other than a LinearLayout throws
      // ClassCastException before the ids are checked.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.lvHistory;
      ListView lvHistory = ViewBindings.findChildViewById(rootView, id);
      if (lvHistory == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      return new FragmentPartassisthistoryBinding((LinearLayout) rootView, llMain, lvHistory,
          rlHeader, txtHeader);
    }
    // Example: if txtHeader is absent, lvHistory and rlHeader were found first, id holds
    // R.id.txtHeader, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
