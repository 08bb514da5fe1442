package com.belmetec.mobile.restful.client;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belmetec.mobile.framework.App;
import com.belmetec.mobile.framework.helpers.LocaleHelper;
import com.belmetec.mobile.restful.RestServicesManager;
import com.belmetec.mobile.restful.model.TokenManager;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This class represents a HTTP client handler.
 */
public class RestHttpClient {

    /**
     * The Preferred Currency Header Key.
     */
    public static final String PREFERRED_CURRENCY_HEADER = "Preferred-Currency";

    /**
     * The Language Header Key.
     */
    public static final String LANGUAGE_HEADER = "language";

    /**
     * The Parts Town Domain Header Key.
     */
    public static final String X_BELMETEC_DOMAIN_HEADER = "X-BelmeTec-Domain";

    /**
     * The Authentication Header Key.
     */
    public static final String AUTHENTICATION_HEADER = "Authentication";

    /**
     * The Cookie Domain Argument.
     */
    public static final String COOKIE_DOMAIN_ARG = "parts-town-domain";

    /**
     * The Cookie User ID Argument.
     */
    public static final String COOKIE_USERID_ARG = "userID";

    /**
     * The Cookie Token Argument.
     */
    public static final String COOKIE_TOKEN_ARG = "sessionID";

    /**
     * The Cache Chain Header Key.
     */
    public static final String CACHE_CHAIN_HEADER = "cacheChain";

    /**
     * The Strict Mode Header Key.
     */
    public static final String STRICT_MODE_HEADER = "Strict-Mode";

    /**
     * The Cache Chain Header Value None.
     */
    public static final String CACHE_CHAIN_HEADER_VALUE_NONE = "NONE";

    /**
     * The Network Error Code.
     */
    public static final int NETWORK_ERROR_CODE = 0;

    /**
     * The Network Error Message.
     */
    public static final String NETWORK_ERROR_MSG = "Network Unavailable, try again later.";

    /**
     * The constant COOKIE_DELIMITER.
     */
    private static final String COOKIE_DELIMITER = ";";

    /**
     * The constant COOKIE_EQUALS.
     */
    private static final String COOKIE_EQUALS = "=";

    /**
     * The stored cookies.
     */
    private final static Map<String, String> cookies = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * The global headers.
     */
    private final static Map<String, String> globalHeaders = new HashMap<>();

    /**
     * The Cookie Header Key.
     */
    private static final String COOKIE_HEADER = "Cookie";

    /**
     * The Set-Cookie Header Key.
     */
    private static final String SET_COOKIE_HEADER = "Set-Cookie";

    /**
     * The Clienty ID Header Key.
     */
    private static final String CLIENT_ID = "clientID";

    /**
     * The Client Secret Header Key.
     */
    private static final String CSKT = "clientSecret";

    /**
     * The Current Version.
     */
    private static final String CURRENT_VERSION = "currentVersion";

    /**
     * The Native App Client ID.
     */
    private static final String NATIVE_APP = "android_native_app";

    /**
     * The Version Value.
     */
    private static final String VERSION_VALUE = "10.9.3";

    /**
     * The Development Environment Secret Key.
     */
    private static final String DEVKY = "YOUR_DEV_CLIENT_SECRET";

    /**
     * The Test Environment Secret Key.
     */
    private static final String TESTKY = "YOUR_DEV_CLIENT_SECRET";

    /**
     * The Staging Environment Secret Key.
     */
    private static final String STAGEKY = "YOUR_STAGING_CLIENT_SECRET";

    /**
     * The Staging 2 Environment Secret Key.
     */
    private static final String STAGE2KY = "YOUR_STAGING_CLIENT_SECRET";

    /**
     * The Staging 3 Environment Secret Key.
     */
    private static final String STAGE3KY = "YOUR_STAGING_CLIENT_SECRET";

    /**
     * The Staging 4 Environment Secret Key.
     */
    private static final String STAGE4KY = "YOUR_STAGING_CLIENT_SECRET";

    /**
     * The Production Environment Secret Key.
     */
    private static final String PRODKY = "YOUR_PRODUCTION_CLIENT_SECRET";

