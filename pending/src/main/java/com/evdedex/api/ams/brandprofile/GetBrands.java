/*
 * Requests brand data newer than a timestamp and parses the single brand profile returned. The
 * request body holds only fromTimestamp. Response walks the "body" object field by field and
 * builds DefaultTtrs and Delays from nested objects. The public key constants are shared by the
 * request, the response and the two nested parsers.
 */
package com.evdedex.api.ams.brandprofile;

import com.evdedex.api.AbstractRequest;
import com.evdedex.api.AbstractResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBrands extends AbstractRequest {

    /**
     * Also used as the JSON keys that DefaultTtrs reads its two integers from.
     */
    public static final String URGENT = "URGENT";
    public static final String NORMAL = "NORMAL";

    public static final String BRAND_ID = "brandId";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String CATEGORY = "category";
    public static final String DATE_JOINED = "dateJoined";
    public static final String LAST_UPDATED = "lastUpdated";
    public static final String LOGO_IMG = "logoImg";
    public static final String BACKGROUND_IMG = "backgroundImg";
    public static final String DEFAULT_TT_RS = "defaultTTRs";
    public static final String DELAY = "delay";
    public static final String TILL_WHEN = "tillWhen";
    public static final String FROM_TIMESTAMP = "fromTimestamp";

    public int fromTimestamp;

    public GetBrands(int timestampFrom) {
        fromTimestamp = timestampFrom;
    }

    @Override
    protected void toJson(JSONObject json) throws JSONException {
        body.put(FROM_TIMESTAMP, fromTimestamp);
        json.put("body", body);
    }

    @Override
    public String getMessageType() {
        return ".ams.brandprofile.GetBrands";
    }

    public static class Response extends AbstractResponse {

        Body body = new Body();

        public static class Body {
            public String brandId;
            public String name;
            public String description;
            public String category;
            public long dateJoined;
            public long lastUpdated;
            public String logoImg;
            public String backgroundImg;
            public DefaultTtrs defaultTTRs;
            public Delays delay;
            public String[] SkillIds;
        }

        public static class Delays {
            public String type;
            public long tillWhen;

            /**
             * Reads "delay" and "tillWhen" from inside the nested delay object. For
             * {"delay":"X","tillWhen":5}, type becomes "X" and tillWhen becomes 5.
             */
            public Delays(JSONObject jObject) throws JSONException {
                this.type = jObject.getString(GetBrands.DELAY);
                this.tillWhen = jObject.getLong(GetBrands.TILL_WHEN);
            }
        }

        public static class DefaultTtrs {
            public int URGENT;
            public int NORMAL;

            /**
             * Reads the integers under the keys "URGENT" and "NORMAL"; both keys are required.
             */
            public DefaultTtrs(JSONObject json) throws JSONException {
                this.URGENT = json.getInt(GetBrands.URGENT);
                this.NORMAL = json.getInt(GetBrands.NORMAL);
            }
        }

        @Override
        public Object getBody() {
            return body;
        }

        /**
         * Every field is read with a strict getter, so any missing key, or a value of the wrong
         * type, throws JSONException and no Response is built. The nested defaultTTRs and delay
         * objects must be present too.
         */
        public Response(JSONObject jsonObject) throws JSONException {
            super(jsonObject);

            JSONObject bodyJSON = jsonObject.getJSONObject("body");
            this.body.brandId = bodyJSON.getString(BRAND_ID);
            this.body.name = bodyJSON.getString(NAME);
            this.body.description = bodyJSON.getString(DESCRIPTION);
            this.body.category = bodyJSON.getString(CATEGORY);
            this.body.dateJoined = bodyJSON.getLong(DATE_JOINED);
            this.body.lastUpdated = bodyJSON.getLong(LAST_UPDATED);
            this.body.logoImg = bodyJSON.getString(LOGO_IMG);
            this.body.backgroundImg = bodyJSON.getString(BACKGROUND_IMG);
            this.body.defaultTTRs = new DefaultTtrs(bodyJSON.getJSONObject(DEFAULT_TT_RS));
            this.body.delay = new Delays(bodyJSON.getJSONObject(DELAY));
        }
    }
}
