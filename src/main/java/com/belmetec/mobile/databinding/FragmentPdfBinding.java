/*
 * Binds the fragment_pdf layout by finding its single ListView, lvPdf, under a LinearLayout root
 * and wrapping both. Both inflate overloads end in bind. If lvPdf is absent, bind throws a
 * NullPointerException naming R.id.lvPdf instead of returning.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

/**
 * Binding for {@code R.layout.fragment_pdf}.
 */
public final class FragmentPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvPdf;

  private FragmentPdfBinding(@NonNull LinearLayout rootView, @NonNull ListView lvPdf) {
    this.rootView = rootView;
    this.lvPdf = lvPdf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps root as the inflated layout rather than the parent; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lvPdf;
      ListView lvPdf = ViewBindings.findChildViewById(rootView, id);
      if (lvPdf == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new FragmentPdfBinding((LinearLayout) rootView, lvPdf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
