package com.belmetec.mobile.framework.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.firebase.messaging.FirebaseMessaging;
import com.evdedex.messaging.sdk.api.EvdeDex;
import com.belmetec.mobile.framework.services_config.ConfigInterfaces;
import com.belmetec.mobile.framework.services_config.ConfigMngr;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Started by LiveEngageMngr once the chat SDK is initialised. It fetches this device's Firebase
 * push token and registers it with the chat SDK for the configured brand and app, so agent
 * replies arrive as pushes (handled by MyGcmListenerService). It stops itself when done.
 */
public class LiveChatRegistrationService extends Service {

    private static final Logger log = LoggerFactory.getLogger(LiveChatRegistrationService.class);

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final ConfigInterfaces.Chat config = ConfigMngr.getInstance().getChatConfig();

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful() && !TextUtils.isEmpty(task.getResult())) {
                EvdeDex.registerPusher(config.getBrandId(), config.getAppId(), task.getResult());
                log.debug("Registered push token for live chat");
            } else {
                // Chat still works without the token; replies are then seen only in the open
                // conversation. The next chat start tries again.
                log.debug("No push token for live chat: {}", task.getException() != null ? task.getException().getMessage() : "empty");
            }
            stopSelf(startId);
        });

        return START_NOT_STICKY;
    }

    /**
     * Started, not bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
