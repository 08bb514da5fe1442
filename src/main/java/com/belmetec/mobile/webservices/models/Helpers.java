/*
 * Holds shared constants and a parser that turns a URL's query string into an ordered
 * name-to-value map.
 */
package com.belmetec.mobile.webservices.models;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class Helpers {
	public static String EMPTY_STRING = "";

    /**
     * Splits the query on '&', skips pairs without '=' and URL-decodes both sides as UTF-8. For
     * example, "?a=1&b&c=x%20y" gives {a=1, c=x y}. A repeated name keeps its first position but
     * takes its last value.
     */
    static public Map<String, String> splitQuery(URL url) throws UnsupportedEncodingException {
        final Map<String, String> query_pairs = new LinkedHashMap<>();
        final String query = url.getQuery();
        if (!TextUtils.isEmpty(query)) {
            final String[] pairs = query.split("&");
            if (pairs != null) {
                for (String pair : pairs) {
                    final int idx = pair.indexOf("=");
                    if (idx != -1) {
                        query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                    }
                }
            }
        }
        return query_pairs;
    }
}
