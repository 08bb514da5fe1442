/*
 * Fetches the checkout location with one GET to "checkoutURL" relative to the base that
 * RestServicesManager supplies. The constructor captures the base URL, and each getCheckoutUrl()
 * call builds a fresh RestHttpClient and enqueues the request. Its static callback factory turns
 * Retrofit results into RestListener calls with this object as the owner.
 */
package com.belmetec.mobile.restful.client;

import com.belmetec.mobile.restful.RestServicesManager;
import com.belmetec.mobile.restful.model.CheckoutLocation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;

/**
 * Client that returns the checkout location
 * from the RESTful API
 */
@Deprecated
public class CheckoutUrl {
    private Call request;
    private final String url;

    private interface IApi {
        @GET("checkoutURL")
        Call<CheckoutLocation> listDetails();
    }

    /**
     * The listener is told one of three things: success with a non-null body, an HTTP failure
     * carrying the code, message and response, or a network failure carrying the RestHttpClient
     * constants and a null response.
     */
    public static Callback<CheckoutLocation> createCheckoutResponseCallback(final Object owner,
                                                                            final RestListener<CheckoutLocation>
                                                                                    callback) {

        return new Callback<CheckoutLocation>() {
            @Override
            public void onResponse(final Call<CheckoutLocation> call,
                                   Response<CheckoutLocation> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        // An empty 2xx body is replaced with a new CheckoutLocation, so onSuccess
                        // never receives null.
                        callback.onSuccess(owner, (response.body() != null) ? response.body() :
                                        new CheckoutLocation(), response
                        );
                    }
                    else {
                        callback.onFailure(owner, response.code(), response.message(), response);
                    }
                }
            }


            @Override
            public void onFailure(final Call<CheckoutLocation> call, Throwable t) {
                // Calls canceled through cancel() end here, and the isCanceled() check keeps them
                // from reaching the listener; a null listener makes both paths no-ops.
                if (callback != null && !call.isCanceled()) {
                    callback.onFailure(owner, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    private RestHttpClient httpClient;

    public CheckoutUrl() {
        url = RestServicesManager.getInstance().getUrl();
    }

    public void getCheckoutUrl(final RestListener<CheckoutLocation> responseCallback) {
        // The client is rebuilt on every request, but from the URL captured at construction, so a
        // later environment change does not reach an existing instance.
        this.httpClient = new RestHttpClient(url);
        final IApi apiInterface = this.httpClient.create(IApi.class);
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
        // Stays true after completion, because isExecuted() is not reset by Retrofit; only
        // cancel() makes it false.
        return request.isExecuted() && !request.isCanceled();
    }
}