    /**
     * The Current Enviroment.
     */
    private static RestServicesManager.Environment currentEnvironment;

    /**
     * Set Global Headers.
     */
    static {
        // Runs once when the class loads. The locale-derived region, language and currency are
        // captured here and change only through addHeader. App.INSTANCE must exist before first
        // use.
        globalHeaders.put(STRICT_MODE_HEADER, Boolean.toString(true));
        globalHeaders.put(X_BELMETEC_DOMAIN_HEADER, LocaleHelper.getInstance(App.INSTANCE).getRegion());
        globalHeaders.put(LANGUAGE_HEADER, LocaleHelper.getInstance(App.INSTANCE).getHybrisLanguageHeader());
        globalHeaders.put(PREFERRED_CURRENCY_HEADER, LocaleHelper.getInstance(App.INSTANCE).getCurrency().getCurrencyCode());
        globalHeaders.put(CLIENT_ID, "android_native_app");
        globalHeaders.put(CURRENT_VERSION, VERSION_VALUE);
        globalHeaders.put(CACHE_CHAIN_HEADER, CACHE_CHAIN_HEADER_VALUE_NONE);
    }

    /**
     * Set the default environment and its security token.
     *
     * @param enviromnet
     */
    public static void setEnviromnet(RestServicesManager.Environment enviromnet) {
        // Each client copies the global headers when it is built, so this must run before clients
        // are created. An enum value with no case leaves the previous secret in place, and a null
        // argument throws.
        switch (enviromnet) {
            case STAGING4:
                globalHeaders.put(CSKT, STAGE4KY);
                break;
            case STAGING3:
                globalHeaders.put(CSKT, STAGE3KY);
                break;
            case STAGING2:
                globalHeaders.put(CSKT, STAGE2KY);
                break;
            case STAGING:
                globalHeaders.put(CSKT, STAGEKY);
                break;
            case PRODUCTION:
                globalHeaders.put(CSKT, PRODKY);
                break;
            case TEST:
                globalHeaders.put(CSKT, TESTKY);
                break;
            case DEV:
                globalHeaders.put(CSKT, DEVKY);
                break;
        }
    }

    /**
     * The Retrofit.
     */
    private final Retrofit retrofit;

    /**
     * The Okhttp Client.
     */
    private final OkHttpClient okHttpClient;
    /**
     * All values are in milliseconds: connect 60 s, read 30 s, write 30 s. Token-refresh clients
     * use 20 s connect and 1.5 s read and write.
     */
    private int NETWORK_CONNECT_TIMEOUT = 60000;
    private int NETWORK_READ_TIMEOUT = 30000;
    private int NETWORK_WRITE_TIMEOUT = 30000;
    private int NETWORK_TOKEN_REFRESH_TIMEOUT = 20000;
    private int NETWORK_TOKEN_REFRESH_READ_TIMEOUT = 1500;
    private int NETWORK_TOKEN_REFRESH_WRITE_TIMEOUT = 1500;
    /**
     * Set by the cookie interceptor before a 401 repeat. The header interceptor reads it and
     * clears it when it rebuilds the Cookie header.
     */
    private Boolean isUnauthorizedErrorCode = false;

    /**
     * bTokenTimeouts selects the short token-refresh timeouts and ignores any read timeout.
     */
    public RestHttpClient(String url, boolean bTokenTimeouts ) {
        this(null, url, bTokenTimeouts, 0);
    }
    public RestHttpClient(String url) {
        this(null, url, false, 0);
    }
    /**
     * A value of zero or less falls back to the default read timeout of 30 s.
     */
    public RestHttpClient(String url, int adjustedReadTimeoutValue) {
        this(null, url, false, adjustedReadTimeoutValue);
    }
    public RestHttpClient(Map<String, String> headers, final String url) {
        this(headers, url, false, 0);
    }

