/*
 * Uploads one image with an HTTP PUT and returns the service's VizSeekUploadResponse. Callers set
 * the public authToken and dataBody fields, then call getScanResults(), which builds a
 * RestHttpClient, enqueues the call and routes the result through a wrapper into the static
 * callback factory. The wrapper clears the stored request when that same call finishes, so
 * isExecuting() turns false once the reply arrives.
 */
package com.belmetec.mobile.restful.client;

import android.util.Log;

import com.belmetec.mobile.framework.model.VizSeekUploadResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;

/**
 * Sends to the label reader service's base (LabelReaderApi.getUrl), not to the environment chosen
 * through RestServicesManager.
 */
public class ImageUploadRequest {

    private Call request;
    /**
     * Both fields are read only when getScanResults() runs, so they must be set first; the token
     * goes out unchanged as the Authorization header.
     */
    public String authToken = "";
    public RequestBody dataBody = null;
    private String url = LabelReaderApi.getUrl();

    private interface IApi {
        @Headers({
                "Content-Type: image/jpg"
        })
        @PUT("FileBinaryDirect?file=.png&textOnly=true")
        Call<VizSeekUploadResponse> uploadImageWithBody

                ( @Header("Authorization")  String authToken,
                  @Body RequestBody image)
        ;
    }

    public static Callback<VizSeekUploadResponse> createVizSeekUploadResponseCallback(final Object owner,
                                                                                      final RestListener<VizSeekUploadResponse> callback) {
        return new Callback<VizSeekUploadResponse>() {
            @Override
            public void onResponse(final Call<VizSeekUploadResponse> call,
                                   Response<VizSeekUploadResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        // An empty 2xx reply is delivered as a new VizSeekUploadResponse rather
                        // than null.
                        callback.onSuccess(owner, (response.body() != null) ? response.body() : new VizSeekUploadResponse(), response);
                    } else {
                        Log.d("VizSeekUploadResponse", "VizSeekUploadResponse failed");
                        callback.onFailure(owner, response.code(), response.message(), response);
                    }
                }
            }
            @Override
            public void onFailure(final Call<VizSeekUploadResponse> call, Throwable t) {
                // Canceled calls are only logged, never passed to the listener.
                Log.d("NewsBanner", "NewsBannerRequest failed");
                if (callback != null && !call.isCanceled()) {
                    callback.onFailure(owner, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }

        };
    }

    private RestHttpClient httpClient;

    public void getScanResults(final RestListener<VizSeekUploadResponse> responseCallback) {
        // The client is created on every upload from the URL captured when this object was built.
        this.httpClient =  new RestHttpClient(url);

        final IApi apiInterface = this.httpClient.create(IApi.class);
        final Call<VizSeekUploadResponse> call = apiInterface.uploadImageWithBody(authToken, dataBody );
        // The factory callback is built once per call and receives every result through the
        // wrapper below.
        final Callback<VizSeekUploadResponse> callback = createVizSeekUploadResponseCallback(this, responseCallback);
        request = call;
        call.enqueue(new Callback<VizSeekUploadResponse>() {
            @Override
            public void onResponse(Call<VizSeekUploadResponse> c, Response<VizSeekUploadResponse> response) {
                // The request is cleared only if it is still this call, so a newer upload started
                // meanwhile keeps its handle for cancel().
                if (request == call) {
                    request = null;
                }
                callback.onResponse(c, response);
            }
            @Override
            public void onFailure(Call<VizSeekUploadResponse> c, Throwable t) {
                if (request == call) {
                    request = null;
                }
                // Runs after the clearing, so a listener that checks isExecuting() already sees
                // false.
                callback.onFailure(c, t);
            }
        });
    }

    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

    public boolean isExecuting() {
        if (request == null)
            return false;
        // Unlike the other clients, this becomes false once the reply or failure arrives, because
        // the wrapper sets request to null.
        return request.isExecuted() && !request.isCanceled();
    }
}
