/*
 * Binds the diagram screen layout, rooted at a CoordinatorLayout, to typed fields. These are a
 * ZoomLayout, a ProgressBar, and a parts-list panel with a close image, two text views and a
 * RecyclerViewLimited. The inflate overloads build the view tree and call bind, which resolves all
 * seven children by id in a fixed order. The result is either complete, or bind throws with the
 * name of the first view not found.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.widget.RecyclerViewLimited;
import com.belmetec.mobile.framework.widget.ZoomLayout;

public final class FragmentDiagramBinding implements ViewBinding {
  /**
   * getRoot returns this with its CoordinatorLayout type, so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivPartsListClose;

  @NonNull
  public final LinearLayout llPartsList;

  /**
   * The id name lvPartsList is shared with FragmentDiagramPartsListBinding, where it is a
   * ListView; in this layout the same id must resolve to a RecyclerViewLimited.
   */
  @NonNull
  public final RecyclerViewLimited lvPartsList;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvPartsListManu;

  @NonNull
  public final TextView tvPartsListTitle;

  @NonNull
  public final ZoomLayout zoom;

  private FragmentDiagramBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView ivPartsListClose, @NonNull LinearLayout llPartsList,
      @NonNull RecyclerViewLimited lvPartsList, @NonNull ProgressBar pbDownload,
      @NonNull TextView tvPartsListManu, @NonNull TextView tvPartsListTitle,
      @NonNull ZoomLayout zoom) {
    this.rootView = rootView;
    this.ivPartsListClose = ivPartsListClose;
    this.llPartsList = llPartsList;
    this.lvPartsList = lvPartsList;
    this.pbDownload = pbDownload;
    this.tvPartsListManu = tvPartsListManu;
    this.tvPartsListTitle = tvPartsListTitle;
    this.zoom = zoom;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the CoordinatorLayout root, not the parent;
    // attaching follows only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_diagram, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagramBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so the error path below reports the view that broke out,
    // e.g. R.id.pbDownload when the progress bar is absent.
    missingId: {
      id = R.id.ivPartsListClose;
      ImageView ivPartsListClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPartsListClose == null) {
        break missingId;
      }

      id = R.id.llPartsList;
      LinearLayout llPartsList = ViewBindings.findChildViewById(rootView, id);
      if (llPartsList == null) {
        break missingId;
      }

      id = R.id.lvPartsList;
      RecyclerViewLimited lvPartsList = ViewBindings.findChildViewById(rootView, id);
      if (lvPartsList == null) {
        break missingId;
      }

      id = R.id.pbDownload;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tvPartsListManu;
      TextView tvPartsListManu = ViewBindings.findChildViewById(rootView, id);
      if (tvPartsListManu == null) {
        break missingId;
      }

      id = R.id.tvPartsListTitle;
      TextView tvPartsListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPartsListTitle == null) {
        break missingId;
      }

      id = R.id.zoom;
      ZoomLayout zoom = ViewBindings.findChildViewById(rootView, id);
      if (zoom == null) {
        break missingId;
      }

      // All seven children were found; the root is cast to CoordinatorLayout, which fails with a
      // ClassCastException for any other root type.
      return new FragmentDiagramBinding((CoordinatorLayout) rootView, ivPartsListClose,
          llPartsList, lvPartsList, pbDownload, tvPartsListManu, tvPartsListTitle, zoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
