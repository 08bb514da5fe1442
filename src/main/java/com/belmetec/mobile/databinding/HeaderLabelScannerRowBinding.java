/*
 * Holds typed references to the views of the header_label_scanner_row layout, whose
 * ConstraintLayout root contains one image view and two text views. Both inflate overloads build
 * the view tree and pass it to bind, which finds each required child by ID and throws as soon as
 * one is absent, so a binding exists only when every field is filled. The root is stored twice, as
 * rootView and as labelReaderTextHeaderRow, so both references point at one object.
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

public final class HeaderLabelScannerRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTagLabelReader;

  @NonNull
  public final TextView labelReaderNew;

  @NonNull
  public final TextView labelReaderTextHeader;

  /**
   * Not looked up by ID: bind assigns the root view itself, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout labelReaderTextHeaderRow;

  private HeaderLabelScannerRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTagLabelReader, @NonNull TextView labelReaderNew,
      @NonNull TextView labelReaderTextHeader,
      @NonNull ConstraintLayout labelReaderTextHeaderRow) {
    this.rootView = rootView;
    this.ivTagLabelReader = ivTagLabelReader;
    this.labelReaderNew = labelReaderNew;
    this.labelReaderTextHeader = labelReaderTextHeader;
    this.labelReaderTextHeaderRow = labelReaderTextHeaderRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLabelScannerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderLabelScannerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching, so parent only supplies layout parameters.
    // Attaching is done by addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.header_label_scanner_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderLabelScannerRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view. If label_reader_new is absent, the image lookup succeeds, id becomes
    // R.id.label_reader_new, and the exception names that resource.
    missingId: {
      id = R.id.ivTag_label_reader;
      ImageView ivTagLabelReader = ViewBindings.findChildViewById(rootView, id);
      if (ivTagLabelReader == null) {
        break missingId;
      }

      id = R.id.label_reader_new;
      TextView labelReaderNew = ViewBindings.findChildViewById(rootView, id);
      if (labelReaderNew == null) {
        break missingId;
      }

      id = R.id.label_reader_text_header;
      TextView labelReaderTextHeader = ViewBindings.findChildViewById(rootView, id);
      if (labelReaderTextHeader == null) {
        break missingId;
      }

      // The root is cast here rather than searched for. A root that is not a ConstraintLayout
      // throws ClassCastException at this point, and only after all three child lookups have
      // passed.
      ConstraintLayout labelReaderTextHeaderRow = (ConstraintLayout) rootView;

      return new HeaderLabelScannerRowBinding((ConstraintLayout) rootView, ivTagLabelReader,
          labelReaderNew, labelReaderTextHeader, labelReaderTextHeaderRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
