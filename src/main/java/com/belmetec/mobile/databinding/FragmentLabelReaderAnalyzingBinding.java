/*
 * Binds the label-reader analyzing layout, a LinearLayout root with two image views and two text
 * views, to typed final fields. inflate builds the tree from
 * R.layout.fragment_label_reader_analyzing and passes it to bind. bind looks up the four children
 * in a fixed order and returns the binding only if all are present. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentLabelReaderAnalyzingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView analyzingDismissIcon;

  @NonNull
  public final ImageView labelReaderAnalyzeImage;

  @NonNull
  public final TextView textOutOfStockTitle;

  @NonNull
  public final TextView textWait;

  private FragmentLabelReaderAnalyzingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView analyzingDismissIcon, @NonNull ImageView labelReaderAnalyzeImage,
      @NonNull TextView textOutOfStockTitle, @NonNull TextView textWait) {
    this.rootView = rootView;
    this.analyzingDismissIcon = analyzingDismissIcon;
    this.labelReaderAnalyzeImage = labelReaderAnalyzeImage;
    this.textOutOfStockTitle = textOutOfStockTitle;
    this.textWait = textWait;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLabelReaderAnalyzingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLabelReaderAnalyzingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself, which bind casts to LinearLayout. A
    // non-null parent is needed only when attachToParent is true, for addView.
    View root = inflater.inflate(R.layout.fragment_label_reader_analyzing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLabelReaderAnalyzingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first records its ID, so a failed lookup leaves the right ID for the error
      // message.
      id = R.id.analyzing_dismiss_icon;
      ImageView analyzingDismissIcon = ViewBindings.findChildViewById(rootView, id);
      if (analyzingDismissIcon == null) {
        break missingId;
      }

      id = R.id.label_reader_analyze_image;
      ImageView labelReaderAnalyzeImage = ViewBindings.findChildViewById(rootView, id);
      if (labelReaderAnalyzeImage == null) {
        break missingId;
      }

      id = R.id.text_out_of_stock_title;
      TextView textOutOfStockTitle = ViewBindings.findChildViewById(rootView, id);
      if (textOutOfStockTitle == null) {
        break missingId;
      }

      id = R.id.text_wait;
      TextView textWait = ViewBindings.findChildViewById(rootView, id);
      if (textWait == null) {
        break missingId;
      }

      // Reached only when all four views were found. The root cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new FragmentLabelReaderAnalyzingBinding((LinearLayout) rootView, analyzingDismissIcon,
          labelReaderAnalyzeImage, textOutOfStockTitle, textWait);
    }
    // Because checks stop at the first null, if text_out_of_stock_title and text_wait are both
    // missing, only text_out_of_stock_title is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
