// Stand-in for the Salesforce Marketing Cloud SDK (not served here): the push manager of the
// MobilePush module. It keeps whether push is enabled (on by default) and the pushes it handled. A
// push counts as a Marketing Cloud push when its data says it was sent by Marketing Cloud
// ("_sid" = "SFMC"). Handled pushes are only recorded: the stand-in posts no notification.
package com.salesforce.marketingcloud.messages.push;

import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMessageManager {
    private static final String TAG = "PushMessageManager";
    private static final String SENDER_KEY = "_sid";
    private static final String SENDER_MARKETING_CLOUD = "SFMC";

    private volatile boolean pushEnabled = true;
    private final List<Map<String, String>> handledMessages = new ArrayList<>();

    public PushMessageManager() {
    }

    public static boolean isMarketingCloudPush(RemoteMessage message) {
        if (message == null) {
            return false;
        }
        Map<String, String> data = message.getData();
        return data != null && SENDER_MARKETING_CLOUD.equals(data.get(SENDER_KEY));
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public void enablePush() {
        pushEnabled = true;
    }

    public void disablePush() {
        pushEnabled = false;
    }

    /**
     * Takes a Marketing Cloud push while push is enabled and returns true; any other push, or any
     * push while disabled, is left alone and false is returned.
     */
    public boolean handleMessage(RemoteMessage message) {
        if (!isMarketingCloudPush(message) || !pushEnabled) {
            return false;
        }
        synchronized (handledMessages) {
            handledMessages.add(new HashMap<>(message.getData()));
            Log.d(TAG, "Handled Marketing Cloud push #" + handledMessages.size());
        }
        return true;
    }

    /** The data of the pushes handled so far, oldest first. */
    public List<Map<String, String>> getHandledMessages() {
        synchronized (handledMessages) {
            return new ArrayList<>(handledMessages);
        }
    }
}
