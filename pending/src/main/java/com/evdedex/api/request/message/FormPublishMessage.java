package com.evdedex.api.request.message;

import org.json.JSONObject;

/**
 * Wraps a received form invitation JSON, reads its form id, invitation id and title, and keeps the
 * whole object. Both getMessage and getMessageText use that stored object.
 */
public class FormPublishMessage extends BasePublishMessage {

    public static final String FORM_ID       = "formId";
    public static final String TITLE         = "title";
    public static final String INVITATION_ID = "invitationId";

    private String     mFormId;
    private String     mTitle;
    private String     mInvitationId;
    private JSONObject mJSONObject;

    /**
     * A null argument leaves every field null. Later calls to getMessageText would then throw
     * NullPointerException, so callers should pass a non-null object.
     */
    public FormPublishMessage(final JSONObject dialogs) {
        if (dialogs != null) {
            this.mFormId = dialogs.optString(FORM_ID);
            this.mInvitationId = dialogs.optString(INVITATION_ID);
            this.mTitle = dialogs.optString(TITLE);
            this.mJSONObject = dialogs;
        }
    }

    @Override
    public PublishMessageType getType() {
        return PublishMessageType.FORM_INVITATION;
    }

    @Override
    public String getMessageText() {
        // The text is the entire invitation JSON string, not just the title.
        return getMessageTextWithoutSpecialChars(mJSONObject.toString());
    }

    public String getFormId() {
        return mFormId;
    }

    public String getFormTitle() {
        return mTitle;
    }

    public String getInvitationId() {
        return mInvitationId;
    }

    @Override
    public JSONObject getMessage() {
        // Returns the same JSONObject instance given to the constructor, so changes to it are
        // visible to the original holder.
        return mJSONObject;
    }
}
