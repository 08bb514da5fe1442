/*
 * Handles the reply to a messaging-events subscription. parse wraps the raw JSON in a
 * SubscribeMessagingEvents.Response. handle passes failures to
 * MessagingEventSubscriptionManager.onError for this handler's dialogId, and on success only logs
 * whether the reply body holds a subscriptionId.
 */
package com.evdedex.messaging.network.socket.requests

import com.evdedex.api.request.SubscribeMessagingEvents
import com.evdedex.infra.log.LPLog
import com.evdedex.infra.network.socket.BaseResponseHandler
import com.evdedex.messaging.commands.tasks.MessagingEventSubscriptionManager
import org.json.JSONObject

class SubscribeMessagingEventsResponseHandler(private val dialogId: String) : BaseResponseHandler<SubscribeMessagingEvents.Response, SubscribeMessagingEventsRequest>() {
    companion object {
        private const val TAG = "SubMsgingEventsResponse"
        private const val SUBSCRIBE_MESSAGING_EVENTS_RESPONSE_TYPE = "GenericSubscribeResponse"
    }

    override fun parse(jsonObject: JSONObject?): SubscribeMessagingEvents.Response =
            SubscribeMessagingEvents.Response(jsonObject!!)

    override fun handle(response: SubscribeMessagingEvents.Response?): Boolean {
        // Codes 200 and 201 count as success, while 400 goes to onError. A null response is
        // treated as a failure too, and every path of handle returns true.
        if (response == null || response.code > 201) {
            MessagingEventSubscriptionManager.onError(dialogId)
            return true
        }
        // If obj or its "body" object is missing, nothing is logged and the method falls through
        // to the final return true.
        response.obj?.optJSONObject("body")?.let {
            if (it.has("subscriptionId")) {
                val subscriptionId = it.getString("subscriptionId")
                LPLog.d(TAG, "'subscriptionId' == $subscriptionId. Please review task LE-87598 !")
            } else {
                LPLog.w(TAG, "'subscriptionId' doesn't exist! please review task LE-87598 !")
            }
            return true
        }

        return true
    }

    override fun getAPIResponseType() = SUBSCRIBE_MESSAGING_EVENTS_RESPONSE_TYPE
}
