/*
 * Fetches the constants resource with one GET to "constants" relative to the base URL that
 * RestServicesManager supplies. The base is captured in the constructor, and getConstantUrls()
 * builds a fresh RestHttpClient, creates the Retrofit interface and enqueues the call. The static
 * callback factory maps the outcome onto a RestListener with this object as the owner.
 */
package com.belmetec.mobile.restful.client;

import android.content.Context;

import com.belmetec.mobile.restful.RestServicesManager;
import com.belmetec.mobile.restful.model.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;

/**
 * Client that returns the constants
 * from the RESTful API
 */
public class ConstantUrls {
    private Call request;
    private final String url;

    private static final String API = "constants";

    private interface IApi {
        @GET(API)
        Call<Constants> listDetails();
    }

    /**
     * Maps a 2xx reply to onSuccess and anything else to onFailure with the HTTP code and message;
     * with a null listener it does nothing.
     */
    public static Callback<Constants> createCheckoutResponseCallback(final Object owner,
                                                                     final RestListener<Constants> callback) {
        return new Callback<Constants>() {
            @Override
            public void onResponse(final Call<Constants> call, final Response<Constants> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        // A 2xx reply with no body is delivered as a fresh Constants object rather
                        // than null.
                        callback.onSuccess(owner, (response.body() != null) ? response.body() : new Constants(), response);
                    }
                    else {
                        callback.onFailure(owner, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(final Call<Constants> call, Throwable t) {
                // Transport errors are reported with RestHttpClient.NETWORK_ERROR_CODE and a null
                // response, except for calls canceled through cancel(), which stay silent.
                if (callback != null && !call.isCanceled()) {
                    callback.onFailure(owner, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    private RestHttpClient httpClient;

    public ConstantUrls() {
        url = RestServicesManager.getInstance().getUrl();
    }

    public void getConstantUrls(final Context context, final RestListener<Constants> responseCallback) {
        this.httpClient = new RestHttpClient(url);
        final IApi apiInterface = this.httpClient.create(IApi.class);
        // Replaces any earlier call, so cancel() reaches only this latest one.
        request = apiInterface.listDetails();
        request.enqueue(createCheckoutResponseCallback(this, responseCallback));
    }

    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

    public boolean isExecuting() {
        if (request == null)
            return false;
        // True from enqueue until cancel(); finishing normally does not clear it.
        return request.isExecuted() && !request.isCanceled();
    }
}
