/*
 * Exposes the four required child views of the tile_news_banner layout, an info icon and three
 * texts, under a RelativeLayout root. The inflate overloads inflate that layout and defer to bind.
 * bind checks the children one at a time in a fixed order and stops at the first that is missing.
 * It then throws a NullPointerException carrying that child's resource name; otherwise it returns
 * a binding that holds the root and all four views.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class TileNewsBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icoNewsBannerInfo;

  @NonNull
  public final TextView txtNewsBannerLearnMore;

  @NonNull
  public final TextView txtNewsBannerTimeDate;

  @NonNull
  public final TextView txtNewsBannerTitle;

  private TileNewsBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icoNewsBannerInfo, @NonNull TextView txtNewsBannerLearnMore,
      @NonNull TextView txtNewsBannerTimeDate, @NonNull TextView txtNewsBannerTitle) {
    this.rootView = rootView;
    this.icoNewsBannerInfo = icoNewsBannerInfo;
    this.txtNewsBannerLearnMore = txtNewsBannerLearnMore;
    this.txtNewsBannerTimeDate = txtNewsBannerTimeDate;
    this.txtNewsBannerTitle = txtNewsBannerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileNewsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileNewsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only uses parent for the root's layout params;
    // attaching is then done manually, which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.tile_news_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileNewsBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step records its id before searching, so the error always names the first absent
      // view: with the icon and learn-more text present but txtNewsBannerTimeDate missing, id is
      // R.id.txtNewsBannerTimeDate at the break and the title is never looked up.
      id = R.id.icoNewsBannerInfo;
      ImageView icoNewsBannerInfo = ViewBindings.findChildViewById(rootView, id);
      if (icoNewsBannerInfo == null) {
        break missingId;
      }

      id = R.id.txtNewsBannerLearnMore;
      TextView txtNewsBannerLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (txtNewsBannerLearnMore == null) {
        break missingId;
      }

      id = R.id.txtNewsBannerTimeDate;
      TextView txtNewsBannerTimeDate = ViewBindings.findChildViewById(rootView, id);
      if (txtNewsBannerTimeDate == null) {
        break missingId;
      }

      id = R.id.txtNewsBannerTitle;
      TextView txtNewsBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtNewsBannerTitle == null) {
        break missingId;
      }

      // The constructor runs only after all four lookups succeed; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new TileNewsBannerBinding((RelativeLayout) rootView, icoNewsBannerInfo,
          txtNewsBannerLearnMore, txtNewsBannerTimeDate, txtNewsBannerTitle);
    }
    // Converts the numeric id left by the failed step into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
