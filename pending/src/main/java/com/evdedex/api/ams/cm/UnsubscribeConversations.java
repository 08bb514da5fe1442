/*
 * Builds the request that ends a conversation subscription by its id.
 */
package com.evdedex.api.ams.cm;

import com.evdedex.api.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UnsubscribeConversations extends AbstractRequest{
    public static final String TAG = UnsubscribeConversations.class.getSimpleName();

    private static final String SUBSCRIPTION_ID = "subscriptionId";

    private String subscriptionId = null;

    public UnsubscribeConversations(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
    @Override
    protected void toJson(JSONObject json) throws JSONException {
        // Builds a fresh object here instead of filling the inherited body, so the message body
        // holds only subscriptionId. If the id is null, put drops it and the body is {}.
        JSONObject bodyObj = new JSONObject();
        bodyObj.put(SUBSCRIPTION_ID, subscriptionId);
        json.put("body", bodyObj);
    }

    @Override
    public String getMessageType() {
        return ".ams.cm.UnsubscribeConversations";
    }

}
