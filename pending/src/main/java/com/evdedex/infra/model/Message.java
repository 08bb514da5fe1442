/*
 * Holds one chat message as a mutable bean: the constructor decrypts the incoming text with the
 * given encryption version and stores the originator, timestamp, dialog and event ids, while the
 * setters fill in the local id, server sequence, content type and metadata afterwards.
 */
package com.evdedex.infra.model;

import com.evdedex.infra.controller.DBEncryptionHelper;
import com.evdedex.infra.utils.EncryptionVersion;

/**
 * This class represents a message.
 */
public class Message {

    public static final String EXTRA_MESSAGE_TEXT = "EXTRA_MESSAGE_TEXT";
    /**
     * Local id of the message
     */
    protected long mId;
    /**
     * Stays -1 until setServerSequence assigns a sequence; nothing else here changes it.
     */
    private int mServerSequence = -1;
    /**
     * The constructor takes no content type, so this default holds until setContentType replaces
     * it.
     */
    private String mContentType = "text/plain";
    private String mOriginatorId;
    private String mMessage;
    private long mTimeStamp;
    private String mDialogId;
    private String mEventId;
    /**
     * Null until setMetadata is called, because the constructor leaves it unset.
     */
    private String metadata;

    public Message(final String originatorId, final String message, final long timeStamp, final String dialogId, final String eventId,
                   final EncryptionVersion version) {
        this.mOriginatorId = originatorId;
        // Decrypted with the caller's version, so getMessage returns the decrypted text for
        // objects built here.
        this.mMessage = DBEncryptionHelper.decrypt(version, message);
        this.mTimeStamp = timeStamp;
        this.mDialogId = dialogId;
        this.mEventId = eventId;
    }

    public String toString() {
        // Prints the decrypted message text with the ids, timestamp and sequence; local id,
        // content type and metadata are left out.
        return String.format("Message %s\nDialog id %s\nTimeStamp %s\nEventId %s\nServerSequence %s\nOriginatorId %s",
                mMessage, mDialogId, mTimeStamp, mEventId, mServerSequence, mOriginatorId);
    }

    public String getContentType() {
        return mContentType;
    }

    public String getEventId() {
        return mEventId;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getServerSequence() {
        return mServerSequence;
    }

    public long getLocalId() {
        return mId;
    }

    public String getOriginatorId() {
        return mOriginatorId;
    }

    public String getDialogId() {
        return mDialogId;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setContentType(String mContentType) {
        this.mContentType = mContentType;
    }

    public void setDialogId(String dialogId) {
        this.mDialogId = dialogId;
    }

    public void setEventId(String eventId) {
        this.mEventId = eventId;
    }

    /**
     * Stores the text as given, without the decryption the constructor applies.
     */
    public void setMessage(String message) {
        this.mMessage = message;
    }

    /**
     * Sets the same field that getLocalId returns.
     */
    public void setMessageId(long mId) {
        this.mId = mId;
    }

    public void setServerSequence(int sequence) {
        mServerSequence = sequence;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }
}
