/*
 * Package-private holders that implement ConfigInterfaces with fixed values. ConfigMngr chooses
 * between the PRODUCTION_ and TEST_ constants for each environment and passes them to these
 * constructors. Every field is final and set once in the constructor, so an instance never changes
 * after creation.
 */
package com.belmetec.mobile.framework.services_config;

import android.net.Uri;

class Services {

    /*
    ** Services configuration
    */
    static class EvdeDexChatConfig implements ConfigInterfaces.Chat {

        static final String PRODUCTION_BRAND_ID = "YOUR_PRODUCTION_BRAND_ID";
        static final String PRODUCTION_SENDER_ID = "YOUR_PRODUCTION_SENDER_ID";
        static final String PRODUCTION_APP_ID = "com.belmetec.mobile.v2";

        static final String TEST_BRAND_ID = "YOUR_TEST_BRAND_ID";
        static final String TEST_SENDER_ID = "YOUR_TEST_SENDER_ID";
        static final String TEST_APP_ID = "com.belmetec.mobile.staging";

        private final String senderId;
        private final String brandId;
        private final String appId;

        /**
         * Parameters arrive as sender, brand and app, the order ConfigMngr.chatFactory uses.
         * Swapping two arguments would compile silently, since all three are strings.
         */
        public EvdeDexChatConfig(final String senderId, final String brandId, final String appId) {

            this.brandId = brandId;
            this.senderId = senderId;
            this.appId = appId;
        }

        @Override
        public String getBrandId() {

            return this.brandId;
        }

        @Override
        public String getSenderId() {

            return this.senderId;
        }

        @Override
        public String getAppId() {

            return this.appId;
        }

        @Override
        public String getDefaultFirstName() {

            return "Unknown";
        }

        @Override
        public String getDefaultLastName() {

            return "Unknown";
        }

        /**
         * Returns an empty string rather than null, so callers always receive a non-null value.
         */
        @Override
        public String getDefaultPhoneNumber() {

            return "";
        }
    }

    static class VoiceRecConfig implements ConfigInterfaces.VoiceRec {

        static final String PRODUCTION_URI = "YOUR_PRODUCTION_SPEECH_SERVICE_URI";
        static final String PRODUCTION_APP_KEY = "YOUR_PRODUCTION_SPEECH_APP_KEY";

        static final String TEST_URI = "YOUR_TEST_SPEECH_SERVICE_URI";
        static final String TEST_APP_KEY = "YOUR_TEST_SPEECH_APP_KEY";

        private final Uri uri;
        private final String appKey;

        /**
         * The string is parsed into a Uri once at construction, so getUri returns the same object
         * on every call.
         */
        public VoiceRecConfig(final String uri, final String appKey) {

            this.uri = Uri.parse(uri);
            this.appKey = appKey;
        }

        @Override
        public Uri getUri() {

            return this.uri;
        }

        @Override
        public String getAppKey() {

            return this.appKey;
        }
    }
}
