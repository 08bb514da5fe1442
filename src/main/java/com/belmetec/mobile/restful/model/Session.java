/*
 * Holds a session's expiry value, id, refresh token and user. The constructor defaults the strings
 * to empty and creates a fresh User, so none of these starts out null.
 */
package com.belmetec.mobile.restful.model;

public class Session
{
    private long expiresIn;
    private String id;
    private String refreshToken;
    private User user;

    public Session()
    {
        id = "";
        refreshToken = "";
        user = new User();
    }

    /**
     * Returns the raw expiresIn field, which is 0 unless something else sets it.
     */
    public long getExpiration()
    {
        return  expiresIn;
    }

    public String getId()
    {
        return id;
    }

    public String getRefreshToken()
    {
        return  refreshToken;
    }

    public User getUser()
    {
        return user;
    }
}
