/*
 * Sends a socket request that applies a list of conversation field changes to one conversation
 * under the "ParticipantsChange" type, and reports the outcome through an optional callback.
 * getData serializes the field list with the request id. The anonymous handler wraps the reply in
 * a StringResp, calls onError for codes above 201 and calls onSuccess with the body otherwise.
 * setResponseCallBack has to run before the reply is handled for the caller to be told; without it
 * the result is only logged.
 */
package com.evdedex.messaging.network.socket.requests

import com.evdedex.api.request.BaseAMSSocketRequest
import com.evdedex.api.request.ReqBody
import com.evdedex.api.request.UpdateConversationField
import com.evdedex.infra.ICallback
import com.evdedex.infra.log.LPLog
import com.evdedex.infra.network.socket.BaseResponseHandler
import com.evdedex.messaging.model.ConversationField
import org.json.JSONObject
import java.util.ArrayList

class UpdateConversationFieldRequest(socketUrl: String, val conversationId: String, val conversationFieldList: ArrayList<ConversationField>) : BaseAMSSocketRequest<ReqBody.StringResp, UpdateConversationFieldRequest>(socketUrl) {

    /**
     * Stays null until setResponseCallBack runs. The ?. calls in handle then skip notification, so
     * only the log line records the result.
     */
    private var callback: ICallback<String, Throwable>? = null
    /**
     * Used as the log tag and also returned by getRequestName as the request name.
     */
    private val TAG = "UpdateConversationFieldRequest"

    override fun getData(): String {
        return UpdateConversationField(conversationId, "ParticipantsChange", conversationFieldList).toJsonString(requestId)
    }

    override fun getResponseHandler(): BaseResponseHandler<ReqBody.StringResp, UpdateConversationFieldRequest> {
        return object : BaseResponseHandler<ReqBody.StringResp, UpdateConversationFieldRequest>() {
            override fun parse(jsonObject: JSONObject?): ReqBody.StringResp {
                return ReqBody.StringResp(jsonObject)
            }

            override fun handle(response: ReqBody.StringResp?): Boolean {
                // For example, code 201 reaches onSuccess and code 202 reaches onError; both
                // branches return true.
                if (response?.code!! > 201) {
                    LPLog.w(TAG, "Received bad response ( ${response.code} ).")
                    callback?.onError(Exception("Failed to update conversation field, response: $response"))
                } else {
                    LPLog.d(TAG, "Successfully updated conversation fields: $response")
                    callback?.onSuccess(response.body)
                }
                return true
            }

            override fun getAPIResponseType(): String? {
                return null // we don't expect a response type name
            }
        }
    }

    override fun getRequestName() = TAG

    /**
     * Sets the callback for the response.
     * In case of success, the response message will be passed.
     * Otherwise, an exception is passed.
     */
    fun setResponseCallBack(callBack: ICallback<String, Throwable>) {
        callback = callBack
    }
}
