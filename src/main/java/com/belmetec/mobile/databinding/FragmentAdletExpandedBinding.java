/*
 * Gives typed access to the fragment_adlet_expanded views: a ConstraintLayout root with two plain
 * View fields, title, logo and close views, three text views with their icons, and two
 * ConstraintLayout children. The inflate overloads build the tree and hand it to bind. bind
 * resolves thirteen children by id in field order and returns a binding only when all are found.
 * Lookups search every descendant of the root, not just direct children, so nesting depth in the
 * layout does not affect whether a view is found.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentAdletExpandedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any widget class carrying this id, both for this field
   * and for the next.
   */
  @NonNull
  public final View authRegLine;

  @NonNull
  public final View belowAccessoriesLine;

  @NonNull
  public final TextView expandedAdletFindServiceTextView;

  @NonNull
  public final ImageView expandedAdletFragmentCloseImageView;

  @NonNull
  public final ImageView expandedAdletFragmentLogoImageView;

  @NonNull
  public final TextView expandedAdletFragmentTitleTextView;

  @NonNull
  public final TextView expandedAdletRegisterEquipmentTextView;

  @NonNull
  public final TextView expandedAdletShopAccessoriesTextView;

  @NonNull
  public final ImageView findServiceTapawayIcon;

  @NonNull
  public final ImageView registerTapAwayImageView;

  /**
   * Bound as ConstraintLayout; if the view with this id is some other class, the generic lookup's
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout servicesAndRegisterLayout;

  @NonNull
  public final ImageView shopAccessoriesIcon;

  @NonNull
  public final ConstraintLayout shopAccessoriesLayout;

  /**
   * Private: only bind creates instances, after every one of the thirteen views has been found.
   */
  private FragmentAdletExpandedBinding(@NonNull ConstraintLayout rootView,
      @NonNull View authRegLine, @NonNull View belowAccessoriesLine,
      @NonNull TextView expandedAdletFindServiceTextView,
      @NonNull ImageView expandedAdletFragmentCloseImageView,
      @NonNull ImageView expandedAdletFragmentLogoImageView,
      @NonNull TextView expandedAdletFragmentTitleTextView,
      @NonNull TextView expandedAdletRegisterEquipmentTextView,
      @NonNull TextView expandedAdletShopAccessoriesTextView,
      @NonNull ImageView findServiceTapawayIcon, @NonNull ImageView registerTapAwayImageView,
      @NonNull ConstraintLayout servicesAndRegisterLayout, @NonNull ImageView shopAccessoriesIcon,
      @NonNull ConstraintLayout shopAccessoriesLayout) {
    this.rootView = rootView;
    this.authRegLine = authRegLine;
    this.belowAccessoriesLine = belowAccessoriesLine;
    this.expandedAdletFindServiceTextView = expandedAdletFindServiceTextView;
    this.expandedAdletFragmentCloseImageView = expandedAdletFragmentCloseImageView;
    this.expandedAdletFragmentLogoImageView = expandedAdletFragmentLogoImageView;
    this.expandedAdletFragmentTitleTextView = expandedAdletFragmentTitleTextView;
    this.expandedAdletRegisterEquipmentTextView = expandedAdletRegisterEquipmentTextView;
    this.expandedAdletShopAccessoriesTextView = expandedAdletShopAccessoriesTextView;
    this.findServiceTapawayIcon = findServiceTapawayIcon;
    this.registerTapAwayImageView = registerTapAwayImageView;
    this.servicesAndRegisterLayout = servicesAndRegisterLayout;
    this.shopAccessoriesIcon = shopAccessoriesIcon;
    this.shopAccessoriesLayout = shopAccessoriesLayout;
  }

  /**
   * Returns the same ConstraintLayout that bind received, which is the view a caller adds to the
   * screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdletExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout attributes declared on the root are not applied as layout
    // params until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdletExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately from inflation; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_adlet_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdletExpandedBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so the throw after it can report which lookup
    // failed.
    int id;
    missingId: {
      // Each lookup writes id first; for example, if authRegLine and belowAccessoriesLine exist
      // but expandedAdletFindServiceTextView does not, the break leaves id equal to
      // R.id.expandedAdletFindServiceTextView.
      id = R.id.authRegLine;
      View authRegLine = ViewBindings.findChildViewById(rootView, id);
      if (authRegLine == null) {
        break missingId;
      }

      id = R.id.belowAccessoriesLine;
      View belowAccessoriesLine = ViewBindings.findChildViewById(rootView, id);
      if (belowAccessoriesLine == null) {
        break missingId;
      }

      id = R.id.expandedAdletFindServiceTextView;
      TextView expandedAdletFindServiceTextView = ViewBindings.findChildViewById(rootView, id);
      if (expandedAdletFindServiceTextView == null) {
        break missingId;
      }

      id = R.id.expandedAdletFragmentCloseImageView;
      ImageView expandedAdletFragmentCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (expandedAdletFragmentCloseImageView == null) {
        break missingId;
      }

      id = R.id.expandedAdletFragmentLogoImageView;
      ImageView expandedAdletFragmentLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (expandedAdletFragmentLogoImageView == null) {
        break missingId;
      }

      id = R.id.expandedAdletFragmentTitleTextView;
      TextView expandedAdletFragmentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (expandedAdletFragmentTitleTextView == null) {
        break missingId;
      }

      id = R.id.expandedAdletRegisterEquipmentTextView;
      TextView expandedAdletRegisterEquipmentTextView = ViewBindings.findChildViewById(rootView, id);
      if (expandedAdletRegisterEquipmentTextView == null) {
        break missingId;
      }

      id = R.id.expandedAdletShopAccessoriesTextView;
      TextView expandedAdletShopAccessoriesTextView = ViewBindings.findChildViewById(rootView, id);
      if (expandedAdletShopAccessoriesTextView == null) {
        break missingId;
      }

      id = R.id.findServiceTapawayIcon;
      ImageView findServiceTapawayIcon = ViewBindings.findChildViewById(rootView, id);
      if (findServiceTapawayIcon == null) {
        break missingId;
      }

      id = R.id.registerTapAwayImageView;
      ImageView registerTapAwayImageView = ViewBindings.findChildViewById(rootView, id);
      if (registerTapAwayImageView == null) {
        break missingId;
      }

      // Container views are checked in the same sequence as the other views, so a missing
      // container is reported only if every earlier lookup succeeded.
      id = R.id.servicesAndRegisterLayout;
      ConstraintLayout servicesAndRegisterLayout = ViewBindings.findChildViewById(rootView, id);
      if (servicesAndRegisterLayout == null) {
        break missingId;
      }

      id = R.id.shopAccessoriesIcon;
      ImageView shopAccessoriesIcon = ViewBindings.findChildViewById(rootView, id);
      if (shopAccessoriesIcon == null) {
        break missingId;
      }

      id = R.id.shopAccessoriesLayout;
      ConstraintLayout shopAccessoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopAccessoriesLayout == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; because it runs after all lookups, a wrong root
      // type surfaces only once every child has been found.
      return new FragmentAdletExpandedBinding((ConstraintLayout) rootView, authRegLine,
          belowAccessoriesLine, expandedAdletFindServiceTextView,
          expandedAdletFragmentCloseImageView, expandedAdletFragmentLogoImageView,
          expandedAdletFragmentTitleTextView, expandedAdletRegisterEquipmentTextView,
          expandedAdletShopAccessoriesTextView, findServiceTapawayIcon, registerTapAwayImageView,
          servicesAndRegisterLayout, shopAccessoriesIcon, shopAccessoriesLayout);
    }
    // Shared failure path: converts the last assigned id to its resource name and throws
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
