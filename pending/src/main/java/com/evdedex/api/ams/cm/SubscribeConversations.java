/*
 * Builds the request that subscribes to conversations matching agent, consumer, state and brand,
 * and parses the reply. toJson puts each filter field into the inherited body. Response checks
 * that the returned subscriptionId is non-empty before keeping it.
 */
package com.evdedex.api.ams.cm;

import android.text.TextUtils;

import com.evdedex.api.AbstractRequest;
import com.evdedex.api.AbstractResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeConversations extends AbstractRequest {

    public static final String SUBSCRIBE_CONVERSATIONS_TYPE = ".ams.cm.SubscribeConversations";

    public static final String MIN_LAST_UPDATED_TS = "minLastUpdatedTs";
    public static final String AGENT_ID = "agentId";
    public static final String CONSUMER_ID = "consumerId";
    public static final String STATE = "state";
    public static final String BRAND_ID = "brandId";
    public static final String SUBSCRIPTION_ID = "subscriptionId";

    /**
     * Always sent as a number, so 0 goes out as 0 rather than being left out.
     */
    public int minLastUpdatedTs;
    public String agentId;
    public String consumerId;
    public String state;
    public String brandId;

    public SubscribeConversations(
        int minLastUpdatedTs,
        String agentId,
        String consumerId,
        String state,
        String brandId
    ) {
        this.minLastUpdatedTs = minLastUpdatedTs;
        this.agentId = agentId;
        this.consumerId = consumerId;
        this.state = state;
        this.brandId = brandId;
    }

    @Override
    protected void toJson(JSONObject json) throws JSONException {
        body.put(MIN_LAST_UPDATED_TS, minLastUpdatedTs);
        // A null agentId, consumerId, state or brandId is removed by org.json's put, so that
        // filter key is absent from the request.
        body.put(AGENT_ID, agentId);
        body.put(CONSUMER_ID, consumerId);
        body.put(STATE, state);
        body.put(BRAND_ID, brandId);

        json.put("body", body);
    }

    @Override
    public String getMessageType() {
        return SUBSCRIBE_CONVERSATIONS_TYPE;
    }

    public static class Response extends AbstractResponse {
        public static final String SUBSCRIBE_CONVERSATIONS_RESPONSE_TYPE = ".ams.cm.SubscribeConversations$Response";

        Body body = new Body();

        @Override
        public Object getBody() {
            return body;
        }

        public static class Body {
            public String subscriptionId;
        }

        /**
         * A missing "body" or "subscriptionId" throws from the getters, and an empty id throws
         * explicitly. Either way, no Response holds a blank id.
         */
        public Response(JSONObject jsonObject) throws JSONException {
            super(jsonObject);

            JSONObject bodyObject = jsonObject.getJSONObject("body");
            body.subscriptionId = bodyObject.getString(SUBSCRIPTION_ID);
            if(TextUtils.isEmpty(body.subscriptionId)) {
                throw new JSONException("no subscription id");
            }
        }
    }
}
