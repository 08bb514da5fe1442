/*
 * Gives typed access to the interactive-diagram layout, whose root is a CoordinatorLayout holding
 * a ViewPager, a list, a horizontal thumbnail strip, a title area and an image view. inflate
 * builds the tree from R.layout.fragment_interactive_diagram and passes the root to bind. bind
 * reuses the root as clDiagrams and looks up the seven other views by ID in a fixed order. It
 * returns a fully filled, immutable binding, or throws a NullPointerException naming the first ID
 * it could not find.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.widget.HorizontalThumbnailScrollView;

public final class FragmentInteractiveDiagramBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as the root: bind passes the root view for both.
   */
  @NonNull
  public final CoordinatorLayout clDiagrams;

  @NonNull
  public final HorizontalThumbnailScrollView htsvDiagrams;

  @NonNull
  public final ImageView ivOpenDiagramList;

  @NonNull
  public final LinearLayout llDiagramThumbnails;

  @NonNull
  public final LinearLayout llDiagramTitle;

  @NonNull
  public final ListView lvDiagrams;

  @NonNull
  public final TextView tvDiagramTitle;

  @NonNull
  public final ViewPager vpDiagrams;

  private FragmentInteractiveDiagramBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout clDiagrams,
      @NonNull HorizontalThumbnailScrollView htsvDiagrams,
      @NonNull ImageView ivOpenDiagramList, @NonNull LinearLayout llDiagramThumbnails,
      @NonNull LinearLayout llDiagramTitle, @NonNull ListView lvDiagrams,
      @NonNull TextView tvDiagramTitle, @NonNull ViewPager vpDiagrams) {
    // Stores the references as given. The constructor is private, so only bind, after its checks,
    // calls it.
    this.rootView = rootView;
    this.clDiagrams = clDiagrams;
    this.htsvDiagrams = htsvDiagrams;
    this.ivOpenDiagramList = ivOpenDiagramList;
    this.llDiagramThumbnails = llDiagramThumbnails;
    this.llDiagramTitle = llDiagramTitle;
    this.lvDiagrams = lvDiagrams;
    this.tvDiagramTitle = tvDiagramTitle;
    this.vpDiagrams = vpDiagrams;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInteractiveDiagramBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInteractiveDiagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the CoordinatorLayout root that bind casts.
    // Attaching, when asked for, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_interactive_diagram, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInteractiveDiagramBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root serves as clDiagrams without a lookup. The cast throws ClassCastException if the
      // root is not a CoordinatorLayout.
      CoordinatorLayout clDiagrams = (CoordinatorLayout) rootView;

      id = R.id.htsvDiagrams;
      // findChildViewById returns a generic view cast to the declared type on assignment, so a
      // view with this ID that is not a HorizontalThumbnailScrollView throws ClassCastException
      // here, not NullPointerException.
      HorizontalThumbnailScrollView htsvDiagrams = ViewBindings.findChildViewById(rootView, id);
      if (htsvDiagrams == null) {
        break missingId;
      }

      id = R.id.ivOpenDiagramList;
      ImageView ivOpenDiagramList = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenDiagramList == null) {
        break missingId;
      }

      id = R.id.llDiagramThumbnails;
      LinearLayout llDiagramThumbnails = ViewBindings.findChildViewById(rootView, id);
      if (llDiagramThumbnails == null) {
        break missingId;
      }

      id = R.id.llDiagramTitle;
      LinearLayout llDiagramTitle = ViewBindings.findChildViewById(rootView, id);
      if (llDiagramTitle == null) {
        break missingId;
      }

      id = R.id.lvDiagrams;
      ListView lvDiagrams = ViewBindings.findChildViewById(rootView, id);
      if (lvDiagrams == null) {
        break missingId;
      }

      id = R.id.tvDiagramTitle;
      TextView tvDiagramTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiagramTitle == null) {
        break missingId;
      }

      id = R.id.vpDiagrams;
      // The last lookup. Its result is cast to androidx ViewPager in the same way as the views
      // above.
      ViewPager vpDiagrams = ViewBindings.findChildViewById(rootView, id);
      if (vpDiagrams == null) {
        break missingId;
      }

      // Reached only when all seven lookups have found their views.
      return new FragmentInteractiveDiagramBinding((CoordinatorLayout) rootView, clDiagrams,
          htsvDiagrams, ivOpenDiagramList, llDiagramThumbnails, llDiagramTitle, lvDiagrams,
          tvDiagramTitle, vpDiagrams);
    }
    // id still holds the ID whose lookup failed, for example R.id.lvDiagrams if that was the first
    // one missing, and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
