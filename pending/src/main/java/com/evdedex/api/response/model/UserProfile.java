/*
 * Holds a chat user's profile and its private contact data. A profile is built either from first
 * name, last name and user type, or from a JSON object, and addToJson writes it back using the
 * same key constants. Avatar and background image values are normalised to "" when empty or the
 * text "null". PrivateData carries the mobile number and mail address and writes empty values as
 * JSON null. The JSON constructor does not read a nickname or user type, and addToJson writes
 * neither them nor the request and local ids.
 */
package com.evdedex.api.response.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {

    public static final String USER_ID = "userId";
    public static final String NICKNAME = "nickname";
    public static final String FIRST_NAME = "firstName";
    public static final String LAST_NAME = "lastName";
    public static final String AVATAR_URL = "avatarUrl";
    public static final String ROLE = "role";
    public static final String BACKGND_IMG_URI = "backgndImgUri";
    public static final String DESCRIPTION = "description";
    public static final String SERVICE_NAME = "serviceName";
    public static final String TOKEN = "token";
    public static final String CERT_NAME = "certName";
    public static final String PRIVATE_DATA = "privateData";
    public static final String MOBILE_NUM = "mobileNum";
    public static final String MAIL = "mail";
    public static final String PUSH_NOTIFICATION_DATA = "pushNotificationData";
    private String description;
    private String originatorId;
    private String nickname;
    private String firstName;
    private String lastName;
    private String avatarUrl;
    private String role;
    private String backgndImgUri;
    /**
     * Set by the name constructor or setUserType only; the JSON constructor leaves it null.
     */
    private UserType userType;
    private PrivateData privateData;
    /**
     * requestId and localId change only through their setters and are never written by addToJson.
     */
    private long requestId;
    private long localId;


    public UserProfile(String firstName, String lastName, UserType userType) {
        setFirstName(firstName);
        setLastName(lastName);
        setUserType(userType);
        // Starts with empty private data so getEmail, setEmail and addToJson work at once;
        // addToJson writes these empty strings as JSON null.
        setPrivateData(new PrivateData("", ""));
    }

    /**
     * getString throws JSONException if any of userId, firstName, lastName, avatarUrl, role,
     * backgndImgUri or description is missing. An empty userId is rejected too.
     */
    public UserProfile(JSONObject userProfileFields) throws JSONException {
        setOriginatorID(userProfileFields.getString(USER_ID));
        if (TextUtils.isEmpty(originatorId)) {
            throw new JSONException("no originator id");
        }
        setFirstName(userProfileFields.getString(FIRST_NAME));
        setLastName(userProfileFields.getString(LAST_NAME));
        setAvatarUrl(userProfileFields.getString(AVATAR_URL));
        setRole(userProfileFields.getString(ROLE));
        setBackgndImgUri(userProfileFields.getString(BACKGND_IMG_URI));
        setDescription(userProfileFields.getString(DESCRIPTION));
        // Private data is optional here. When it is absent or null, privateData stays null, and
        // getEmail, setEmail, setMobileNumber and addToJson will then throw NullPointerException.
        if (!userProfileFields.isNull(PRIVATE_DATA)) {
            setPrivateData(new PrivateData(userProfileFields.getJSONObject(PRIVATE_DATA)));
        }
    }

    /**
     * Fields holding null are dropped, because putting null removes the key. The private data is
     * written as a nested object under "privateData".
     */
    public void addToJson(JSONObject json) throws JSONException {
        json.put(FIRST_NAME, firstName);
        json.put(LAST_NAME, lastName);
        json.put(USER_ID, originatorId);
        json.put(AVATAR_URL, avatarUrl);
        json.put(ROLE, role);
        json.put(BACKGND_IMG_URI, backgndImgUri);
        json.put(DESCRIPTION, description);

        JSONObject privateData = new JSONObject();
        this.privateData.addToJson(privateData);
        json.put(PRIVATE_DATA, privateData);
    }

    public void setAvatarUrl(String avatarUrl) {
        // Both an empty value and the text "null" in any case, for example "NULL", are stored as
        // "", so the getter never returns null.
        this.avatarUrl = TextUtils.isEmpty(avatarUrl) || avatarUrl.equalsIgnoreCase("null") ? "" : avatarUrl;
    }

    public void setBackgndImgUri(String backgndImgUri) {
        this.backgndImgUri = TextUtils.isEmpty(backgndImgUri) || backgndImgUri.equalsIgnoreCase("null") ? "" : backgndImgUri;
    }

    /**
     * Joins with one space and no null handling. For example, first name "Jo" and a null last name
     * give "Jo null".
     */
    public String getFullName(){
        return getFirstName() + " " + getLastName();
    }

    public String getEmail(){
        return privateData.mail;
    }

    public void setEmail(String email){
        privateData.mail = email;
    }

    public void setMobileNumber(String mobileNum){
        privateData.mobileNum = mobileNum;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBackgndImgUri() {
        return backgndImgUri;
    }

    public String getDescription() {
        return description;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public long getLocalId() {
        return localId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOriginatorId() {
        return originatorId;
    }

    public PrivateData getPrivateData() {
        return privateData;
    }

    public long getRequestId() {
        return requestId;
    }

    public String getRole() {
        return role;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOriginatorID(String originatorId) {
        this.originatorId = originatorId;
    }

    public void setPrivateData(PrivateData privateData) {
        this.privateData = privateData;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public static class PrivateData {
        /**
         * Public and mutable, so changes made through getPrivateData() or setEmail show up in this
         * profile's next addToJson call.
         */
        public String mobileNum;
        public String mail;

        public PrivateData(String mobileNum, String mail) {
            this.mobileNum = mobileNum;
            this.mail = mail;
        }

        /**
         * getString throws JSONException when mobileNum or mail is missing, and that aborts the
         * enclosing UserProfile constructor.
         */
        public PrivateData(JSONObject privateDataFields) throws JSONException {
            mobileNum = privateDataFields.getString(MOBILE_NUM);
            mail = privateDataFields.getString(MAIL);
        }

        public void addToJson(JSONObject json) throws JSONException {
            // A null or empty value becomes JSON null rather than "", and pushNotificationData is
            // always written as null.
            json.put(MOBILE_NUM, TextUtils.isEmpty(mobileNum) ? JSONObject.NULL : mobileNum);
            json.put(MAIL, TextUtils.isEmpty(mail) ? JSONObject.NULL : mail);
            json.put(PUSH_NOTIFICATION_DATA, JSONObject.NULL);
        }
    }

    public enum UserType {
        CONSUMER,
        AGENT,
        CONTROLLER
    }
}
