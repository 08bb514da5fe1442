/*
 * Builds the request that opens an extended conversation subscription and parses its reply. The
 * constructor stores the filter values in public fields. toJson copies them into the inherited
 * body object, turns the two arrays into JSONArrays, and attaches body under "body".
 * getMessageType supplies the type string that goes with the message. The nested Response reads
 * back the subscriptionId, which a later unsubscribe or update request needs.
 */
package com.evdedex.api.ams.aam;

import android.text.TextUtils;

import com.evdedex.api.AbstractRequest;
import com.evdedex.api.AbstractResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeExConversations extends AbstractRequest {

    private final static String TAG = SubscribeExConversations.class.getSimpleName();

    private static final String SUBSCRIBE_EX_CONVERSATIONS_TYPE = ".ams.aam.SubscribeExConversations";

    private static final String BODY_MIN_LAST_UPDATE_TIME = "minLastUpdatedTime";
    private static final String BODY_MAX_LAST_UPDATE_TIME = "maxLastUpdatedTime";

    private static final String BODY_AGENT_IDS = "agentIds";
    private static final String BODY_CONSUMER_ID = "consumerId";
    private static final String BODY_BRAND_ID = "brandId";
    private static final String BODY_MAX_TTR = "maxETTR";
    private static final String BODY_CONV_STATE = "convState";

    /**
     * A value of -1 in either time field is sent as JSON null rather than as a number.
     */
    public long minLastUpdatedTime;
    public long maxLastUpdatedTime;
    public String consumerId = null;

    /**
     * Must be non-null when toJson runs, because it is walked by length; an empty array is sent as
     * [].
     */
    public String[] agentIds;
    public String brandId;
    /**
     * Only positive values are sent as numbers; for example 30 is sent as 30, while 0 or -5
     * becomes JSON null.
     */
    public int maxETTR;
    /**
     * Must be non-null for the same reason as agentIds; each entry is copied in order into the
     * convState array.
     */
    public String[] convState;

    public SubscribeExConversations(String consumerId, long maxLastUpdatedTime,
                                    long minLastUpdatedTime, String[] agentIds,
                                    String brandId, int maxETTR, String[] convState) {
        this.maxLastUpdatedTime = maxLastUpdatedTime;
        this.maxLastUpdatedTime = maxLastUpdatedTime;
        this.minLastUpdatedTime = minLastUpdatedTime;
        this.agentIds = agentIds;
        this.brandId = brandId;
        this.maxETTR = maxETTR;
        this.convState = convState;
        this.consumerId = consumerId;
    }

    @Override
    protected void toJson(JSONObject json) throws JSONException {
        // -1 marks an unset time and is sent as null
        body.put(BODY_MAX_LAST_UPDATE_TIME,
                (this.maxLastUpdatedTime != -1L) ? this.maxLastUpdatedTime : JSONObject.NULL);

        body.put(BODY_MIN_LAST_UPDATE_TIME,
                (this.minLastUpdatedTime != -1L) ? this.minLastUpdatedTime : JSONObject.NULL);

        JSONArray ids = new JSONArray();
        for (int i=0; i<agentIds.length; i++) {
            ids.put(agentIds[i]);
        }
        body.put(BODY_AGENT_IDS, ids);

        // If consumerId is null, org.json's put removes the key, so consumerId is left out of the
        // body instead of being sent as null.
        body.put(BODY_CONSUMER_ID, consumerId);

        body.put(BODY_BRAND_ID, brandId);

        body.put(BODY_MAX_TTR, (this.maxETTR > 0) ? this.maxETTR : JSONObject.NULL);

        JSONArray array = new JSONArray();
        for (int i=0; i<convState.length; i++) {
            array.put(convState[i]);
        }

        body.put(BODY_CONV_STATE, array);

        json.put("body", body);
    }

    @Override
    public String getMessageType() {
        return SUBSCRIBE_EX_CONVERSATIONS_TYPE;
    }

    public static class Response extends AbstractResponse {
        public static final String SUBSCRIBE_EX_CONVERSATIONS_RESPONSE_TYPE =
                ".ams.aam.SubscribeExConversations$Response";

        public static final String SUBSCRIPTION_ID = "subscriptionId";

        Body body = new Body();

        @Override
        public Object getBody() {
            return body;
        }

        public static class Body {
            public String subscriptionId;
        }

        /**
         * getJSONObject and getString throw JSONException when "body" or "subscriptionId" is
         * missing. An empty id is rejected as well, so a built Response always holds a non-empty
         * subscriptionId.
         */
        public Response(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            JSONObject bodyJson = jsonObject.getJSONObject("body");
            body.subscriptionId = bodyJson.getString(SUBSCRIPTION_ID);

            if(TextUtils.isEmpty(body.subscriptionId)) {
                throw new JSONException("no subscription id");
            }
        }
    }
}
