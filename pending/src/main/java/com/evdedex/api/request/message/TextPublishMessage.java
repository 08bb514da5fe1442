/*
 * Holds a plain text message that is trimmed on construction, and returns it both raw and with
 * special characters removed.
 */
package com.evdedex.api.request.message;

public class TextPublishMessage extends BasePublishMessage {


    private String textMsg;

    public TextPublishMessage(String textMsg) {
        // A null text is stored as "" and any other text is trimmed, so getMessage never returns
        // null.
        if (textMsg == null) {
            this.textMsg = "";
        } else {
            this.textMsg = textMsg.trim();
        }
    }

    @Override
    public PublishMessageType getType() {
        return PublishMessageType.TEXT;
    }

    @Override
    public String getMessageText() {
        return getMessageTextWithoutSpecialChars(textMsg);
    }

    @Override
    public String getMessage() {
        return textMsg;
    }

}
