/*
 * Parses a pushed notification of conversation changes. The "body" object must hold a non-empty
 * subscriptionId and a "changes" array. Each entry of that array becomes a Change, in the same
 * order. Subclasses supply the concrete notification type.
 */
package com.evdedex.api.ams.cm;

import android.text.TextUtils;

import com.evdedex.api.AbstractResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConversationChangeNotification extends AbstractResponse {

    public Body body;

    public static class Body {
        public String subscriptionId;
        public Change[] changes;

        public Body(JSONObject bodyObject) throws JSONException {
            subscriptionId = bodyObject.getString("subscriptionId");
            if(TextUtils.isEmpty(subscriptionId)) {
                throw new JSONException("no subscription id");
            }
            JSONArray changesObject = bodyObject.getJSONArray("changes");
            // The array is sized from the JSON, so an empty "changes" list gives a zero-length
            // array rather than null.
            changes = new Change[changesObject.length()];
            for (int i = 0; i < changes.length; i++) {
                changes[i] = new Change(changesObject.getJSONObject(i));
            }
        }
    }

    public ConversationChangeNotification(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        JSONObject bodyJson = jsonObject.getJSONObject("body");
        body = new Body(bodyJson);
    }

    @Override
    public Object getBody() {
        return body;
    }

}
