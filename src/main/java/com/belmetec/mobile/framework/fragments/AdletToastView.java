/*
 * Compound horizontal view for a short ad notice: a title and a manufacturer logo inflated from
 * layout_adlet_toast into itself. Callers set the text, the logo URL and whether the logo is
 * shown. The logo is fetched with Glide using the same placeholder and error images as the
 * expanded ad.
 */
package com.belmetec.mobile.framework.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belmetec.mobile.R;

import java.util.HashMap;
import java.util.Map;

public class AdletToastView extends LinearLayout {

    private TextView titleTextView;
    private ImageView mImage;
    private Map<String, Drawable> imageCache = new HashMap<>();
    private Context context;

    public AdletToastView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        // Centers the title and logo vertically within the row.
        setGravity(Gravity.CENTER_VERTICAL);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_adlet_toast, this, true);

        // Lookups work because the inflate above attaches the layout's children to this view.
        titleTextView = findViewById(R.id.pdpAdletTextView);
        mImage = findViewById(R.id.manufacturerLogo);
    }

    public AdletToastView(final Context context) {
        // Programmatic creation uses the XML constructor with no attributes.
        this(context, null);
    }

    public void setImageVisible(boolean visible) {
        // GONE removes the logo from layout instead of only hiding it.
        mImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String toastText) {
        // Null is ignored and leaves the previous title in place.
        if (toastText != null) {
            titleTextView.setText(toastText);
        }
    }

    /**
     * Glide uses the Context passed to the constructor, which ties the request to that context's
     * lifecycle.
     */
    public void setImage(String imageURL) {
        Glide
                .with(context)
                .load(imageURL)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.partlist_placeholder)
                        .error(R.drawable.partlist_placeholder_unavailable))
                .into(mImage);
    }
}
