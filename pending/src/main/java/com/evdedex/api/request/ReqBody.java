/*
 * Defines a request whose JSON always holds an empty "body" object under the message type
 * ".ReqBody". It also defines StringResp, which reads a plain string body from responses typed
 * "StringResponse"; GenerateUploadTokenRequest uses StringResp to detect error codes.
 */
package com.evdedex.api.request;

import com.evdedex.api.response.AbstractResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqBody extends AbstractRequest {

    private static final String REQ_BODY_TYPE = ".ReqBody";

    @Override
    protected void toJson(JSONObject json) throws JSONException {
        JSONObject body = new JSONObject();
        // Nothing is ever added to this object, so the request always sends an empty body.
        json.put("body", body);
    }

    @Override
    public String getMessageType() {
        return REQ_BODY_TYPE;
    }

    // Response
    public static class StringResp extends AbstractResponse<String> {

        String body;

        public static final String REQ_BODY_RESPONSE_TYPE = "StringResponse";

        public StringResp(JSONObject object) throws JSONException {
            super(object);
            // getString throws JSONException when "body" is absent, so a reply without a body
            // fails to parse instead of producing a response.
            body = object.getString("body");
        }

        @Override
        public String toString() {
            return getBody();
        }

        @Override
        public String getBody() {
            return body;
        }
    }
}
