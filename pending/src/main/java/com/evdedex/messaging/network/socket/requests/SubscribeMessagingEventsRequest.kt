/*
 * Builds the socket request that subscribes to messaging events for one dialog of a conversation.
 * getData serializes conversationId, dialogId and fromSeq together with the request id.
 * getResponseHandler returns a handler bound to the same dialogId, so a failed reply is reported
 * for that dialog.
 */
package com.evdedex.messaging.network.socket.requests

import com.evdedex.api.request.BaseAMSSocketRequest
import com.evdedex.api.request.SubscribeMessagingEvents
import com.evdedex.infra.network.socket.BaseResponseHandler

class SubscribeMessagingEventsRequest(socketUrl: String,
                                      val conversationId: String,
                                      val dialogId: String,
                                      private val fromSeq: Int? = 0) : BaseAMSSocketRequest<SubscribeMessagingEvents.Response, SubscribeMessagingEventsRequest>(socketUrl) {

    companion object {
        private const val TAG = "SubMsgingEventsRequest"
        private const val SUBSCRIBE_MESSAGING_EVENTS_TYPE = "ms.SubscribeMessagingEvents"
    }

    override
    fun getRequestName() = SUBSCRIBE_MESSAGING_EVENTS_TYPE

    override fun getData() =
            SubscribeMessagingEvents(conversationId, dialogId, fromSeq).toJsonString(requestId)

    override fun getResponseHandler(): BaseResponseHandler<SubscribeMessagingEvents.Response, SubscribeMessagingEventsRequest> =
            SubscribeMessagingEventsResponseHandler(dialogId)
}
