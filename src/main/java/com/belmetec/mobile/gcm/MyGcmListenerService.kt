/*
 * Receives Firebase Cloud Messaging pushes and token refreshes, and routes each push to at most
 * one handler. onMessageReceived tests four cases in order: a Marketing Cloud push from a
 * logged-in user who has marketing notifications enabled, then a push from the chat sender ID,
 * then a config-refresh data key, then an order status notification. A push that matches none of
 * them is dropped. Chat and order status pushes reach the rest of the app as local broadcasts, and
 * onNewToken stores the token and links a logged-in user to the Marketing Cloud profile.
 */
package com.belmetec.mobile.gcm

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.belmetec.mobile.MainActivity
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.live_engage.LiveEngageMngr
import com.belmetec.mobile.framework.services_config.ConfigMngr
import com.belmetec.mobile.framework.shared.Constants
import com.belmetec.mobile.framework.status_push_notifications.StatusPushNotificationsMngr
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class MyGcmListenerService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        val context: Context = this

        val dataStore = DataStore.getInstance(context)
        // The Marketing Cloud SDK handles the push only when all three checks pass; a Marketing
        // Cloud push for a logged-out user falls through to the checks below.
        if (PushMessageManager.isMarketingCloudPush(message) && dataStore.isLoggedIn && dataStore.areMarketingNotificationsEnabled()) {
            SFMCSdk.requestSdk { sdk ->
                sdk.mp {
                    it.pushMessageManager.handleMessage(message)
                }
            }

            // Returning here stops the same push from also being treated as chat, config or order
            // status.
            return
        }

        val statusManager = StatusPushNotificationsMngr.getInstance(context)
        // Pushes from the chat sender ID are either order status updates or live chat; the order
        // status check runs first, so a matching notification never reaches the chat handler.
        if (ConfigMngr.getInstance().getChatConfig().getSenderId() == message.from) {
            if (message.notification != null && statusManager.isOrderStatusPush(message.notification!!.title, message.notification!!.body, message.data)) {
                // it's an order status update
                log.debug("Got notification for order status change: " + message.data)
                onOrderStatusMessage(applicationContext, message.data)

            } else if (message.data != null) {
                log.debug("Got notification for live chat")
                onLiveChatMessage(context, message.data as Map<String, String>)
            }
        } else if (message.data != null && message.data.containsKey("BELMETEC_RC")) {
            FirebaseService.fetchNewConfiguration(context)
        } else if (message.notification != null && statusManager.isOrderStatusPush(message.notification!!.title, message.notification!!.body, message.data)) {
            log.debug("Got notification for order status change in later code: " + message.data)
            onOrderStatusMessage(applicationContext, message.data)
        }
    }

    override fun onNewToken(s: String) {
        // The topic subscription is repeated on every new token.
        FirebaseMessaging.getInstance().subscribeToTopic("BELMETEC_RC")

        val ds = DataStore.getInstance(applicationContext)
        ds.firebaseCloudMessagingToken = s
        FirebaseService.logNewFcmPushTokenReceived(s)

        // Profile linking needs a logged-in user; for a logged-out user only the token is stored
        // and logged.
        if (ds.isLoggedIn) {
            log.debug("Got new token and user IS logged in.")
            SFMCSdk.requestSdk { sdk ->
                val userId = ds.getUserInfo().id.trim()
                // A user id that is blank after trimming leaves the Marketing Cloud profile ID
                // unchanged.
                if(userId.isNotEmpty()) {
                    sdk.identity.setProfileId(profileId = userId)
                }
                sdk.mp {
                    Log.d("NOTIF", "Contact key in onNewToken = ${it.moduleIdentity.profileId}")
                }
            }
        }
    }

    private fun onLiveChatMessage(context: Context, msgData: Map<*, *>) {
        LiveEngageMngr.getInstance().handlePush(context, MainActivity::class.java, msgData as MutableMap<String, String>)
        val intent = Intent("com.belmetec.mobile.framework.AppToolBar.CHAT_UPDATE")
        // The count is read from LiveEngage after it has handled this push.
        intent.putExtra("count", LiveEngageMngr.getInstance().getChatNotificationData(context).count)
        // The broadcast stays inside the app, and receivers of the CHAT_UPDATE action read the
        // count extra.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private fun onOrderStatusMessage(context: Context, msgData: Map<*, *>) {
        val it = Intent(Constants.ORDER_STATUS_INTENT_ACTION)

        val message : String = (msgData as MutableMap<String, String>).getOrElse("message") { "" }
        // A missing "message" key yields an empty string, so receivers always find a non-null
        // message extra.
        it.putExtra("message", if (message.isNullOrEmpty()) "" else message)
        LocalBroadcastManager.getInstance(this).sendBroadcast(it)
    }

    companion object {
        private val log: Logger = LoggerFactory.getLogger(MyGcmListenerService::class.java)
    }
}
