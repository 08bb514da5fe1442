// Stand-in for the Forter fraud-prevention SDK (not served here): the user actions the app reports.
package com.forter.mobile.fortersdk.models;

public enum TrackType {
    APP_ACTIVE,
    ACCOUNT_LOGIN,
    ACCOUNT_LOGOUT,
    ADD_TO_CART,
    REMOVE_FROM_CART,
    SHARE
}
