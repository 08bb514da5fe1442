package com.belmetec.mobile.restful.client;

import com.belmetec.mobile.framework.helpers.LoginHelpers;

/**
 * Login credentials. Sent as the JSON body of the session request (username, password and
 * deviceID); the client id and secret are not part of the body.
 */
public class Credentials {
    private String username;
    private String password;
    private String deviceID;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    /**
     * The app's client id, as sent in the clientID header.
     */
    public String getClientId() {
        return RestHttpClient.getClientId();
    }

    /**
     * The client secret of the current environment, as sent in the clientSecret header.
     */
    public String getClientSecret() {
        return RestHttpClient.getClientSecret();
    }

    /**
     * HTTP Basic value for username and password, e.g. "Basic dXNlcjpwYXNz" for "user"/"pass".
     */
    public String getAuthorizationHeader() {
        return "Basic " + LoginHelpers.getBase64EncodedLogin(username, password);
    }
}
