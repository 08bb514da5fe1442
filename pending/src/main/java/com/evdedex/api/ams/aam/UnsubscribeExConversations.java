/*
 * Builds the request that ends an extended conversation subscription, sending only the
 * subscriptionId it was given.
 */
package com.evdedex.api.ams.aam;

import com.evdedex.api.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UnsubscribeExConversations extends AbstractRequest{
    public static final String TAG = UnsubscribeExConversations.class.getSimpleName();

    private static final String SUBSCRIPTION_ID = "subscriptionId";

    private String subscriptionId = null;

    /**
     * Takes the id returned by SubscribeExConversations.Response; a null id makes put drop the
     * key, so the body goes out empty.
     */
    public UnsubscribeExConversations(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    @Override
    protected void toJson(JSONObject json) throws JSONException {
        body.put(SUBSCRIPTION_ID, subscriptionId);
        json.put("body", body);
    }

    @Override
    public String getMessageType() {
        return ".ams.aam.UnsubscribeExConversations";
    }
}
