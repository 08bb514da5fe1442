/*
 * Posts a system notification for push messages whose data marks them as marketing, and lets the
 * activity opened from that notification recognize it and read its link. handlePush filters the
 * payload with isMarketing(Map), and sendNotification then builds and posts the notification.
 * buildNotification copies the type and uri values into the launch Intent's extras, which
 * isMarketing(Intent) and getUri read back. A single shared instance holds the Context used for
 * every system call.
 */
package com.belmetec.mobile.framework.marketing_notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.belmetec.mobile.R;

import java.util.Map;

public class MarketingNotificationMngr {
    /**
     * Every marketing push is posted under this one ID, so each new one replaces the previous
     * notification instead of stacking.
     */
    private final int NOTIFICATION_ID = 1200;
    private final Context context;
    private static MarketingNotificationMngr instance;
    public static final String NOTIFICATION_TYPE_KEY = "type";
    public static final String NOTIFICATION_TYPE_VALUE = "marketing";
    public static final String NOTIFICATION_URI_KEY = "uri";
    private static final String CHANNEL_ID = "marketing";

    private MarketingNotificationMngr(final Context ctx) {
        context = ctx;
    }

    /**
     * Only the first call's context is stored, and contexts passed later are ignored. Synchronized
     * so two threads cannot create two instances.
     */
    public static synchronized MarketingNotificationMngr getInstance(final Context context) {
        if (instance == null) {
            instance = new MarketingNotificationMngr(context);
        }

        return instance;
    }

    public boolean isMarketing(final Map<String, String> data) {
        if (data != null) {
            final String messageType = data.get(NOTIFICATION_TYPE_KEY);

            // The match ignores case, so "Marketing" passes; a null map, a missing key or an empty
            // value returns false.
            if (!TextUtils.isEmpty(messageType) && messageType.equalsIgnoreCase(NOTIFICATION_TYPE_VALUE))
                return true;
        }

        return false;
    }

    public boolean isMarketing(final Intent intent) {
        final Bundle extras = intent.getExtras();
        // getString with a default yields "" when the key is missing or holds null, so the
        // comparison never runs on null.
        return (extras != null && extras.getString(NOTIFICATION_TYPE_KEY, "").equalsIgnoreCase(NOTIFICATION_TYPE_VALUE));
    }

    public String getUri(final Intent intent) {
        final Bundle extras = intent.getExtras();
        // A push without a uri stores null in the extras, which reads back here as "".
        return ((extras != null) ? extras.getString(NOTIFICATION_URI_KEY, "") : "");
    }

    public void handlePush(final Class<?> clazz, final String title, final String message, final Map<String, String> data) {
        if (isMarketing(data))
            sendNotification(clazz, NOTIFICATION_ID, title, message, data.get(NOTIFICATION_URI_KEY));
    }

    private void sendNotification(final Class<?> cls, int notificationId, String title, String message, String uri) {
        Notification notification = buildNotification(cls, notificationId, title, message, uri);
        final NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and later a notification needs a channel; creating one whose ID
            // already exists does not add a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Marketing", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(notificationId, notification);
    }

    private Notification buildNotification(final Class<?> cls, final int notificationID, final String Title, final String Message, String uri) {
        final Intent intent = new Intent(context, cls);
        final Bundle bundle = new Bundle();

        bundle.putString(NOTIFICATION_URI_KEY, uri);
        bundle.putString(NOTIFICATION_TYPE_KEY, NOTIFICATION_TYPE_VALUE);
        intent.putExtras(bundle);

        // The notification ID doubles as the request code, and FLAG_UPDATE_CURRENT replaces the
        // extras of a matching pending intent, so a tap opens with the newest uri.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentIntent(pendingIntent)
                .setContentTitle(Title)
                .setContentText(Message)
                .setAutoCancel(true);

        notificationBuilder.setSmallIcon(R.drawable.ic_box_notification)
                .setColor(ContextCompat.getColor(context, R.color.ptRed));

        return notificationBuilder.build();
    }
}
