/*
 * Fetches the banner resource from the REST base URL and passes it to a RestListener on success.
 * getNewsBanner creates a fresh RestHttpClient on every call and keeps the enqueued call in
 * request for cancel and isExecuting.
 */
package com.belmetec.mobile.restful.client;

import android.util.Log;

import com.belmetec.mobile.restful.RestServicesManager;
import com.belmetec.mobile.webservices.models.NewsBanner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;

public class NewsBannerRequest {

    private static final String API = "banner";

    private final String url = RestServicesManager.getInstance().getUrl();
    private RestHttpClient httpClient;
    private Call request;

    public static Callback<NewsBanner> createNewsBannerResponseCallback(final Object requester, final RestListener<NewsBanner> callback) {
        return new Callback<NewsBanner>() {
            @Override
            public void onResponse(Call<NewsBanner> call, Response<NewsBanner> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        // A 2xx reply with no body still reaches the listener, as a NewsBanner
                        // built with its no-argument constructor.
                        NewsBanner newsBanner = response.body() != null ? response.body() : new NewsBanner();
                        callback.onSuccess(requester, newsBanner, response);
                    } else {
                        // HTTP errors and transport failures are only logged. The listener is
                        // called only on success, so a failed or cancelled request produces no
                        // callback.
                        Log.d("NewsBanner", "NewsBannerRequest failed");
                    }
                }
            }

            @Override
            public void onFailure(Call<NewsBanner> call, Throwable t) {
                Log.d("NewsBanner", "NewsBannerRequest failed");
            }
        };
    }

    private interface IApi {
        @GET(API)
        Call<NewsBanner> listDetails();
    }

    public void getNewsBanner(final RestListener<NewsBanner> callback) {
        // No constructor builds the client, so httpClient stays null until this method runs.
        // cancel and isExecuting still work before that because they check request instead.
        httpClient = new RestHttpClient(url);

        request = httpClient.create(IApi.class).listDetails();
        request.enqueue(NewsBannerRequest.createNewsBannerResponseCallback(this, callback));
    }

    public void cancel() {
        if (request != null) request.cancel();
    }

    public boolean isExecuting() {
        if (request == null) return false;
        return request.isExecuted() && !request.isCanceled();
    }
}
