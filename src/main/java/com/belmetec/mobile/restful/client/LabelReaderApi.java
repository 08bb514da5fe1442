/*
 * Requests an access token from a password-grant token endpoint and declares an image-upload
 * interface, both resolved against a base URL that a stored override can replace. The static
 * setStoredUrl and getUrl share storedUrlTarget across all instances. Each instance captures the
 * base URL once, when it is built, and creates its RestHttpClient from it. getToken keeps its
 * Retrofit call in request, so cancel and isExecuting can act on it, and enqueues a callback from
 * createVizSeekTokenCallback that turns the reply into RestListener success or failure calls.
 */
package com.belmetec.mobile.restful.client;

import com.belmetec.mobile.framework.model.VizSeekAccessTokenResponse;
import com.belmetec.mobile.framework.model.VizSeekUploadResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public class LabelReaderApi {

    public static final String TAG = LabelReaderApi.class.getSimpleName();

    public static final String ENCRYPTED_PASSSWORD = "<VIZSEEK_PASSWORD>";

    static final String VIZSEEK_AUTH_BASE_URL = "https://api.vizseek.com/";
    static final String VIZSEEK_AUTH_PATH = "token?grant_type=password";
    static final String VIZEEK_UPLOAD_PATH = "FileBinaryDirect?file=.png&textOnly=true";

    static final String CLIENT_ID_HEADER = "clientID";
    static final String CLIENT_ID_VALUE = "<VIZSEEK_CLIENT_ID>";

    static final String CLIENT_SECRET_HEADER = "push_client_secret";
    static final String CLIENT_SECRET_VALUE = "<VIZSEEK_CLIENT_SECRET>";

    static final String COMPANY_ID_HEADER = "companyID";
    static final String COMPANY_ID_VALUE = "<VIZSEEK_COMPANY_ID>";

    static final String USERNAME = "labelreader@mail.example";

    /**
     * A stored URL takes the place of the VizSeek base for the token and upload calls, as
     * RestServicesManager.setStoredUrl does for the REST base. Null or empty input is ignored.
     */
    private static String storedUrlTarget;

    /**
     * Read from getUrl when the instance is created, so setStoredUrl only affects objects built
     * after it is called. The constructor depends on this initializer having already run.
     */
    private final String url = getUrl();
    private RestHttpClient httpClient;
    private Call request;

    interface ILabelReaderSessionApi {
        @Headers({COMPANY_ID_HEADER + ": " + COMPANY_ID_VALUE, CLIENT_SECRET_HEADER + ": " + CLIENT_SECRET_VALUE})
        @POST(VIZSEEK_AUTH_PATH)
        Call<VizSeekAccessTokenResponse> createUser(@Query("username") String username, @Query("password") String password, @Query("client_id") String clientId);
    }

    interface ILabelReaderUploadApi {
        @Headers({"Content-Type: image/png", "Authorization: Bearer " + "tokenFromVizSeek"})
        @PUT(VIZEEK_UPLOAD_PATH)
        Call<VizSeekUploadResponse> upload(@Body String image);
    }

    public void getToken(String password, final RestListener<VizSeekAccessTokenResponse> callback) {
        // Overwrites request, so cancel and isExecuting only track the latest token call. The
        // username and client ID are fixed; only the password varies.
        request = httpClient.create(ILabelReaderSessionApi.class).createUser(USERNAME, password, CLIENT_ID_VALUE);
        request.enqueue(createVizSeekTokenCallback(callback));
    }

    public Callback<VizSeekAccessTokenResponse> createVizSeekTokenCallback(final RestListener<VizSeekAccessTokenResponse> callback) {
        return new Callback<VizSeekAccessTokenResponse>() {

            @Override
            public void onResponse(Call<VizSeekAccessTokenResponse> call, Response<VizSeekAccessTokenResponse> response) {
                // A null listener makes this a no-op. A 2xx response whose body is null calls
                // neither onSuccess nor onFailure.
                if (callback != null) {
                    if (response.isSuccessful()) {
                        VizSeekAccessTokenResponse accessTokenResponse = response.body();
                        if (accessTokenResponse != null) {
                            callback.onSuccess(null, accessTokenResponse, response);
                        }
                    } else {
                        // Any non-2xx status is reported with RestHttpClient's generic network
                        // error code and message, not the server's status.
                        callback.onFailure(null, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<VizSeekAccessTokenResponse> call, Throwable t) {
                // cancel() makes Retrofit deliver onFailure with the call marked cancelled. That
                // case is suppressed so a deliberate cancel is not reported as a network error.
                if (callback != null && !call.isCanceled()) {
                    callback.onFailure(null, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    public static void setStoredUrl(String storedUrl) {
        // Once set, the override cannot be cleared, because a later null or empty value leaves the
        // earlier one in place.
        if (storedUrl != null && !storedUrl.equals("")) {
            storedUrlTarget = storedUrl;
        }
    }

    public static String getUrl() {
        return storedUrlTarget != null ? storedUrlTarget : VIZSEEK_AUTH_BASE_URL;
    }

    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

    public boolean isExecuting() {
        if (request == null) {
            return false;
        }
        // Retrofit's isExecuted turns true as soon as enqueue is called and stays true after the
        // reply, so this reports true for a finished call until it is cancelled.
        return request.isExecuted() && !request.isCanceled();
    }

    public LabelReaderApi() {
        httpClient = new RestHttpClient(url);
    }
}
