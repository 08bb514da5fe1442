/*
 * Base type for dialog models that records whether a dialog uses the messaging or the cobrowse
 * channel. The static create methods read "channelType" from JSON and choose which DialogData
 * subclass to build.
 */
package com.evdedex.api.response.model;

import android.text.TextUtils;

import org.json.JSONObject;

public abstract class MultiDialog {

    public ChannelType channelType = ChannelType.MESSAGING;

    protected MultiDialog() {}

    /**
     * json must be non-null. Only a COBROWSE value changes the field; everything else keeps the
     * MESSAGING default.
     */
    protected MultiDialog(JSONObject json) {

        // Update the channel type from the json, else it will be MESSAGING by default.
        ChannelType type = ChannelType.parse(json.optString("channelType"));

        if (ChannelType.COBROWSE == type)
            this.channelType = ChannelType.COBROWSE;
    }

    /**
     * A cobrowse channel yields CobrowseDialogData; a missing, empty or unknown channel yields a
     * plain DialogData.
     */
    public static DialogData create(JSONObject json, String brandId) {
        DialogData obj;

        // Update the channel type from the json, else it will be MESSAGING by default.
        ChannelType type = ChannelType.parse(json.optString("channelType"));

        if (ChannelType.COBROWSE == type)
            obj = new CobrowseDialogData(json, brandId);
        else
            obj = new DialogData(json, brandId);

        return obj;
    }

    public static DialogData create(JSONObject json) {
        // Same as the two-argument form with a null brand id.
        return create(json, null);
    }

    public ChannelType getType() {
        return this.channelType;
    }

    public enum ChannelType {
        MESSAGING, COBROWSE;

        /**
         * Matching ignores case, so "cobrowse" gives COBROWSE, while "" or "voice" gives
         * MESSAGING. Constant names are distinct, so at most one constant can match.
         */
        public static ChannelType parse(String name) {

            ChannelType type = ChannelType.MESSAGING;

            if(!TextUtils.isEmpty(name)) {
                for (ChannelType t : ChannelType.values()) {
                    if (t.name().equalsIgnoreCase(name)) {
                        type = t;
                    }
                }
            }

            return type;
        }
    }
}
