/*
 * Builds the ms.SubscribeMessagingEvents request by filling the inherited body with dialog and
 * conversation ids and an optional start sequence; the nested Response carries no body.
 */
package com.evdedex.api.request

import com.evdedex.api.response.AbstractResponse

import org.json.JSONObject

class SubscribeMessagingEvents(val conversationId: String, val dialogId: String, private val fromSeq: Int? = 0) : AbstractRequest() {
    private val requestType = "ms.SubscribeMessagingEvents"

    override fun toJson(json: JSONObject?) {
        val body = body
        body?.put("dialogId", dialogId)
        body?.put("conversationId", conversationId)
        // fromSeq defaults to 0, so it is sent unless a caller passes null explicitly.
        fromSeq?.let {  body?.put("fromSeq", it)  }
        json?.put("body", body)
    }

    override fun getMessageType(): String {
        return requestType
    }

    class Response(var obj: JSONObject) : AbstractResponse<Unit>(obj) {
        override fun getBody() {}
    }
}
