/*
 * Fetches the supplies category list asynchronously and reports the outcome to a RestListener.
 * execute stores the listener and calls fetch, which enqueues the call. The callback clears the
 * stored request when it finishes, so cancel and isExecuting act only on a call that is still
 * pending. The listener is read when the reply arrives, so a later execute also redirects any
 * earlier pending reply.
 */
package com.belmetec.mobile.restful.client;

import com.belmetec.mobile.restful.RestServicesManager;
import com.belmetec.mobile.restful.model.RootSupplies;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public class SuppliesCategoriesApi
{
    private final String url = RestServicesManager.getInstance().getUrl();
    private RestHttpClient httpClient = new RestHttpClient(url);
    private RestListener<RootSupplies> callback;
    private Call<RootSupplies> request;
    private static final String API = "supplies";

    private void fetch()
    {
        request = httpClient.create(IApi.class).listDetails();
        request.enqueue(new Callback<RootSupplies>() {
            @Override
            public void onResponse(Call<RootSupplies> request, Response<RootSupplies> response) {
                // Clears the field only if it still points at this call, so a newer request
                // started by a later execute is kept.
                if (SuppliesCategoriesApi.this.request == request) SuppliesCategoriesApi.this.request = null;
                if (callback != null) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            callback.onSuccess(SuppliesCategoriesApi.this, response.body(), response);
                        } else {
                            // A success with no body is reported as success with an empty
                            // RootSupplies, so the listener never gets a null result.
                            callback.onSuccess(SuppliesCategoriesApi.this, new RootSupplies(), response);
                        }
                    } else {
                        callback.onFailure(SuppliesCategoriesApi.this, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<RootSupplies> call, Throwable t) {
                if (SuppliesCategoriesApi.this.request == call) SuppliesCategoriesApi.this.request = null;
                if (callback != null) {
                    // A cancelled call reports nothing; any other transport failure reports the
                    // client's network error code and message, with no response object.
                    if (!call.isCanceled()) {
                        callback.onFailure(SuppliesCategoriesApi.this, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                    }
                }
            }
        });
    }

    public void execute(RestListener callback)
    {
        this.callback = callback;
        fetch();
    }

    public void cancel()
    {
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * False once the callback has cleared the field, and false after cancel even before the
     * callback runs.
     */
    public boolean isExecuting()
    {
        if (request == null)
            return false;
        else
            return request.isExecuted() && !request.isCanceled();
    }

    private interface IApi {
        @GET(API) @Headers("Accept: application/json")
        Call<RootSupplies> listDetails();
    }
}
