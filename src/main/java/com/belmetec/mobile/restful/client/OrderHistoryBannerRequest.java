/*
 * Asks the REST service for an order-history banner, passing platform and currentVersion as query
 * parameters, and forwards the outcome to a RestListener. getOrderHistoryBanner builds a new
 * RestHttpClient on each call and stores the enqueued call in request for cancel and isExecuting.
 * The static callback factory reports success, HTTP errors and transport failures to the listener.
 */
package com.belmetec.mobile.restful.client;

import com.belmetec.mobile.restful.RestServicesManager;
import com.belmetec.mobile.webservices.models.OrderHistoryBanner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class OrderHistoryBannerRequest {

    private static final String API = "orderHistoryBanner";

    private final String url = RestServicesManager.getInstance().getUrl();
    private RestHttpClient httpClient;
    private Call request;

    public static Callback<OrderHistoryBanner> createOrderHistoryBannerResponseCallback(final Object requester, final RestListener<OrderHistoryBanner> callback) {
        return new Callback<OrderHistoryBanner>() {
            @Override
            public void onResponse(Call<OrderHistoryBanner> call, Response<OrderHistoryBanner> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        // A missing body on a 2xx reply becomes a default OrderHistoryBanner, so
                        // onSuccess never receives null from this path.
                        OrderHistoryBanner orderHistoryBanner = response.body() != null ? response.body() : new OrderHistoryBanner();
                        callback.onSuccess(requester, orderHistoryBanner, response);
                    } else {
                        // Non-2xx replies pass the server's status code and message to onFailure,
                        // together with the raw response.
                        callback.onFailure(requester, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderHistoryBanner> call, Throwable t) {
                if (callback != null) {
                    // Transport errors are reported as code 0 with no response. A cancel() also
                    // ends up here, because call.isCanceled() is not checked.
                    callback.onFailure(requester, 0, t.getLocalizedMessage(), null);
                }
            }
        };
    }

    private interface IApi {
        @GET(API)
        Call<OrderHistoryBanner> getOrderHistoryBanner(@Query("platform") String platform, @Query("currentVersion") String currentVersion);
    }

    public void getOrderHistoryBanner(final String platform, final String currentVersion, final RestListener<OrderHistoryBanner> callback) {
        // The client is rebuilt on every call, so it always uses the REST URL captured when this
        // object was created.
        httpClient = new RestHttpClient(url);

        request = httpClient.create(IApi.class).getOrderHistoryBanner(platform, currentVersion);
        request.enqueue(OrderHistoryBannerRequest.createOrderHistoryBannerResponseCallback(this, callback));
    }

    public void cancel() {
        if (request != null) request.cancel();
    }

    public boolean isExecuting() {
        if (request == null) return false;
        return request.isExecuted() && !request.isCanceled();
    }
}
