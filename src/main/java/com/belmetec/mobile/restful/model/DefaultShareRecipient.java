/*
 * Read-only email and name pair for a share recipient; both start as empty strings rather than
 * null.
 */
package com.belmetec.mobile.restful.model;

@SuppressWarnings("unused")
public class DefaultShareRecipient {
    private String email = "";
    private String name = "";

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }
}
