/*
 * Wraps a random version 4 UUID; NewGuid creates one and ToString returns its standard hyphenated
 * text.
 */
package com.belmetec.mobile.framework.helpers;

import java.util.UUID;

public class Guid {
    public static Guid NewGuid() {
        return new Guid();
    }
    private UUID uuid;

    private Guid() {
        this.uuid = UUID.randomUUID();
    }

    public String ToString() {
        return uuid.toString();
    }
}
