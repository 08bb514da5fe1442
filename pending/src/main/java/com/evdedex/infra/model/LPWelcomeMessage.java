package com.evdedex.infra.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evdedex.infra.controller.DBEncryptionHelper;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.LPLog;
import com.evdedex.infra.utils.EncryptionVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This model presents the quick replies of the auto welcome message.
 * Each quick reply options will publish to the server the message value.
 */

public final class LPWelcomeMessage implements Parcelable {

    private static final String TAG = "LPWelcomeMessage";

    /**
     * Parcelled by ordinal in writeToParcel and read back through values(), so reordering or
     * inserting constants changes what an already written parcel means.
     */
    public enum MessageFrequency {
        FIRST_TIME_CONVERSATION, EVERY_CONVERSATION
    }

    /**
     * The default number of quick replies per row
     */
    private static final int DEFAULT_NUMBER_OF_ITEMS_PER_ROW = 8;
    /**
     * The minimum number of characters per quick reply option.
     */
    private static final int MIN_MESSAGE_OPTION_LENGTH = 1;
    /**
     * The maximum number of characters per quick reply option.
     */
    private static final int MAX_MESSAGE_OPTION_LENGTH = 25;
    /**
     * The maximum number of quick replies allowed.
     */
    private static final int MAX_ITEMS = 24;
    /**
     * Constants for the JSON keys.
     */
    private static final String KEY_REPLIES = "replies";
    /**
     * Keys of the outer object that getQuickReplies stores. The reply container inside it uses the
     * keys without the _key suffix.
     */
    private static final String KEY_QUICK_REPLIES = "quick_replies_key";
    private static final String KEY_TIME_STAMP = "timestamp_key";
    private static final String KEY_SEQUENCE = "sequence_key";
    private static final String KEY_ORIGINATOR_ID = "originator_id_key";
    private static final String KEY_SHOW = "show_key";
    private static final String KEY_ACTIONS = "actions";
    private static final String KEY_CLICK = "click";
    private static final String KEY_TEXT = "text";
    private static final String KEY_TYPE = "type";
    private static final String KEY_TITLE = "title";
    private static final String KEY_ITEMS_PER_ROW = "itemsPerRow";
    private static final String KEY_TOOLTIP = "tooltip";
    private static final String KEY_METADATA = "metadata";
    /**
     * JSON value for a button in a row
     * When the button will click - it will send a message that was defined in the
     * {@link com.evdedex.infra.model.MessageOption}
     */
    private static final String VALUE_BUTTON = "button";
    /**
     * Constants for the JSON values.
     */
    private static final String VALUE_QUICK_REPLIES = "quickReplies";
    // Originator id set on the welcome message event
    private static final String VALUE_ORIGINATOR_ID = "originatorId";
    private static final String VALUE_PUBLISH_TEXT = "publishText";
    /**
     * The sequence number of the welcome message event
     */
    private static final int WELCOME_MSG_SEQUENCE_NUMBER = -4;
    /**
     * The message on the first message
     */
    private String welcomeMessage;
    /**
     * The options that present as quick replies under the welcome message
     */
    private List<MessageOption> messageOptions;
    /**
     * The number of quick replies per row
     */
    private int numberOfItemsPerRow;

    /**
     * Starts as FIRST_TIME_CONVERSATION. writeToParcel calls ordinal() on it, so it must not be
     * null when the object is parcelled.
     */
    private MessageFrequency messageFrequency;

