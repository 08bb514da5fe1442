package com.belmetec.mobile.framework.helpers;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Screen helpers: orientation locking, dp to pixel conversion and currency formatting.
 */
public class WindowHelpers {

    private static final String TAG = "WindowHelpers";

    /**
     * Keeps the activity in the orientation it has now, so a rotation cannot recreate it while a
     * dialog or download is running. A null activity is ignored.
     */
    public static void lockCurrentOrientation(Activity activity) {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    /**
     * Lets the activity follow the device rotation again.
     */
    public static void unlockCurrentOrientation(Activity activity) {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Converts dp to whole pixels, e.g. 48 dp on a density 2 screen gives 96.
     */
    public static int GetPixel(Resources res, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics()));
    }

    /**
     * The pixel size of a length given in whole dp.
     */
    public static int GetDP(Resources res, int dp) {
        return GetPixel(res, (float) dp);
    }

    /**
     * The currency for an ISO 4217 code. An empty or unknown code gives the default currency.
     */
    public static Currency getCurrency(String iso4217) {
        if (!TextUtils.isEmpty(iso4217)) {
            try {
                return Currency.getInstance(iso4217);
            } catch (IllegalArgumentException e) {
                Log.d(TAG, "Unknown currency " + iso4217);
            }
        }
        return Currency.getInstance(LocaleHelper.DEFAULT_CURRENCY);
    }

    /**
     * Formats an amount in the given currency, e.g. 1234.5 in USD gives "$1,234.50".
     */
    public static String formatCurrency(float amount, String iso4217) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(getCurrency(iso4217));
        return format.format(amount);
    }

    /**
     * Formats a price that arrives as text. Currency text and grouping are stripped before
     * parsing, so "US $1,234.50" gives "$1,234.50". Text that holds no number is returned as it
     * is, and null gives an empty string.
     */
    public static String formatCurrency(String amount, String iso4217) {
        if (amount == null) {
            return "";
        }
        String digits = amount.replaceAll("[^0-9.\\-]", "");
        try {
            return formatCurrency(Float.parseFloat(digits), iso4217);
        } catch (NumberFormatException e) {
            return amount;
        }
    }
}
