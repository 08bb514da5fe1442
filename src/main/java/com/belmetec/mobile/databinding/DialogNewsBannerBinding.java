/*
 * Gives typed access to the dialog_news_banner layout: one button and three text labels under a
 * LinearLayout root. A caller inflates through either inflate method or passes an existing view to
 * bind; bind finds each child, throws a NullPointerException naming the first missing one, and
 * otherwise builds the instance whose getRoot returns that root.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class DialogNewsBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView tvNewsDetailBody;

  @NonNull
  public final TextView tvNewsDetailSubTitle;

  @NonNull
  public final TextView tvNewsDetailTitle;

  /**
   * Only bind calls this, after all four lookups succeeded, so no field is null.
   */
  private DialogNewsBannerBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull TextView tvNewsDetailBody, @NonNull TextView tvNewsDetailSubTitle,
      @NonNull TextView tvNewsDetailTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvNewsDetailBody = tvNewsDetailBody;
    this.tvNewsDetailSubTitle = tvNewsDetailSubTitle;
    this.tvNewsDetailTitle = tvNewsDetailTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Manual addView after inflation keeps bind receiving the layout root rather than the parent;
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static DialogNewsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_news_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewsBannerBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to report its ID.
    int id;
    // findChildViewById searches only under rootView, so the btnOk ID also used by other dialog
    // layouts cannot match a view outside this root.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tvNewsDetailBody;
      TextView tvNewsDetailBody = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsDetailBody == null) {
        break missingId;
      }

      id = R.id.tvNewsDetailSubTitle;
      TextView tvNewsDetailSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsDetailSubTitle == null) {
        break missingId;
      }

      // If only this last view is missing, the three views before it are found and then discarded
      // when the exception is thrown.
      id = R.id.tvNewsDetailTitle;
      TextView tvNewsDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsDetailTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new DialogNewsBannerBinding((LinearLayout) rootView, btnOk, tvNewsDetailBody,
          tvNewsDetailSubTitle, tvNewsDetailTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
