/*
 * Static helpers that turn strings, dates, byte arrays and URLs into display or lookup forms.
 * Dates are formatted and parsed with SimpleDateFormat in the device's default time zone and
 * locale, and "today" is decided by comparing formatted day strings. The parsers return null
 * instead of throwing on bad input, and the header methods fall back to the raw text.
 */
package com.belmetec.mobile.framework.helpers;

import android.content.Context;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.belmetec.mobile.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class StringHelpers {
    /**
     * Only spaces are percent-encoded; every other character goes to URL unchanged, so a malformed
     * result still throws MalformedURLException.
     */
    public static URL encodeUrl(final String strUrl) throws MalformedURLException {
        String newStrUrl = strUrl.replace(" ", "%20");
        URL url = new URL(newStrUrl);
        return url;
    }

    public static String escapeUrl(final String value) {
        // Non-breaking spaces are turned into normal ones first, because trim removes only
        // characters up to U+0020; they are then trimmed at the ends and become %20 inside.
        String newStr = value.replace('\u00A0', ' ');
        newStr = newStr.trim();
        // Replace normal spaces with %20
        newStr = newStr.replace(" ", "%20");
        return newStr;
    }

    public static String readableFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
        // digitGroups is the whole power of 1024 below size: for 1536, log10(1536)/log10(1024) is
        // about 1.06, giving 1. Then 1536/1024 = 1.5 formats as "1.5 kB".
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static String getSimpleDate(final Date date) {
        SimpleDateFormat originalFormat = new SimpleDateFormat("MM-dd-yyyy");
        return originalFormat.format(date);
    }

    public static Date parseSimpleDate(String source) {
        Date date=null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Lenient parsing rolls invalid fields over, so "2021-02-30" becomes 2 March. Only
        // ParseException is caught, and null is returned for it.
        sdf.setLenient(true);
        try {
            date = sdf.parse(source);
        } catch (ParseException ex) {
        }
        return date;
    }


    public static String getSimpleDateTime(final Date date,  Context context) {
        // if not today return just date
        SimpleDateFormat originalFormat = new SimpleDateFormat("MM-dd-yyyy");
        String result = originalFormat.format(date);
        String nowStr = originalFormat.format(new Date());
        // Same MM-dd-yyyy string as the current moment means the same calendar day, so only "today
        // at" plus the HH:mm time is shown.
        if (result.equals(nowStr)) {
            //return just time
            SimpleDateFormat onlyTimeFormat = new SimpleDateFormat("HH:mm");
            return context.getString(R.string.today_at) + " " + onlyTimeFormat.format(date);
        }
        return result;
    }

    public static Date parseDate(String source) {
        Date date=null;
        // The pattern has no zone, so the timestamp is read as local time in the default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        sdf.setLenient(true);
        try {
            date = sdf.parse(source);
        } catch (ParseException ex) {
        }
        return date;
    }

    public static String GetOrderHistoryDateHeader(String dateStr, Context context) {
        Date tempDate = StringHelpers.parseSimpleDate(dateStr);
        // An unparseable string is returned unchanged as the header.
        if (tempDate != null) {
            Date todayDate  = new Date();
            // The pattern gives locale-dependent names; in English, 2021-05-04 becomes "Tuesday,
            // May 4, 2021".
            SimpleDateFormat originalFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy");
            String nowStr = originalFormat.format(tempDate);
            if (nowStr.equals(originalFormat.format(todayDate))) {
                dateStr =  context.getString(R.string.today);
            }
            else {
                dateStr = originalFormat.format(tempDate);
            }
        }
        return dateStr;
    }

    /**
     * The timestamp is milliseconds since the epoch. It counts as today when its full date string
     * matches the current one in the default time zone.
     */
    public static boolean isToday(long timestamp) {
        Date tempDate = new Date(timestamp);
        Date todayDate  = new Date();
        SimpleDateFormat originalFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy");
        String nowStr = originalFormat.format(tempDate);
        return nowStr.equals(originalFormat.format(todayDate));
    }

    public static String GetPartAssistDateHeader(String dateStr, Context context) {
        // Same as the order-history header, but reads a full timestamp with milliseconds instead
        // of a bare date.
        Date tempDate = StringHelpers.parseDate(dateStr);
        if (tempDate != null) {
            Date todayDate  = new Date();
            SimpleDateFormat originalFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy");
            String nowStr = originalFormat.format(tempDate);
            if (nowStr.equals(originalFormat.format(todayDate))) {
                dateStr = context.getString(R.string.today);
            }
            else {
                dateStr = originalFormat.format(tempDate);
            }
        }
        return dateStr;
    }

    public static String FormatPhoneNumber(String input, boolean strictFormatting, boolean includeDashAfterAreaCode) {
        // Formats with US conventions, and returns null when the number cannot be formatted.
        final String formatted = PhoneNumberUtils.formatNumber(input, "US");
        return formatted;
    }


    public static Map<String, String> splitQuery(final URL url) throws UnsupportedEncodingException {
        // Keeps keys in their first-seen order. A repeated key keeps its last value:
        // "a=1&b&a=x%20y" gives {a="x y"}, because b has no '=' and is dropped.
        final Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        final String query = url.getQuery();
        if (TextUtils.isEmpty(query) == false)
        {
            final String[] pairs = query.split("&");
            if (pairs != null){
                for (String pair : pairs) {
                    final int idx = pair.indexOf("=");
                    if (idx != -1)
                        query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                }
            }
        }
        return query_pairs;
    }

    public static String byteArrayToHex(byte[] a) {
        StringBuilder sb = new StringBuilder(a.length * 2);
        for(byte b: a)
            sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    public static String hexToString(String txtInHex)
    {
        StringBuilder str = new StringBuilder("");
        for (int i = 0; i < txtInHex.length(); i += 2)
        {
            try {
                // Each pair of hex digits becomes one char from 0 to 255, so "4869" gives "Hi". An
                // odd length or a non-hex digit makes substring or parseInt throw, and the result
                // is null.
                String sub = txtInHex.substring(i, i + 2);
                str.append((char) Integer.parseInt(sub, 16));
            } catch (Exception ex){
                return null;
            }
        }
        return str.toString();
    }

    public static String getFileNameFromUrl(String url) {
        // Takes the last segment of the URL path, leaving out query and fragment; a path of
        // /docs/manual.pdf gives manual.pdf.
        return new File(Uri.parse(url).getPath()).getName();
    }

    public static boolean validateEmailAddress(String email, boolean isEmptyValueValid, int maxLen) {
        if (email == null) {
            return false;
        }
        email = email.trim();
        // Empty input passes only when isEmptyValueValid is set; otherwise it fails the '@' check
        // below.
        if (email.isEmpty() && isEmptyValueValid) {
            return true;
        }
        if (email.contains(" ")) {
            return false;
        }
        if (email.length() > maxLen) {
            return false;
        }

        // needs an '@' that is not first, followed by a '.' that is not last
        int idx = email.indexOf("@");
        int idx2 = email.lastIndexOf(".");
        if (idx == -1 || idx2 == -1 || idx == 0 || idx2 < idx || idx2 == email.length() - 1) {
            return false;
        }
        return true;
    }

    public static String toTitleCase(String str) {
        // Splitting on single spaces keeps the empty pieces between repeated spaces, so "hELLO
        // wORLD" becomes "Hello  World". Trailing spaces are dropped because split discards
        // trailing empty strings.
        String[] words = str.split(" ");

        StringBuilder ret = new StringBuilder();

        for(int i = 0; i < words.length; i++) {
            if (!words[i].isEmpty()) {
                ret.append(Character.toUpperCase(words[i].charAt(0)));
                ret.append(words[i].substring(1).toLowerCase(Locale.ROOT));
            }
            if(i < words.length - 1) {
                ret.append(" ");
            }
        }

        return ret.toString();
    }
}
