/*
 * Parses an ms.MessagingEventNotification message when it is constructed, turning each entry of
 * body.changes into a ContentEventNotification that getBody returns. The companion exposes the
 * type string and builds a new MessagingEventNotificationHandler on every call.
 */
package com.evdedex.api.response.events

import com.evdedex.api.exception.BadMessageException
import com.evdedex.api.response.AbstractResponse
import com.evdedex.infra.log.LPLog
import com.evdedex.messaging.Messaging
import com.evdedex.messaging.network.socket.MessagingEventNotificationHandler

import org.json.JSONObject

class MessagingEventNotification(json: JSONObject) :
    AbstractResponse<ArrayList<ContentEventNotification>>(json) {
    private var changes: ArrayList<ContentEventNotification>

    companion object {
        private const val TAG = "MessagingEventNotification"
        private const val MESSAGING_EVENT_NOTIFICATION_TYPE = "ms.MessagingEventNotification"

        @JvmStatic
        fun getType(): String {
            return MESSAGING_EVENT_NOTIFICATION_TYPE
        }

        @JvmStatic
        fun getResponseHandler(messaging: Messaging): MessagingEventNotificationHandler {
            return MessagingEventNotificationHandler(messaging)
        }
    }

    override fun getBody(): ArrayList<ContentEventNotification> {
        return changes
    }

    init {
        // A missing body or changes key throws JSONException from org.json, so the whole
        // construction fails.
        val jsonArray = json.getJSONObject("body").getJSONArray("changes")
        changes = ArrayList(jsonArray.length())
        for (i in 0 until jsonArray.length()) {
            try {
                changes.add(ContentEventNotification(jsonArray.getJSONObject(i)))
            } catch (e: BadMessageException) {
                LPLog.w(TAG, "Bad message : ", e)
            }
        }
    }
}