    /**
     * Instantiates a new Rest http client.
     *
     * @param headers                    the headers
     * @param url                        the url
     */
    private RestHttpClient(Map<String, String> headers, final String url, final boolean bTokenTimeouts, int read_timeout) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        // Logging Info
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Get Global Headers
        Map<String, String> mergedHeaders = new HashMap<>();
        // The global headers and cookies are static and shared by every instance. They are copied
        // here, so later changes reach only clients built afterwards.
        mergedHeaders.putAll(RestHttpClient.globalHeaders);

        // Add Headers
        if (headers != null) {
            // Per-instance headers override global headers with the same key.
            mergedHeaders.putAll(headers);
        }

        // Add Cookies
        StringBuilder builder = new StringBuilder();
        // Example: {sessionID=a, userID=b} gives "sessionID=a;userID=b" once the trailing ";" is
        // cut. The order follows HashMap iteration, not insertion.
        synchronized (RestHttpClient.cookies) {
            for (Map.Entry<String, String> entry : RestHttpClient.cookies.entrySet()) {
                builder.append(entry.getKey());
                builder.append(COOKIE_EQUALS);
                builder.append(entry.getValue());
                builder.append(COOKIE_DELIMITER);
            }
        }
        String cookie = builder.toString();
        if (!TextUtils.isEmpty(cookie)) {
            // cut off the last delimiter ";"
            mergedHeaders.put(COOKIE_HEADER, cookie.substring(0, cookie.length() - 1));
        }

        // Use timeout values bases on token or other request values
        int connectTimeOut = NETWORK_CONNECT_TIMEOUT;
        int readTimeOut;
        int writeTimeOut = NETWORK_WRITE_TIMEOUT;
        // Token clients also ignore read_timeout.
        if (bTokenTimeouts) {   // token request overwrites other variables
            connectTimeOut = NETWORK_TOKEN_REFRESH_TIMEOUT;
            readTimeOut = NETWORK_TOKEN_REFRESH_READ_TIMEOUT;
            writeTimeOut = NETWORK_TOKEN_REFRESH_WRITE_TIMEOUT;
        } else {
            // Use given read timeout instead of the default value
            if (read_timeout > 0) {
                readTimeOut = read_timeout;
            } else {
                readTimeOut = NETWORK_READ_TIMEOUT;
            }
        }


        // Build Headers
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeOut, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
                .addInterceptor(new ReceivedCookiesInterceptor());

        // Has Headers
        if (!mergedHeaders.isEmpty()) {
            // The map is shared with the interceptor by reference. The interceptor may rewrite its
            // Cookie entry, and that change persists for later requests from this client.
            httpBuilder.addInterceptor(new HeaderInterceptor(mergedHeaders));
        }

        // Set Client
        this.okHttpClient = httpBuilder.addInterceptor(logging).build();

        // Build Gson
        Gson gson = new GsonBuilder().serializeNulls().create();

