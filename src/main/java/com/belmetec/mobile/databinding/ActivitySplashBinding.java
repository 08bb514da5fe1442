/*
 * Wraps the activity_splash layout, a RelativeLayout root that must contain one image view.
 * inflate creates the tree and passes it to bind, which finds the logo by id and either returns
 * the holder or throws a NullPointerException naming the missing id.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView splashpageLogoId;

  /**
   * Only bind calls this, after the lookup has succeeded, so both fields are non-null for the life
   * of the object.
   */
  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView splashpageLogoId) {
    this.rootView = rootView;
    this.splashpageLogoId = splashpageLogoId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; attachment happens on the next lines when
    // attachToParent is true. Passing the parent still lets the root take layout params built for
    // it.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.splashpage_logo_id;
      ImageView splashpageLogoId = ViewBindings.findChildViewById(rootView, id);
      if (splashpageLogoId == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind is handed a view that is not a
      // RelativeLayout.
      return new ActivitySplashBinding((RelativeLayout) rootView, splashpageLogoId);
    }
    // getResourceName turns the numeric id into its package-qualified name, for example one ending
    // in id/splashpage_logo_id, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
