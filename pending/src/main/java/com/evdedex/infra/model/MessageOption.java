package com.evdedex.infra.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.LPLog;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This class represents the message options. It be used for quick replies.
 */

public final class MessageOption implements Parcelable {

    private static final String TAG = "MessageOption";

    /** Displayed text of the message option */
    private String displayText;

    /** The value that should be presented to the backend */
    private String value;

    /** The metadata linked to this message option. Will be null if it was not set. */
    private JSONArray metadata;

    /**
     * Configure a new message option instance for quick reply
     * with metadata. The metadata should be a JSON array.
     * @param displayText The text that will be displayed on UI
     * @param value The value that will be sent
     * @param metadata The metadata as JSONArray
     */
    public MessageOption(String displayText, String value, JSONArray metadata){
        // The two-argument constructor runs first, so the blank-value fallback applies here too.
        // Metadata may be null.
        this(displayText, value);
        this.metadata = metadata;
    }

    /**
     * Configure a new message option instance for quick reply
     * @param displayText The text that will be displayed on UI
     * @param value The value that will be sent
     */
    public MessageOption(String displayText, String value) {
        this.displayText = displayText;
        // A blank value falls back to the display text, so ("Yes", "  ") sends "Yes". value must
        // not be null, since trim() is called on it.
        if (value.trim().length() == 0) {
            this.value = displayText;
        }
        else {
            this.value = value;
        }
    }

    /**
     * Reads in the order writeToParcel writes: displayText, value, metadata.
     */
    private MessageOption(Parcel in) {
        displayText = in.readString();
        value = in.readString();
        String metadataStr = in.readString();
        // An empty string stands for null metadata. Text that fails to parse also leaves metadata
        // null, after an error log.
        if (!TextUtils.isEmpty(metadataStr)) {
            try {
                metadata = new JSONArray(metadataStr);
            } catch (JSONException e) {
                LPLog.INSTANCE.e(
                        TAG,
                        ErrorCode.ERR_00000043,
                        "Failed to parse JSON.",
                        e
                );
            }
        }
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public MessageOption createFromParcel(Parcel in) {
            return new MessageOption(in);
        }

        @Override
        public MessageOption[] newArray(int size) {
            return new MessageOption[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayText);
        dest.writeString(value);
        // Null metadata is written as "" so the reading side can restore it as null.
        dest.writeString((metadata == null) ? "" : metadata.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDisplayText() {
        return displayText;
    }

    public JSONArray getMetadata(){
        return metadata;
    }

    public String getValue() {
        return value;
    }
}