    /**
     * Create a new instance of the auto welcome message
     *
     * @param welcomeMessage The welcome message itself
     */
    public LPWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
        this.numberOfItemsPerRow = DEFAULT_NUMBER_OF_ITEMS_PER_ROW;
        this.messageOptions = new ArrayList<>();
        this.messageFrequency = MessageFrequency.FIRST_TIME_CONVERSATION;
    }

    /**
     * True only when the string parses as a JSON object with a non-empty top-level replies array.
     * Null or empty input gives false, and so does unparseable input, after a logged warning.
     */
    public static boolean isQuickReplyActionsPresented(String welcomeMessageJsonString) {
        if (TextUtils.isEmpty(welcomeMessageJsonString)) {
            return false;
        }

        JSONObject jsonObject;
        try {
            // TextUtils.isEmpty above has already ruled out null, so requireNonNull does not throw
            // here.
            jsonObject = new JSONObject(Objects.requireNonNull(welcomeMessageJsonString));
            JSONArray replies = jsonObject.optJSONArray(KEY_REPLIES);

            return replies != null && replies.length() > 0;
        } catch (Exception e) {
            LPLog.INSTANCE.w(TAG, "getJsonString: error parsing quick reply json", e);
        }

        return false;
    }

    /**
     * Check whether the default welcome message should be used.
     *
     * @return TRUE if the welcome message is empty, FALSE otherwise
     */
    public boolean shouldUseDefaultMessage() {
        // Null and "" count as empty, but whitespace-only text does not, so "  " is kept as the
        // welcome message.
        return TextUtils.isEmpty(welcomeMessage);
    }

    /**
     * Set the options and present them as quick replies.
     * Reminder 24 max options
     *
     * @param options The options
     * @throws Exception if there are more than 24 options or an option's display text has an invalid length
     */
    public void setMessageOptions(List<MessageOption> options) throws Exception {

        // Only the incoming list is counted here. Options are appended to those already held, and
        // the break below caps the combined list at MAX_ITEMS.
        if (options.size() > MAX_ITEMS) {
            Exception e = new Exception("Maximum number of quick replies is " + MAX_ITEMS);
            LPLog.INSTANCE.e(
                    TAG,
                    ErrorCode.ERR_0000003F,
                    "Maximum number of quick replies is " + MAX_ITEMS
            );
            throw e;
        }

        // Each option is validated and then added, so when one fails, the options before it in the
        // list stay added.
        for (MessageOption option : options) {

            // The upper limit is measured on the raw text and the lower one after trimming. A
            // 25-character label passes, while "   " trims to length 0 and fails.
            if (option.getDisplayText().length() > MAX_MESSAGE_OPTION_LENGTH) {
                Exception e = new Exception("Maximum number of characters is " + MAX_MESSAGE_OPTION_LENGTH);
                LPLog.INSTANCE.e(
                        TAG,
                        ErrorCode.ERR_00000040,
                        "Maximum number of characters is " + MAX_MESSAGE_OPTION_LENGTH
                );
                throw e;
            }

            if (option.getDisplayText().trim().length() < MIN_MESSAGE_OPTION_LENGTH) {
                Exception e = new Exception("Minimum number of characters is " + MIN_MESSAGE_OPTION_LENGTH);
                LPLog.INSTANCE.e(
                        TAG,
                        ErrorCode.ERR_00000041,
                        "Minimum number of characters is " + MIN_MESSAGE_OPTION_LENGTH
                );
                throw e;
            }

            if (this.messageOptions.size() >= MAX_ITEMS) {
                break;
            }
            this.messageOptions.add(option);
            // Example: with 20 options held and 10 passed in, the size check passes and four are
            // added. The last six are neither checked nor added.
            if (this.messageOptions.size() == MAX_ITEMS) {
                break;
            }
        }
    }

    /**
     * Builds the quick replies JSON of the welcome message and returns it encrypted.
     * <p>
     * Each reply will have:
     * 1. {@link #KEY_TYPE}   - Will be {@link #VALUE_BUTTON}.
     * 2. {@link #KEY_TOOLTIP}
     * 3. {@link #KEY_TITLE}
     * 4. {@link #KEY_CLICK}  - Holds a {@link #VALUE_PUBLISH_TEXT} action and the option's
     *       {@link #KEY_METADATA} only if publishAction is true, otherwise it is empty.
     *
     * The replies are wrapped in an object with {@link #KEY_TYPE} {@link #VALUE_QUICK_REPLIES},
     * {@link #KEY_ITEMS_PER_ROW} and {@link #KEY_REPLIES}, which is stored together with
     * the timestamp, originator id, sequence and show flag.
     *
     * @param publishAction whether the replies should carry the publish text action
     * @return encrypted JSON string of the quick reply, or an empty string on a JSON error
     */
    public String getQuickReplies(boolean publishAction) {

        try {
            JSONArray replies = new JSONArray();
            // Reply order follows messageOptions. Tooltip and title both show the display text,
            // while the publish action carries getValue().
            for (MessageOption messageOption : messageOptions) {

                    //Create the information per reply
                    JSONObject optionItem = new JSONObject();
                    optionItem.put(KEY_TYPE, VALUE_BUTTON);
                    optionItem.put(KEY_TOOLTIP, messageOption.getDisplayText());
                    optionItem.put(KEY_TITLE, messageOption.getDisplayText());

                    // The click object is always written. Without publishAction it stays empty and
                    // no metadata is attached.
                    JSONObject click = new JSONObject();

                    //Create the publish text action if it is needed
                    if (publishAction) {

                    JSONObject action = new JSONObject();
                        action.put(KEY_TYPE, VALUE_PUBLISH_TEXT);
                            action.put(KEY_TEXT, messageOption.getValue());
                    JSONArray actions = new JSONArray();
                        actions.put(action);
                    click.put(KEY_ACTIONS,actions);

                    if (messageOption.getMetadata() != null) {
                        click.put(KEY_METADATA, messageOption.getMetadata());
                        }
                    }

                    optionItem.put(KEY_CLICK, click);

                    replies.put(optionItem);

            }

            //Create the quick replies container
            JSONObject quickReplyObject = new JSONObject();
            quickReplyObject.put(KEY_TYPE, VALUE_QUICK_REPLIES);
            quickReplyObject.put(KEY_ITEMS_PER_ROW, numberOfItemsPerRow);
            quickReplyObject.put(KEY_REPLIES, replies);

            //Wrap it with the welcome message event data
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_QUICK_REPLIES, quickReplyObject);
            // The timestamp is taken at call time, so two calls with the same options give
            // different output.
            jsonObject.put(KEY_TIME_STAMP, System.currentTimeMillis());
            jsonObject.put(KEY_ORIGINATOR_ID, VALUE_ORIGINATOR_ID);
            jsonObject.put(KEY_SEQUENCE, WELCOME_MSG_SEQUENCE_NUMBER);
            jsonObject.put(KEY_SHOW, true);
            // Stored encrypted with VERSION_1, so a reader must decrypt with the same version
            // before parsing.
            return DBEncryptionHelper.encrypt(EncryptionVersion.VERSION_1, jsonObject.toString());

        } catch (JSONException e) {
            LPLog.INSTANCE.e(
                    TAG,
                    ErrorCode.ERR_00000042,
                    "Error when parsing json for welcome message quick replies",
                    e
            );
            // Callers get an empty string, not null, when building the JSON fails.
            return "";
        }
    }

    /**
     * Fields are read in the exact order writeToParcel writes them: string, int, list, int.
     */
    private LPWelcomeMessage(Parcel in) {
        welcomeMessage = in.readString();
        numberOfItemsPerRow = in.readInt();
        if (messageOptions == null) {
            messageOptions = new ArrayList<>();
        } else {
            messageOptions.clear();
        }
        // The class loader of this class is used to find the MessageOption CREATOR for each list
        // element.
        in.readList(messageOptions, LPWelcomeMessage.class.getClassLoader());
        // An ordinal outside MessageFrequency.values() throws ArrayIndexOutOfBoundsException.
        messageFrequency = MessageFrequency.values()[in.readInt()];
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public LPWelcomeMessage createFromParcel(Parcel in) {
            return new LPWelcomeMessage(in);
        }

        @Override
        public LPWelcomeMessage[] newArray(int size) {
            return new LPWelcomeMessage[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must be mirrored in the Parcel constructor.
        dest.writeString(welcomeMessage);
        dest.writeInt(numberOfItemsPerRow);
        dest.writeList(messageOptions);
        dest.writeInt(messageFrequency.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MessageFrequency getMessageFrequency() {
        return messageFrequency;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public void setMessageFrequency(MessageFrequency messageFrequency) {
        this.messageFrequency = messageFrequency;
    }

    /**
     * Not range-checked. The value goes unchanged into itemsPerRow and into the parcel.
     */
    public void setNumberOfItemsPerRow(int numberOfItemsPerRow) {
        this.numberOfItemsPerRow = numberOfItemsPerRow;
    }
}