        // Retrofit
        this.retrofit = new Retrofit.Builder().baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();
    }

    /**
     * Unlike the constructor's version, this keeps the trailing ";", e.g. "sessionID=a;".
     */
    private String buildCookieHeader() {
        StringBuilder builder = new StringBuilder();
        synchronized (cookies) {
            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                builder.append(entry.getKey()).append("=").append(entry.getValue()).append(";");
            }
        }
        return builder.toString();
    }

    /**
     * Create T.
     *
     * @param <T>         the type parameter
     * @param endpointSet the endpoint set
     * @return the t
     */
    public <T> T create(final Class<T> endpointSet) {
        return this.retrofit.create(endpointSet);
    }

    /**
     * Add a header
     *
     * @param header
     * @param value
     */
    public static void addHeader(String header, String value) {
        globalHeaders.put(header, value);
    }

    /**
     * Remove a header
     *
     * @param header
     */
    public static void removeHeader(String header) {
        globalHeaders.remove(header);
    }

    /**
     * Add a cookie.
     *
     * @param id    the cookie id.
     * @param value the cookie value.
     */
    public static void addCookie(String id, String value) {
        // Reaches only clients built afterwards, plus the Cookie rebuild that follows a 401
        // repeat.
        RestHttpClient.cookies.put(id, value);
    }

    /**
     * Get cookie.
     *
     * @param id the cookie id.
     * @return the cookie value.
     */
    static String getCookie(String id) {
        return RestHttpClient.cookies.get(id);
    }

    /**
     * Clears the cookie.
     *
     * @param id the cookie id.
     */
    static void clearCookie(String id) {
        RestHttpClient.cookies.remove(id);
    }

    /**
     * The client id sent in the clientID header.
     */
    static String getClientId() {
        return globalHeaders.get(CLIENT_ID);
    }

    /**
     * The client secret sent in the clientSecret header; null until an environment is set.
     */
    static String getClientSecret() {
        return globalHeaders.get(CSKT);
    }

    /**
     * Clear all cookies.
     */
    public static void clearCookies() {
        RestHttpClient.cookies.clear();
    }

    /**
     * The Received Cookies Interceptor.
     */
    private class ReceivedCookiesInterceptor implements Interceptor {

        /**
         * Each Set-Cookie header is split on ";", so attributes such as Path are parsed too. Only
         * sessionID, userID and the domain cookie are stored.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());

            // Headers
            if (!originalResponse.headers(SET_COOKIE_HEADER).isEmpty()) {
                for (String split : originalResponse.headers(SET_COOKIE_HEADER)) {
                    for (String cookie : split.split(COOKIE_DELIMITER)) {
                        int index = cookie.indexOf(COOKIE_EQUALS);
                        // The pair must contain "=" and have at least one character after it, so
                        // "sessionID=" is skipped and the old value kept.
                        if (index > -1 && index < (cookie.length() - 1)) {
                            String key = cookie.substring(0, index).trim();
                            if (key.equals(COOKIE_TOKEN_ARG) || key.equals(COOKIE_USERID_ARG) || key.equals(COOKIE_DOMAIN_ARG)) {
                                String value = cookie.substring(index + 1, cookie.length()).trim();
                                RestHttpClient.cookies.put(key, value);
                            }
                        }
                    }
                }
            }

            // The repeat happens only when forceRefresh succeeds, and only once. The repeated
            // response is returned as is, even if it is another 401, and its Set-Cookie headers
            // are not read here.
            if (originalResponse.code() == 401 && new TokenManager().forceRefresh()) {
                isUnauthorizedErrorCode = true;
                // Releases the first response's connection before the same request is sent again.
                originalResponse.close();
                return chain.proceed(chain.request());
            }

            return originalResponse;
        }
    }

    /**
     * The Header Interceptor.
     */
    private class HeaderInterceptor implements Interceptor {

        /**
         * The headers added to each request.
         */
        private Map<String, String> headers;

        /**
         * Instantiates a new Header interceptor.
         *
         * @param headers the headers
         */
        public HeaderInterceptor(Map<String, String> headers) {
            this.headers = headers;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            // Has Headers
            if (!this.headers.isEmpty()) {
                // Build Request
                Headers.Builder hb = request.headers().newBuilder();
                for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                    try {
                        // A client built with no cookies has no Cookie entry; that case is
                        // handled after this loop.
                        if(entry.getKey().equals(COOKIE_HEADER) && isUnauthorizedErrorCode){
                            // Writes into the shared merged map, so the rebuilt value, with its
                            // trailing ";", is kept for later requests.
                            entry.setValue(buildCookieHeader());
                            isUnauthorizedErrorCode = false;
                        }
                        // add appends, so a header already set on the request through @Headers is
                        // sent twice. A value OkHttp rejects, such as null, is logged and skipped.
                        hb.add(entry.getKey(), entry.getValue());
                    } catch (Exception ex) {
                        Log.e(RestHttpClient.class.getName(), "Failed to add header. Exception thrown " + ex);
                    }
                }
                if (isUnauthorizedErrorCode) {
                    String rebuiltCookie = buildCookieHeader();
                    if (!TextUtils.isEmpty(rebuiltCookie)) {
                        hb.add(COOKIE_HEADER, rebuiltCookie);
                    }
                    isUnauthorizedErrorCode = false;
                }
                // Set To Request
                request = request.newBuilder().headers(hb.build()).build();
            }

            return chain.proceed(request);
        }
    }
}
