/*
 * Requests an upload token for a secure form and parses the read and write tokens that come back.
 * toJson nests an "uploadable" object in the inherited body, describing the dialog, form and
 * invitation. The nested Response reads the token type, readOtk and writeOtk from body.token.
 */
package com.evdedex.api.ams.cm;

import com.evdedex.api.AbstractResponse;
import com.evdedex.api.ams.ms.BaseGenerateURL;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneratedUploadTokenField extends BaseGenerateURL {

    public static final String READ_OTK = "readOtk";
    public static final String WRITE_OTK = "writeOtk";

    private static final String TAG = GeneratedUploadTokenField.class.getSimpleName();

    private static final String JSON_KEY_BODY_TYPE = "type";
    private static final String JSON_KEY_BODY_DIALOGID = "dialogId";
    private static final String JSON_KEY_BODY_FORMID = "formId";
    private static final String JSON_KEY_BODY_INVITATION_ID = "invitationId";
    private static final String JSON_KEY_BODY_UPLOADABLE = "uploadable";

    private static final String JSON_VALUE_BODY_TYPE = "SecureForm";
    public static final String GENERATE_UPLOAD_TOKEN_TYPE = ".ams.ms.token.GenerateUploadToken";

    private String dialogId;
    private String formId;
    private String invitationId;

    /**
     * The third argument is stored as invitationId and sent under that key.
     */
    public GeneratedUploadTokenField(String dialogId, String formId, String accessToken) {
        this.dialogId = dialogId;
        this.formId = formId;
        this.invitationId = accessToken;
    }

    @Override
    protected void toJson(JSONObject jsonObject) throws JSONException {

        JSONObject bodyUploadable = new JSONObject();

        // The next put uses the same key and replaces this value, so the body always carries type
        // "SecureForm".
        bodyUploadable.put(JSON_KEY_BODY_TYPE, GENERATE_UPLOAD_TOKEN_TYPE);
        bodyUploadable.put(JSON_KEY_BODY_TYPE, JSON_VALUE_BODY_TYPE);
        bodyUploadable.put(JSON_KEY_BODY_DIALOGID, this.dialogId);
        bodyUploadable.put(JSON_KEY_BODY_FORMID, this.formId);
        bodyUploadable.put(JSON_KEY_BODY_INVITATION_ID, this.invitationId);

        body.put(JSON_KEY_BODY_UPLOADABLE, bodyUploadable);

        jsonObject.put("body", body);
    }

    @Override
    public String getMessageType() {
        return GENERATE_UPLOAD_TOKEN_TYPE;
    }

    /**
     * Typed on its own Body, so getBody returns Body without a cast.
     */
    public static class Response extends AbstractResponse<GeneratedUploadTokenField.Response.Body> {

        public static String GENERATE_UPLOAD_RESPONSE_TYPE = ".ams.ms.token.GenerateUploadToken$Response";

        public Body body = new Body();

        public static class Body {
            public String type;
            public String readOtk;
            public String writeOtk;
        }

        /**
         * Requires body.token with "type", "readOtk" and "writeOtk" strings; any missing key
         * throws JSONException.
         */
        public Response(JSONObject jsonObject) throws JSONException {
            super(jsonObject);

            JSONObject bodyObj = jsonObject.getJSONObject("body");
            JSONObject tokenObj = bodyObj.getJSONObject("token");
            this.body.type = tokenObj.getString("type");
            this.body.readOtk = tokenObj.getString("readOtk");
            this.body.writeOtk = tokenObj.getString("writeOtk");
        }

        @Override
        public Body getBody() {
            return this.body;
        }

    }
}
