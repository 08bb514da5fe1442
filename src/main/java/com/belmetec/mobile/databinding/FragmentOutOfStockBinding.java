/*
 * Wraps the view tree of the fragment_out_of_stock layout: a notify button, an email field, a
 * dismiss image, a logo image, the email area's layout and a title and subtitle. inflate builds
 * the tree and passes it to bind, which resolves all seven views by id before the private
 * constructor stores them, so a built instance has no null field.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentOutOfStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatButton rather than a plain Button, so the view with this id must be that
   * type or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton buttonOutOfStockNotifyMe;

  @NonNull
  public final EditText editTextOutOfStockEmailAddress;

  @NonNull
  public final ImageView imageOutOfStockDismissIcon;

  @NonNull
  public final ImageView imageBelmetecLogo;

  @NonNull
  public final LinearLayout layoutOutOfStockEmailView;

  @NonNull
  public final TextView textOutOfStockSubtitle;

  @NonNull
  public final TextView textOutOfStockTitle;

  private FragmentOutOfStockBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonOutOfStockNotifyMe,
      @NonNull EditText editTextOutOfStockEmailAddress,
      @NonNull ImageView imageOutOfStockDismissIcon, @NonNull ImageView imageBelmetecLogo,
      @NonNull LinearLayout layoutOutOfStockEmailView, @NonNull TextView textOutOfStockSubtitle,
      @NonNull TextView textOutOfStockTitle) {
    this.rootView = rootView;
    this.buttonOutOfStockNotifyMe = buttonOutOfStockNotifyMe;
    this.editTextOutOfStockEmailAddress = editTextOutOfStockEmailAddress;
    this.imageOutOfStockDismissIcon = imageOutOfStockDismissIcon;
    this.imageBelmetecLogo = imageBelmetecLogo;
    this.layoutOutOfStockEmailView = layoutOutOfStockEmailView;
    this.textOutOfStockSubtitle = textOutOfStockSubtitle;
    this.textOutOfStockTitle = textOutOfStockTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutOfStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params come from no container and it is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutOfStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attachToParent decides below whether
    // the root is added, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_out_of_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutOfStockBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the resource that was not found.
    int id;
    // Lookups follow field order and each sets id first, so with both the email field and the
    // title missing the message names edit_text_out_of_stock_email_address.
    missingId: {
      // Resource ids here use underscores and map to camel-case fields, so
      // button_out_of_stock_notify_me becomes buttonOutOfStockNotifyMe.
      id = R.id.button_out_of_stock_notify_me;
      AppCompatButton buttonOutOfStockNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (buttonOutOfStockNotifyMe == null) {
        break missingId;
      }

      id = R.id.edit_text_out_of_stock_email_address;
      EditText editTextOutOfStockEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (editTextOutOfStockEmailAddress == null) {
        break missingId;
      }

      id = R.id.image_out_of_stock_dismiss_icon;
      ImageView imageOutOfStockDismissIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageOutOfStockDismissIcon == null) {
        break missingId;
      }

      id = R.id.image_belmetec_logo;
      ImageView imageBelmetecLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageBelmetecLogo == null) {
        break missingId;
      }

      id = R.id.layout_out_of_stock_email_view;
      LinearLayout layoutOutOfStockEmailView = ViewBindings.findChildViewById(rootView, id);
      if (layoutOutOfStockEmailView == null) {
        break missingId;
      }

      id = R.id.text_out_of_stock_subtitle;
      TextView textOutOfStockSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textOutOfStockSubtitle == null) {
        break missingId;
      }

      id = R.id.text_out_of_stock_title;
      TextView textOutOfStockTitle = ViewBindings.findChildViewById(rootView, id);
      if (textOutOfStockTitle == null) {
        break missingId;
      }

      // Runs only after all seven views are found; the unchecked cast to LinearLayout throws
      // ClassCastException for any other root type.
      return new FragmentOutOfStockBinding((LinearLayout) rootView, buttonOutOfStockNotifyMe,
          editTextOutOfStockEmailAddress, imageOutOfStockDismissIcon, imageBelmetecLogo,
          layoutOutOfStockEmailView, textOutOfStockSubtitle, textOutOfStockTitle);
    }
    // getResourceName yields a name like com.belmetec.mobile:id/text_out_of_stock_title for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
