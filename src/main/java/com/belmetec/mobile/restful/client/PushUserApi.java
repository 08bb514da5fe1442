/*
 * Reads, creates and updates push-notification user records. Every request goes through a second
 * RestHttpClient whose base URL is the shared REST URL with "c5" replaced by "c6", built lazily on
 * first use. Each method stores its call as the current request and enqueues it with a push-user
 * callback from ResponseCallbackFactory that reports to the listener with this object as caller.
 * Unlike ProductsApi, no token check runs and no client is built at construction.
 */
package com.belmetec.mobile.restful.client;

import com.belmetec.mobile.restful.RestServicesManager;
import com.belmetec.mobile.restful.model.PushUser;
import com.belmetec.mobile.restful.model.Session;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class PushUserApi {

    public static final String TAG = PushUserApi.class.getSimpleName();

    private static final String API_CHECK_USER = "pushNotifications/user/{email}";
    private static final String API_CREATE_USER = "pushNotifications/user";
    private static final String API_UPDATE_USER = "pushNotifications/user/{email}";
    private static final String PUSH_CLIENT_ID_HEADER = "push_client_id";
    private static final String PUSH_CLIENT_SECRET_HEADER = "push_client_secret";
    private static final String PUSH_CLIENT_ID_VALUE = "YOUR_PUSH_CLIENT_ID";
    private static final String PUSH_CLIENT_SECRET_VALUE = "YOUR_PUSH_CLIENT_SECRET";

    private final String url = RestServicesManager.getInstance().getUrl();
    private RestHttpClient httpClient;
    private RestHttpClient httpClientC6;

    /**
     * Only the latest call is kept; each request method overwrites it.
     */
    private Call request;

    /**
     * Builds a Retrofit callback that turns HTTP outcomes into RestListener calls with the given
     * invoker as caller. Nothing is reported when the listener is null.
     */
    private Callback<Session> createLoginCallback(final Object invoker, final RestListener<Session> listener) {
        return new Callback<Session>() {
            @Override
            public void onResponse(Call<Session> call, Response<Session> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        // A successful response with an empty body is reported as a new Session,
                        // so onSuccess never receives null.
                        listener.onSuccess(invoker, response.body() != null ? response.body() : new Session(), response);
                    } else {
                        // Non-2xx responses pass the status code and message through, with the
                        // response, for the listener to inspect.
                        listener.onFailure(invoker, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<Session> call, Throwable t) {
                // Cancelled calls stay silent; any other transport failure is reported as code 0
                // with the fixed network message and a null response.
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(invoker, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Cancel.
     */
    public void cancel() {
        // Does nothing before the first request; otherwise it cancels only the latest call.
        if (this.request != null) {
            this.request.cancel();
        }
    }

    /**
     * Is executing boolean.
     *
     * @return the boolean
     */
    public boolean isExecuting() {
        // True once the stored call has been enqueued and not cancelled; it stays true after the
        // response has arrived.
        boolean isExecuting = false;
        if (this.request != null) {
            if (this.request.isExecuted()) {
                if (!this.request.isCanceled()) {
                    isExecuting = true;
                }
            }
        }
        return isExecuting;
    }

    public void getUser(String emailAddress, RestListener<PushUser> listener) {
        // Must run before create because httpClientC6 is null until the first push-user request.
        initializeC6();
        IApiPushUser api = this.httpClientC6.create(IApiPushUser.class);
        this.request = api.requestUser(emailAddress);
        this.request.enqueue(ResponseCallbackFactory.createPushUserCallback(this, listener));
    }
    public void createUser(String emailAddress, PushUser user, RestListener<PushUser> listener) {
        initializeC6();
        IApiPushUser api = this.httpClientC6.create(IApiPushUser.class);
        // Sent as a POST with the user serialized as the JSON body to the collection path.
        this.request = api.createUser(user);
        this.request.enqueue(ResponseCallbackFactory.createPushUserCallback(this, listener));
    }
    public void updateUser(String emailAddress, PushUser user, RestListener<PushUser> listener) {
        initializeC6();
        IApiPushUser api = this.httpClientC6.create(IApiPushUser.class);
        // The email fills the path and the user goes in the PATCH body.
        this.request = api.updateUser(emailAddress, user);
        this.request.enqueue(ResponseCallbackFactory.createPushUserCallback(this, listener));
    }

    private void initializeC6() {
        if (this.httpClientC6 == null) {
            // Every occurrence of "c5" in the shared URL becomes "c6"; a URL without "c5" is used
            // unchanged. The client is built once, so a later change to the shared URL is not
            // picked up.
            String c6Url = RestServicesManager.getInstance().getUrl().replace("c5", "c6");
            this.httpClientC6 = new RestHttpClient(c6Url);
        }
    }

    /**
     * Bodies are serialized by the Gson instance in RestHttpClient, which has serializeNulls set,
     * so null fields of PushUser are sent as explicit JSON nulls in create and update.
     */
    private interface IApiPushUser {
        @Headers({PUSH_CLIENT_ID_HEADER + ": " + PUSH_CLIENT_ID_VALUE, PUSH_CLIENT_SECRET_HEADER + ": " + PUSH_CLIENT_SECRET_VALUE})
        @GET(API_CHECK_USER)
        Call<PushUser> requestUser(@Path("email") String email);

        @Headers({PUSH_CLIENT_ID_HEADER + ": " + PUSH_CLIENT_ID_VALUE, PUSH_CLIENT_SECRET_HEADER + ": " + PUSH_CLIENT_SECRET_VALUE})
        @POST(API_CREATE_USER)
        Call<PushUser> createUser(@Body PushUser user);

        @Headers({PUSH_CLIENT_ID_HEADER + ": " + PUSH_CLIENT_ID_VALUE, PUSH_CLIENT_SECRET_HEADER + ": " + PUSH_CLIENT_SECRET_VALUE})
        @PATCH(API_UPDATE_USER)
        Call<PushUser> updateUser(@Path("email") String email, @Body PushUser user);
    }
}
