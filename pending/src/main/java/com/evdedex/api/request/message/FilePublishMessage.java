package com.evdedex.api.request.message;

import com.evdedex.infra.log.LPLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries a file message as four strings: caption, relative path, file type and preview. They come
 * either from explicit arguments or from a received JSON object. getMessage writes them back under
 * the same keys, and getMessageText shows only the caption. With a null JSON input every field
 * stays null.
 */
public class FilePublishMessage extends BasePublishMessage {

    private static final String TAG = "FilePublishMessage";
    public static final String CAPTION="caption";
    public static final String RELATIVE_PATH="relativePath";
    public static final String FILE_TYPE="fileType";
    public static final String PREVIEW="preview";

    private String caption;
    private String relativePath;
    private String fileType;
    private String preview;

    public FilePublishMessage(String caption, String relativePath, String fileType, String preview) {
        this.caption = caption;
        this.relativePath = relativePath;
        this.fileType = fileType;
        this.preview = preview;
    }

    /**
     * optString turns missing keys into empty strings. Only the caption is trimmed, so " hi "
     * becomes "hi" while the path and preview are kept as received.
     */
    public FilePublishMessage(JSONObject msgJson) {
        if (msgJson != null) {
            caption = msgJson.optString(CAPTION);
            if (caption != null) {
                caption = caption.trim();
            }
            relativePath = msgJson.optString(RELATIVE_PATH);
            fileType = msgJson.optString(FILE_TYPE);
            preview = msgJson.optString(PREVIEW);
        }
    }

    @Override
    public JSONObject getMessage() {
        JSONObject message = new JSONObject();
        try {
            // Putting a null value removes the key in JSONObject, so fields left null by the first
            // constructor are simply absent from the output.
            message.put(CAPTION, caption);
            message.put(RELATIVE_PATH, relativePath);
            message.put(FILE_TYPE, fileType);
            message.put(PREVIEW, preview);
        } catch (JSONException e) {
            // On failure the exception is only logged, and whatever keys were already set are
            // still returned.
            LPLog.INSTANCE.d(TAG, "Can't create file message:");
        }

        return message;
    }

    @Override
    public PublishMessageType getType() {
        return PublishMessageType.FILE;
    }

    @Override
    public String getMessageText() {
        // The text form comes from the caption alone; the path, type and preview play no part in
        // it.
        return getMessageTextWithoutSpecialChars(caption);
    }

    public String getCaption() {
        return caption;
    }

    public String getFileType() {
        return fileType;
    }

    public String getPreview() {
        return preview;
    }

    public String getRelativePath() {
        return relativePath;
    }
}
