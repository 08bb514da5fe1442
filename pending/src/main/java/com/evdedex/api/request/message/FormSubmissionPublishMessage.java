package com.evdedex.api.request.message;

import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.LPLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a form submission reply made of an invitation id and a submission id. It can be built
 * from the two ids, which creates a matching JSON object, or from a received JSON object, which is
 * kept as is. getMessage and getMessageText both rely on that JSON object.
 */
public class FormSubmissionPublishMessage extends BasePublishMessage {

    private static final String TAG = "FormSubmissionPublishMessage";

    private static final String INVITATION_ID = "invitationId";
    private static final String SUBMISSION_ID = "submissionId";

    private String      invitationId;
    private String      submissionId;
    private JSONObject  jsonObject;

    public FormSubmissionPublishMessage(String invitationId, String submissionId) {
        this.invitationId = invitationId;
        this.submissionId = submissionId;

        // Building the JSON here lets getMessage and getMessageText work the same way for messages
        // created locally and for those parsed from the server.
        jsonObject = new JSONObject();
        try {
            jsonObject.put(INVITATION_ID, invitationId);
            jsonObject.put(SUBMISSION_ID, submissionId);
        }
        catch (JSONException e) {
            // A failure is only logged, so the object can hold fewer than the two keys.
            LPLog.INSTANCE.e(TAG, ErrorCode.ERR_0000005C,
                    "JSONException while building JSON Object.", e);
        }
    }

    /**
     * With a null argument all three fields stay null, and getMessageText then throws
     * NullPointerException.
     */
    public FormSubmissionPublishMessage(JSONObject jsonObject) {
        if (jsonObject != null) {
            // Missing keys become empty strings through optString, never null.
            this.invitationId = jsonObject.optString(INVITATION_ID);
            this.submissionId = jsonObject.optString(SUBMISSION_ID);
            this.jsonObject = jsonObject;
        }
    }

    @Override
    public PublishMessageType getType() {
        return PublishMessageType.FORM_SUBMISSION;
    }

    @Override
    public String getMessageText() {
        return getMessageTextWithoutSpecialChars(jsonObject.toString());
    }

    public String getInvitationId() {
        return invitationId;
    }

    @Override
    public JSONObject getMessage() {
        return jsonObject;
    }

    public String getSubmissionId() {
        return submissionId;
    }
}
