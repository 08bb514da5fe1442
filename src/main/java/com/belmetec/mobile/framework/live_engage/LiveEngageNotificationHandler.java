/*
 * Builds and posts the single chat notification. The constructor takes the brand, context,
 * optional activity to open, title and text. Chained setters adjust the icon, auto-cancel and
 * defaults before showNotification. Every post uses the same fixed id, so a new chat notification
 * replaces the previous one, and hideNotification removes it.
 */
package com.belmetec.mobile.framework.live_engage;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmetec.mobile.R;

public class LiveEngageNotificationHandler
{
    /**
     * A fixed id, shared by showNotification and hideNotification, so only one chat notification
     * exists at a time.
     */
    private static final int NOTIFICATION_ID = 1212322;

    private int mIconResourceId;
    /**
     * Lights and sound by default. setNotificationDefaults replaces both.
     */
    private int mNotificationDefaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND;
    private boolean mAutoCancel = true;
    private final String mBrandId;
    private final Context mContext;
    private final String mTitle;
    private final String mMessage;
    private Class<?> mStartActivityClass;

    public LiveEngageNotificationHandler( @NonNull  String brandId, @NonNull final Context context, @Nullable final Class<?> startActivityClass, @NonNull String title,@NonNull String message)
    {
        mContext = context;
        mBrandId = brandId;
        mStartActivityClass = startActivityClass;
        mTitle = title;
        mMessage = message;
    }

    public static void hideNotification(@NonNull final Context context, @NonNull final String brandId)
    {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }

    public void showNotification()
    {
        Notification notification = createNotificationBuilder().build();
        getNotificationManager().notify(NOTIFICATION_ID, notification);
    }

    private Notification.Builder createNotificationBuilder()
    {
        // The channel is created on every show. Creating a channel that already exists with the
        // same id is allowed by NotificationManager.
        String channelId = mContext.getString(R.string.push_notification_channel_id);
        String channelName = mContext.getString(R.string.push_notification_channel_name);

        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        getNotificationManager().createNotificationChannel(notificationChannel);

        Notification.Builder builder = new Notification.Builder(mContext, channelId);

        builder.setContentIntent(createPendingIntent(mBrandId))
                .setContentTitle(mTitle)
                .setAutoCancel(mAutoCancel)
                .setDefaults(mNotificationDefaults)
                .setSmallIcon(mIconResourceId)
                .setContentText(mMessage);

        // "msg" is the standard message category.
        builder.setCategory("msg");

        return builder;
    }

    /**
     * Gives null when no start activity was supplied, and the notification then has no tap action.
     * The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
     * brand extra.
     */
    private PendingIntent createPendingIntent(@NonNull String brand)
    {
        if (mStartActivityClass != null && mContext != null)
        {
            Intent myIntent = new Intent(mContext, mStartActivityClass);
            myIntent.putExtra(LiveEngageMngr.BRAND_ID_KEY, brand);
            return PendingIntent.getActivity(mContext, 10, myIntent, (PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        }

        return null;
    }

    private NotificationManager getNotificationManager()
    {
        return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Setters return this so they can be chained before showNotification, as LiveEngageMngr does.
     */
    public LiveEngageNotificationHandler setAutoCancel(boolean autoCancel)
    {
        mAutoCancel = autoCancel;
        return this;
    }

    public LiveEngageNotificationHandler setIconResourceId(int iconResourceId)
    {
        mIconResourceId = iconResourceId;
        return this;
    }

    public LiveEngageNotificationHandler setNotificationDefaults(int notificationDefaults)
    {
        mNotificationDefaults = notificationDefaults;
        return this;
    }
}
