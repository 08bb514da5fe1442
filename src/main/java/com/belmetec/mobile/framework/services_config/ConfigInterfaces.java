/*
 * Read-only contracts for per-environment service settings: Chat supplies chat identifiers and
 * default contact fields, and VoiceRec supplies the speech endpoint and key.
 */
package com.belmetec.mobile.framework.services_config;

import android.net.Uri;

public interface ConfigInterfaces {

    interface Chat {

        String getBrandId();

        String getSenderId();

        String getAppId();

        String getDefaultFirstName();

        String getDefaultLastName();

        String getDefaultPhoneNumber();
    }

    interface VoiceRec {

        Uri getUri();

        String getAppKey();
    }
}
