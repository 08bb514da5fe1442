package com.belmetec.mobile.framework.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.belmetec.mobile.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide lookup of manufacturer placeholder thumbnails. Names are upper-cased both when
 * stored and when looked up, so matching ignores case.
 */
public class ManufacturerHelpers {
    private Map<String, Integer> manufacturerToResId = new HashMap<String, Integer>();
    private Map<String, String> manufacturerToFile = new HashMap<String, String>();
    private Context context;
    private int defaultPlaceholderResId;
    private int defaultUnavailablePlaceholderResId;

    private static ManufacturerHelpers singleton;
    /**
     * Only the first caller's Context is kept, and it lives as long as the process. Later calls
     * ignore their argument.
     */
    public static synchronized ManufacturerHelpers getInstance(final Context context) {
        if (singleton == null) {
            singleton = new ManufacturerHelpers(context);
        }

        return singleton;
    }

    private ManufacturerHelpers(final Context context) {
        this.context = context;


        defaultPlaceholderResId = R.drawable.partlist_placeholder;
        defaultUnavailablePlaceholderResId = R.drawable.partlist_placeholder_unavailable;
    }

    /**
     * Add a placeholder image resource for the manufacturer
     */
    public void addPlaceholder(final String manufacturer, final int resId) {
        // Stored upper-cased to match the lookup key. A second call for the same manufacturer
        // replaces the earlier id, and a null name throws NullPointerException.
        manufacturerToResId.put(manufacturer.toUpperCase(), resId);
    }

    /**
     * Add a placeholder image from a file for the manufacturer
     */
    public void addPlaceholder(final String manufacturer, final String filename) {
        manufacturerToFile.put(manufacturer.toUpperCase(), filename);
    }

    private Drawable getDrawable(final int resId) {
        return ContextCompat.getDrawable(this.context, resId);
    }

    /**
     * Lookup order is file, then resource id, then a default picked by imageDataExists. A null
     * manufacturer goes straight to the default.
     */
    public Drawable getThumbnailPlaceholder(final String manufacturer, final boolean imageDataExists) {
        Drawable placeholder = null;

        if (manufacturer != null) {
            String manufacturerName = manufacturer.toUpperCase();

            // Check if manufacturer art is enabled before we bother.
            if (context.getResources().getBoolean(R.bool.use_manufacturer_art)) {
                // Check for a local file - this takes precedence over resource IDs.
                String file = manufacturerToFile.get(manufacturerName);
                if (!TextUtils.isEmpty(file)) {
                    placeholder = Drawable.createFromPath(file);
                }

                // If the file didn't exist or couldn't be loaded, check for a resource ID.
                if (placeholder == null) {
                    Integer resId = manufacturerToResId.get(manufacturerName);
                    if (resId != null) {
                        placeholder = getDrawable(resId);
                    }
                }
            }
        }

        // If we couldn't find any specific placeholder art based on the manufacturer,
        // pull in the default placeholder art and return.
        if (placeholder == null) {
            // Only the first default can be swapped through setDefaultPlaceholderResId. The
            // unavailable image is fixed at construction.
            if (imageDataExists) {
                placeholder = getDrawable(defaultPlaceholderResId);
            }
            else {
                placeholder = getDrawable(defaultUnavailablePlaceholderResId);
            }
        }

        return placeholder;
    }

    public void setDefaultPlaceholderResId(final int defaultPlaceholderResId) {
        this.defaultPlaceholderResId = defaultPlaceholderResId;
    }

}
