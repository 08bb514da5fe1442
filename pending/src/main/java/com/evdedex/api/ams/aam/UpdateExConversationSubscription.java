/*
 * Builds the request that changes an existing extended conversation subscription, identified by
 * subscriptionId. toJson writes every field into the inherited body as it stands, with no sentinel
 * handling: the times and maxETTR are always sent as plain numbers, even when they are -1 or 0.
 * convState here is a single string rather than an array.
 */
package com.evdedex.api.ams.aam;

import com.evdedex.api.AbstractRequest;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Arrays;
import org.json.JSONObject;

public class UpdateExConversationSubscription extends AbstractRequest {

    private final static String TAG = UpdateExConversationSubscription.class.getSimpleName();

    private static final String BODY_MIN_LAST_UPDATE_TIME = "minLastUpdatedTime";
    private static final String BODY_MAX_LAST_UPDATE_TIME = "maxLastUpdatedTime";

    private static final String BODY_AGENT_IDS = "agentIds";
    private static final String BODY_CONSUMER_ID = "consumerId";
    private static final String BODY_SUBSCRIPTION_ID = "subscriptionId";
    private static final String BODY_BRAND_ID = "brandId";
    private static final String BODY_MAX_TTR = "maxETTR";
    private static final String BODY_CONV_STATE = "convState";

    /**
     * Unlike SubscribeExConversations, these are int and have no -1-to-null mapping, so -1 goes
     * out as the number -1.
     */
    public int minLastUpdatedTime;
    public int maxLastUpdatedTime;
    public String consumerId = null;
    public String subscriptionId = null;

    public String[] agentIds;
    public String brandId;
    public int maxETTR;
    public String convState;

    public UpdateExConversationSubscription(String consumerId, String subscriptionId, int maxLastUpdatedTime,
                                            int minLastUpdatedTime, String[] agentIds, String brandId,
                                            int maxETTR, String convState) {
        this.maxLastUpdatedTime = maxLastUpdatedTime;
        this.minLastUpdatedTime = minLastUpdatedTime;
        this.agentIds = agentIds;
        this.brandId = brandId;
        this.maxETTR = maxETTR;
        this.convState = convState;
        this.consumerId = consumerId;
        this.subscriptionId = subscriptionId;
    }

    @Override
    protected void toJson(JSONObject json) throws JSONException {
        body.put(BODY_MAX_LAST_UPDATE_TIME, this.maxLastUpdatedTime);
        body.put(BODY_MIN_LAST_UPDATE_TIME, this.minLastUpdatedTime);
        // A null agentIds passes null to put, which removes the key, so the field is left out
        // rather than sent empty. Otherwise the array is wrapped as a List and copied into a
        // JSONArray in the same order.
        body.put(BODY_AGENT_IDS, this.agentIds != null ? new JSONArray(Arrays.asList(this.agentIds)) : null);
        // The same put-with-null rule applies here and to brandId, convState and subscriptionId:
        // any null field is left out of the body.
        body.put(BODY_CONSUMER_ID, this.consumerId);
        body.put(BODY_BRAND_ID, this.brandId);
        body.put(BODY_MAX_TTR, this.maxETTR);
        body.put(BODY_CONV_STATE, this.convState);
        body.put(BODY_SUBSCRIPTION_ID, this.subscriptionId);
        json.put("body", body);
    }

    @Override
    public String getMessageType() {
        return ".ams.aam.UpdateExConversationSubscription";
    }
}
