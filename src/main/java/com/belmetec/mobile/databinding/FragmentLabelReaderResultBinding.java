/*
 * Gives typed access to the views of the fragment_label_reader_result layout. Its ConstraintLayout
 * root holds a viewfinder image, four surrounding semi-opaque views, a results header, share and
 * dropdown controls, and a surface image with an expand icon. The inflate methods build the view
 * tree and always end in bind, and bind can also wrap a tree inflated elsewhere. bind resolves all
 * ten children by id in a fixed order and only then constructs the binding, so a returned binding
 * never has a null view field.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentLabelReaderResultBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgviewfinder;

  @NonNull
  public final View bottomSemiOpaque;

  @NonNull
  public final View leftSemiOpaque;

  @NonNull
  public final View rightSemiOpaque;

  @NonNull
  public final ImageButton scannerResultsDropdownMenu;

  @NonNull
  public final TextView scannerResultsHeader;

  @NonNull
  public final ImageView scannerResultsShareButton;

  @NonNull
  public final ImageView surfaceView;

  @NonNull
  public final ImageView surfaceViewExpandIcon;

  @NonNull
  public final View topSemiOpaque;

  /**
   * Every argument has already passed a null check in bind, the only caller of this private
   * constructor.
   */
  private FragmentLabelReaderResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgviewfinder, @NonNull View bottomSemiOpaque,
      @NonNull View leftSemiOpaque, @NonNull View rightSemiOpaque,
      @NonNull ImageButton scannerResultsDropdownMenu, @NonNull TextView scannerResultsHeader,
      @NonNull ImageView scannerResultsShareButton, @NonNull ImageView surfaceView,
      @NonNull ImageView surfaceViewExpandIcon, @NonNull View topSemiOpaque) {
    this.rootView = rootView;
    this.bgviewfinder = bgviewfinder;
    this.bottomSemiOpaque = bottomSemiOpaque;
    this.leftSemiOpaque = leftSemiOpaque;
    this.rightSemiOpaque = rightSemiOpaque;
    this.scannerResultsDropdownMenu = scannerResultsDropdownMenu;
    this.scannerResultsHeader = scannerResultsHeader;
    this.scannerResultsShareButton = scannerResultsShareButton;
    this.surfaceView = surfaceView;
    this.surfaceViewExpandIcon = surfaceViewExpandIcon;
    this.topSemiOpaque = topSemiOpaque;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLabelReaderResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLabelReaderResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent is; otherwise inflate would return
    // the parent instead of this layout's root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_label_reader_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLabelReaderResultBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up; the first null result leaves it pointing at that id
    // for the error message.
    int id;
    missingId: {
      id = R.id.bgviewfinder;
      ImageView bgviewfinder = ViewBindings.findChildViewById(rootView, id);
      if (bgviewfinder == null) {
        break missingId;
      }

      id = R.id.bottom_semi_opaque;
      View bottomSemiOpaque = ViewBindings.findChildViewById(rootView, id);
      if (bottomSemiOpaque == null) {
        break missingId;
      }

      id = R.id.left_semi_opaque;
      View leftSemiOpaque = ViewBindings.findChildViewById(rootView, id);
      if (leftSemiOpaque == null) {
        break missingId;
      }

      id = R.id.right_semi_opaque;
      View rightSemiOpaque = ViewBindings.findChildViewById(rootView, id);
      if (rightSemiOpaque == null) {
        break missingId;
      }

      id = R.id.scanner_results_dropdown_menu;
      ImageButton scannerResultsDropdownMenu = ViewBindings.findChildViewById(rootView, id);
      if (scannerResultsDropdownMenu == null) {
        break missingId;
      }

      id = R.id.scanner_results_header;
      TextView scannerResultsHeader = ViewBindings.findChildViewById(rootView, id);
      if (scannerResultsHeader == null) {
        break missingId;
      }

      id = R.id.scanner_results_share_button;
      ImageView scannerResultsShareButton = ViewBindings.findChildViewById(rootView, id);
      if (scannerResultsShareButton == null) {
        break missingId;
      }

      // The id surfaceView is also used by the check-photo binding. Each lookup searches only
      // beneath its own rootView, so one layout's view is never picked up by the other binding.
      id = R.id.surfaceView;
      ImageView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      // The assignment casts the found view to ImageView; a view of another class under this id
      // raises ClassCastException rather than the missing-view error.
      id = R.id.surfaceView_expand_icon;
      ImageView surfaceViewExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (surfaceViewExpandIcon == null) {
        break missingId;
      }

      id = R.id.top_semi_opaque;
      View topSemiOpaque = ViewBindings.findChildViewById(rootView, id);
      if (topSemiOpaque == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root must be a ConstraintLayout for this
      // cast to succeed.
      return new FragmentLabelReaderResultBinding((ConstraintLayout) rootView, bgviewfinder,
          bottomSemiOpaque, leftSemiOpaque, rightSemiOpaque, scannerResultsDropdownMenu,
          scannerResultsHeader, scannerResultsShareButton, surfaceView, surfaceViewExpandIcon,
          topSemiOpaque);
    }
    // Only reached through a break, with id holding the unresolved view id; getResourceName turns
    // it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
