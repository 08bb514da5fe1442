/*
 * Joins username and password with a colon and Base64-encodes the result without line breaks,
 * taking bytes in the platform default charset.
 */
package com.belmetec.mobile.framework.helpers;

import android.util.Base64;

public class LoginHelpers {
    public static String getBase64EncodedLogin(final String username, final String password) {
        final String loginString = username + ":" + password;
        return Base64.encodeToString(loginString.getBytes(), Base64.NO_WRAP);
    }
}
