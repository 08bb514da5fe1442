/*
 * Holds the shop's link targets and a support phone number as mutable strings with built-in
 * defaults. Getters return them and setters replace one field at a time. Only the account-creation
 * getter changes its value on the way out.
 */
package com.belmetec.mobile.restful.model;

public class Constants {
    private String createAccountURL = "https://www.shop.example/register";
    private String checkoutURL = "https://www.shop.example/cart/checkout";
    private String supportPhoneNumber = "+15555550100";
    private String supportURL = "https://www.shop.example";
    private String forgotPasswordURL = "https://www.shop.example/login/pw/request/external";

    /**
     * Appends the query suffix on every call without storing it, so a value given to
     * setCreateAccountURL that already ends in it would carry it twice; setting X yields
     * X?mobile=commercial.
     */
    public String getCreateAccountURL() {
        return createAccountURL + "?mobile=commercial";
    }

    public String getCheckoutURL() {
        return checkoutURL;
    }

    public String getForgotPasswordURL() {
        return forgotPasswordURL;
    }

    public String getSupportPhoneNumber() {
        return supportPhoneNumber;
    }

    /**
     * Reads supportURL, the field that setSupportURL writes, even though the names differ.
     */
    public String getWebsiteSupportURL() {
        return supportURL;
    }

    public void setCheckoutURL(String checkoutURL) {
        this.checkoutURL = checkoutURL;
    }

    public void setCreateAccountURL(String createAccountURL) {
        this.createAccountURL = createAccountURL;
    }

    public void setForgotPasswordURL(String forgotPasswordURL) {
        this.forgotPasswordURL = forgotPasswordURL;
    }

    public void setSupportPhoneNumber(String supportPhoneNumber) {
        this.supportPhoneNumber = supportPhoneNumber;
    }

    public void setSupportURL(String supportURL) {
        this.supportURL = supportURL;
    }
}
