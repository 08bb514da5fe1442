/*
 * Asks the server to recognise SKUs from images by POSTing a JSON request to "recognition". Unlike
 * the other clients it takes its base from RestServicesManager's getImageUploadUrl(), the "/pm1/"
 * base, in the constructor. Callers fill a RecognitionBuilder with image URLs, manufacturer and
 * model ids and four yes/no qualifiers, and getSkus() builds the KuznichRequest body from it at
 * call time. The static callback factory turns the reply into RestListener calls with this object
 * as the owner.
 */
package com.belmetec.mobile.restful.client;

import com.belmetec.mobile.restful.RestServicesManager;
import com.belmetec.mobile.restful.model.KuznichQualifiers;
import com.belmetec.mobile.restful.model.KuznichRequest;
import com.belmetec.mobile.restful.model.RootSkus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Client that requests SKU recognition for images
 * from the RESTful API
 */
public class ImageApi {
    private Call request;
    private final String url;

    private static final String API_RECOGNITION = "recognition";

    private interface IApiRecognition {
        @POST(API_RECOGNITION)
        @Headers("Accept: application/json")
        Call<RootSkus> listDetails(@Body KuznichRequest kuznichRequest);
    }

    /**
     * A 2xx reply goes to onSuccess with the body, or with an empty RootSkus when there is none;
     * other replies go to onFailure with their code and message.
     */
    public static Callback<RootSkus> createSkusResponseCallback(final Object owner,
                                                                final RestListener<RootSkus> callback) {
        return new Callback<RootSkus>() {
            @Override
            public void onResponse(final Call<RootSkus> call,
                                   Response<RootSkus> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(owner, (response.body() != null) ? response.body() : new RootSkus(), response);
                    }
                    else {
                        callback.onFailure(owner, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(final Call<RootSkus> call, Throwable t) {
                // Canceled calls are not reported; other transport errors are reported with the
                // RestHttpClient network constants and a null response.
                if (callback != null && !call.isCanceled()) {
                    callback.onFailure(owner, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    private RestHttpClient httpClient;

    public ImageApi(final Map<String, String> customHeaders) {
        this.url = RestServicesManager.getInstance().getImageUploadUrl();
        // Headers are added only for a non-empty map; null or empty gives the plain client.
        if (customHeaders != null && !customHeaders.isEmpty()) {
            this.httpClient = new RestHttpClient(customHeaders, url);
        }
        else {
            this.httpClient = new RestHttpClient(url);
        }
    }

    public ImageApi() {
        this.url = RestServicesManager.getInstance().getImageUploadUrl();
        this.httpClient = new RestHttpClient(url);
    }

    /**
     * The builder is read here, when the call starts, so later changes to it do not alter a
     * request already sent.
     */
    public void getSkus(final ImageApi.RecognitionBuilder kuznichRequest,
                             final RestListener<RootSkus> responseCallback) {
        final IApiRecognition apiInterface = this.httpClient.create(IApiRecognition.class);
        // build() is private to the builder, so this is the only place a KuznichRequest is
        // produced from it.
        request = apiInterface.listDetails(kuznichRequest.build());
        request.enqueue(createSkusResponseCallback(this, responseCallback));
    }

    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

    public boolean isExecuting() {
        if (request == null)
            return false;
        // Remains true after the reply arrives, since only cancel() changes the outcome.
        return request.isExecuted() && !request.isCanceled();
    }

    /**
     * A mutable builder that can be reused: setters chain by returning this, and clear() returns
     * every field to its starting value.
     */
    public static class RecognitionBuilder {
        /**
         * Starts as an empty list, so a request built without setImages() sends no image URLs.
         */
        private List<String> imageURLs = new ArrayList<String>();
        /**
         * Both ids default to empty strings, not null.
         */
        private String manufacturerID = "";
        private String modelID = "";
        private boolean flexible;
        private boolean partOfKit;
        private boolean whiteOrClear;
        private boolean longOrThin;

        public void clear() {
            // This empties the stored list in place, and after setImages() that is the caller's
            // own list.
            imageURLs.clear();
            manufacturerID = "";
            modelID = "";
            flexible = false;
            partOfKit = false;
            whiteOrClear = false;
            longOrThin = false;
        }

        private KuznichRequest build() {
            // The qualifiers are passed as longOrThin, whiteOrClear, partOfKit, flexible, which is
            // not the order of the fields, so swapping two arguments would silently swap two
            // flags.
            KuznichRequest kuznichRequest = new KuznichRequest(
                    imageURLs,
                    manufacturerID,
                    modelID,
                    new KuznichQualifiers(
                            longOrThin,
                            whiteOrClear,
                            partOfKit,
                            flexible
                    )
            );
            return kuznichRequest;
        }

        public RecognitionBuilder setImages(final List<String> imagePaths) {
            // Keeps the caller's list itself, so later changes to that list show up in the next
            // request.
            imageURLs = imagePaths;
            return this;
        }

        public RecognitionBuilder setIsFlexible(final boolean isFlexible) {
            flexible = isFlexible;
            return this;
        }

        public RecognitionBuilder setIsLongOrThin(final boolean isLongOrThin) {
            longOrThin = isLongOrThin;
            return this;
        }

        public RecognitionBuilder setIsPartOfKit(final boolean isPartOfKit) {
            partOfKit = isPartOfKit;
            return this;
        }

        public RecognitionBuilder setIsWhiteOrClear(final boolean isWhiteOrClear) {
            whiteOrClear = isWhiteOrClear;
            return this;
        }

        public RecognitionBuilder setManufacturerID(final String manufacturer) {
            manufacturerID = manufacturer;
            return this;
        }

        public RecognitionBuilder setModelID(final String model) {
            modelID = model;
            return this;
        }
    }
}
