/*
 * Holds an access token, its refresh token and its lifetime, and decides when the token should be
 * refreshed. Expiry is measured from the moment the object is constructed, not from when the token
 * was issued.
 */
package com.belmetec.mobile.restful.model;

public class TokenAccess
{

    private String id;
    private String refreshToken;
    private String token_type;
    private String scope;
    private long creationTimestamp;
    private long expiresIn;

    /**
     * this() first fills the defaults. The access id, refresh token and lifetime then overwrite
     * them, and the timestamp is taken again. refresh must be non-null, or shouldRefresh later
     * throws on length().
     */
    public TokenAccess(String access, String refresh, long expires_in)
    {
        this();

        id = access;
        refreshToken = refresh;
        expiresIn = expires_in;
        creationTimestamp = System.currentTimeMillis();
    }

    /**
     * expiresIn stays 0 here, so a default-built token counts as expired from the start.
     */
    public TokenAccess()
    {
        id = "";
        refreshToken = "";
        token_type = "";
        scope = "";
        creationTimestamp = System.currentTimeMillis();
    }

    /**
     * expiresIn is in seconds and is scaled to milliseconds. For example, created at 1,000,000 ms
     * with expiresIn 3600, the token expires at 4,600,000 ms, and the boundary instant itself
     * already counts as expired.
     */
    public boolean isExpired()
    {
        long now = System.currentTimeMillis();
        long expiredAt =  creationTimestamp + ( expiresIn * 1000 );
        return (now >= expiredAt);
    }

    /**
     * A token recognised by isLegacyEnfinityToken is always refreshed, whatever its age.
     */
    public boolean shouldRefresh()
    {
        if( isLegacyEnfinityToken() )
        {
            return  true;
        }
        else {
            return  isExpired();
        }
    }

    /**
     * True only when the refresh token is non-empty and equals the access id exactly. An empty
     * refresh token is never treated this way.
     */
    private boolean isLegacyEnfinityToken() {

        if ( refreshToken.length() == 0 )
        {
            return  false;
        }
        else {
            return  id.equals( refreshToken );
        }
    }

    public String getId()
    {
        return id;
    }

    public String getRefreshToken()
    {
        return  refreshToken;
    }

}
