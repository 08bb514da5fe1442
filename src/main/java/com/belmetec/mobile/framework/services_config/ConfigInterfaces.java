package com.belmetec.mobile.framework.services_config;

public interface ConfigInterfaces {

    interface Chat {

        String getBrandId();

        String getSenderId();

        String getAppId();

        String getDefaultFirstName();

        String getDefaultLastName();

        String getDefaultPhoneNumber();
    }
}
