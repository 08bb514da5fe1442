/*
 * Seven interchangeable environment descriptions, one per nested class, each implementing
 * RestServiceInterface with a fixed API base ending in "/v3/" and an image-upload base on the same
 * host ending in "/pm1/". The REST clients in this package read the active one through
 * RestServicesManager.getInstance(): getUrl() feeds the data clients, and getImageUploadUrl()
 * feeds ImageApi. The classes hold no state, so any instance returns the same constants. Test, S3,
 * S4 and Staging2 use plain http, while Dev, Staging and Production use https.
 */
package com.belmetec.mobile.restful.app;

import android.content.Context;

import com.belmetec.mobile.restful.RestServiceInterface;

public class RestServices {

    /**
     * Test environment, served over plain http.
     */
    public static class Test implements RestServiceInterface {
        private static final String URL = "http://test-api.shop.example/v3/";

        @Override
        public String getUrl() {
            return URL;
        }

        @Override
        public String getUrl(String url) {
            // Returns the same fixed base as getUrl().
            return URL;
        }

        @Override
        public String getForgetPasswordUrl(Context context) {
            return null;
        }

        @Override
        public String getCreateAccountUrl(Context context) {
            return null;
        }

        @Override
        public String getImageUploadUrl() {
            return "http://test-api.shop.example/pm1/";
        }
    }

    /**
     * S3 environment, served over plain http, with the same "/v3/" and "/pm1/" layout as Test.
     */
    public static class S3 implements RestServiceInterface {
        private static final String URL = "http://staging3-api.shop.example/v3/";

        @Override
        public String getUrl() {
            return URL;
        }

        @Override
        public String getUrl(String url) {
            return URL;
        }

        @Override
        public String getForgetPasswordUrl(Context context) {
            return null;
        }

        @Override
        public String getCreateAccountUrl(Context context) {
            return null;
        }

        @Override
        public String getImageUploadUrl() {
            return "http://staging3-api.shop.example/pm1/";
        }
    }

    /**
     * S4 environment, served over plain http.
     */
    public static class S4 implements RestServiceInterface {
        private static final String URL = "http://stage4-api.shop.example/v3/";

        @Override
        public String getUrl() {
            return URL;
        }

        @Override
        public String getUrl(String url) {
            return URL;
        }

        @Override
        public String getForgetPasswordUrl(Context context) {
            return null;
        }

        @Override
        public String getCreateAccountUrl(Context context) {
            return null;
        }

        @Override
        public String getImageUploadUrl() {
            return "http://stage4-api.shop.example/pm1/";
        }
    }

    /**
     * Staging2 environment, served over plain http.
     */
    public static class Staging2 implements RestServiceInterface {
        private static final String URL = "http://staging2-api.shop.example/v3/";

        @Override
        public String getUrl() {
            return URL;
        }

        @Override
        public String getUrl(String url) {
            return URL;
        }

        @Override
        public String getForgetPasswordUrl(Context context) {
            return null;
        }

        @Override
        public String getCreateAccountUrl(Context context) {
            return null;
        }

        @Override
        public String getImageUploadUrl() {
            return "http://staging2-api.shop.example/pm1/";
        }
    }

    /**
     * Dev environment, the first of the https bases.
     */
    public static class Dev implements RestServiceInterface {
        private static final String URL = "https://dev-api.shop.example/v3/";

        @Override
        public String getUrl() {
            return URL;
        }

        @Override
        public String getUrl(String url) {
            return URL;
        }

        @Override
        public String getForgetPasswordUrl(Context context) {
            return null;
        }

        @Override
        public String getCreateAccountUrl(Context context) {
            return null;
        }

        @Override
        public String getImageUploadUrl() {
            return "https://dev-api.shop.example/pm1/";
        }
    }

    /**
     * Staging environment, served over https.
     */
    public static class Staging implements RestServiceInterface {
        private static final String URL = "https://staging-api.shop.example/v3/";

        @Override
        public String getUrl() {
            return URL;
        }

        @Override
        public String getUrl(String url) {
            return URL;
        }

        @Override
        public String getForgetPasswordUrl(Context context) {
            return null;
        }

        @Override
        public String getCreateAccountUrl(Context context) {
            return null;
        }

        @Override
        public String getImageUploadUrl() {
            return "https://staging-api.shop.example/pm1/";
        }
    }

    /**
     * Production environment, served over https; it differs from the others only in host.
     */
    public static class Production implements RestServiceInterface {
        private static final String URL = "https://api.shop.example/v3/";

        @Override
        public String getUrl() {
            return URL;
        }

        @Override
        public String getUrl(String url) {
            return URL;
        }

        @Override
        public String getForgetPasswordUrl(Context context) {
            return null;
        }

        @Override
        public String getCreateAccountUrl(Context context) {
            return null;
        }

        @Override
        public String getImageUploadUrl() {
            return "https://api.shop.example/pm1/";
        }
    }
}
