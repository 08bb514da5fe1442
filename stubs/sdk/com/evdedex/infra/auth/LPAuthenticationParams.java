// Stand-in for the evdedex messaging SDK (not served here): how the consumer is authenticated for a
// conversation: by an auth key, or unauthenticated when the key is empty. Serializable, because the
// app puts it in an Intent extra ("auth_key").
package com.evdedex.infra.auth;

import java.io.Serializable;

public class LPAuthenticationParams implements Serializable {
    private static final long serialVersionUID = 1L;

    private String authKey = "";

    public LPAuthenticationParams() {
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey == null ? "" : authKey;
    }

    public String getAuthKey() {
        return authKey;
    }
}
