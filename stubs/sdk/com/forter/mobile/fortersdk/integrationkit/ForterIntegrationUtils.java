// Stand-in for the Forter fraud-prevention SDK (not served here): the device id given to
// ForterSDK.init. It is the platform's ANDROID_ID, or, where there is none, a random id made once and
// kept in SharedPreferences, so it stays the same across launches.
package com.forter.mobile.fortersdk.integrationkit;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class ForterIntegrationUtils {
    private static final String PREFS = "com.forter.mobile.fortersdk.stand_in";
    private static final String KEY_DEVICE_UID = "device_uid";

    private ForterIntegrationUtils() {
    }

    public static String getDeviceUID(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException ignored) {
        }
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = prefs.getString(KEY_DEVICE_UID, null);
        if (TextUtils.isEmpty(uid)) {
            uid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_UID, uid).apply();
        }
        return uid;
    }
}
