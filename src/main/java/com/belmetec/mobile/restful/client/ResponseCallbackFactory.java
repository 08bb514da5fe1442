/*
 * Turns Retrofit's two-method Callback into calls on the app's RestListener, with one static
 * factory per response model type. Each factory captures a caller-supplied artifact and listener
 * and returns a new anonymous Callback. When Retrofit finishes the request, onResponse separates
 * 2xx statuses from all others, and onFailure reports every exception as one fixed network-error
 * code and message. For the RestListener factories, a successful reply without a body is replaced
 * by a newly constructed model object, so onSuccess never receives null; the email-me-back factory
 * instead passes the body through and copies the error body for its listener. The factories share
 * no state, and neither do the callbacks they return.
 */
package com.belmetec.mobile.restful.client;

import com.belmetec.mobile.framework.model.Adlet;
import com.belmetec.mobile.restful.model.C6Product;
import com.belmetec.mobile.restful.model.Categories;
import com.belmetec.mobile.restful.model.EmptyResponse;
import com.belmetec.mobile.restful.model.EnfinityModelDetails;
import com.belmetec.mobile.restful.model.EquipmentCategory;
import com.belmetec.mobile.restful.model.Manufacturer;
import com.belmetec.mobile.restful.model.Model;
import com.belmetec.mobile.restful.model.ModelCount;
import com.belmetec.mobile.restful.model.MyEquipmentLists;
import com.belmetec.mobile.restful.model.MyParts;
import com.belmetec.mobile.restful.model.Order;
import com.belmetec.mobile.restful.model.OrderHistory;
import com.belmetec.mobile.restful.model.OrderLine;
import com.belmetec.mobile.restful.model.Product;
import com.belmetec.mobile.restful.model.ProductCategory;
import com.belmetec.mobile.restful.model.PushUser;
import com.belmetec.mobile.restful.model.RecommendationList;
import com.belmetec.mobile.restful.model.RootAssets;
import com.belmetec.mobile.restful.model.RootCartItems;
import com.belmetec.mobile.restful.model.RootDiagrams;
import com.belmetec.mobile.restful.model.RootDocuments;
import com.belmetec.mobile.restful.model.RootEquipmentCategories;
import com.belmetec.mobile.restful.model.RootManufacturers;
import com.belmetec.mobile.restful.model.RootModels;
import com.belmetec.mobile.restful.model.RootOCMInfo;
import com.belmetec.mobile.restful.model.RootOffers;
import com.belmetec.mobile.restful.model.RootPartPredictorSymptoms;
import com.belmetec.mobile.restful.model.RootPartialProducts;
import com.belmetec.mobile.restful.model.RootPredictedProducts;
import com.belmetec.mobile.restful.model.RootProductCategories;
import com.belmetec.mobile.restful.model.RootQuickSearchModels;
import com.belmetec.mobile.restful.model.RootSearchBarModels;
import com.belmetec.mobile.restful.model.SearchBarSuggestionsResults;
import com.belmetec.mobile.restful.model.SubmitEmailMeBackResponse;
import com.belmetec.mobile.restful.model.User;
import com.belmetec.mobile.restful.model.WarrantyInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @see Callback
 */
public class ResponseCallbackFactory {

    /**
     * Builds the callback for a RootManufacturers reply. The artifact is handed back unchanged as
     * the first argument of every listener call, so one listener serving several requests can tell
     * which request finished. Each call to this method returns a new instance, and the instance
     * holds nothing beyond the two captured values.
     */
    public static Callback<RootManufacturers> createManufacturersCallback(final Object artifact,
                                                                         final RestListener<RootManufacturers> listener) {

        // The anonymous class captures artifact and listener, which is why both parameters are
        // final. The callback keeps no per-request state, so reusing one instance for several
        // enqueued calls would report the same artifact for each of them.
        return new Callback<RootManufacturers>() {
            @Override
            public void onResponse(Call<RootManufacturers> call, Response<RootManufacturers> response) {
                // A null listener is accepted. Retrofit still completes the request, but the
                // result is dropped and no other work is done.
                if (listener != null) {
                    // isSuccessful is true only for HTTP statuses 200 through 299. A 304 or a 404
                    // therefore takes the failure branch even though the server did answer.
                    if (response.isSuccessful()) {
                        // Retrofit gives a null body for 204 and 205 replies, so the ternary
                        // substitutes a new RootManufacturers. For example, a 204 reaches
                        // onSuccess with a default-constructed object rather than null. body() is
                        // called twice, but it returns the same stored value both times.
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new RootManufacturers(), response);
                    } else {
                        // The status code and reason phrase come straight from the HTTP reply, and
                        // the reason phrase can be empty, for instance over HTTP/2. The whole
                        // Response is passed along so the listener can inspect headers or
                        // errorBody() itself, since nothing here reads them.
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<RootManufacturers> call, Throwable t) {
                // Retrofit reports cancellation through onFailure. The isCanceled check stops a
                // deliberately cancelled request from being reported as a network error, so after
                // cancel() the listener hears nothing at all.
                if (listener != null && !call.isCanceled()) {
                    // Every exception collapses to the same RestHttpClient code and message: a
                    // dropped connection, a timeout, or a converter that could not parse a 200
                    // body. The Throwable is discarded, and the response argument is null because
                    // no usable reply exists.
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for a single Manufacturer. It has the same shape as the list version, so a bodiless
     * 2xx gives the listener a default Manufacturer. That default instance, never null, is the
     * listener's only sign that the server sent nothing.
     */
    public static Callback<Manufacturer> createManufacturerCallback(final Object artifact,
                                                                         final RestListener<Manufacturer> listener) {

        return new Callback<Manufacturer>() {
            @Override
            public void onResponse(Call<Manufacturer> call, Response<Manufacturer> response) {
                // Retrofit calls exactly one of onResponse or onFailure per request. A listener is
                // therefore notified at most once for each enqueued call.
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new Manufacturer(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<Manufacturer> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for Adlet replies. Its behaviour is identical to createAdsDataCallback, so either
     * works for an Adlet call, but a change to one does not reach the other.
     */
    public static Callback<Adlet> createManufacturerAdletCallback(final Object artifact,
                                                                final RestListener<Adlet> listener) {

        return new Callback<Adlet>() {
            @Override
            public void onResponse(Call<Adlet> call, Response<Adlet> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        // Adlet is a framework model rather than one from the restful model
                        // package. It is still defaulted the same way, through its no-argument
                        // constructor.
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new Adlet(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<Adlet> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }




    /**
     * Callback for a RecommendationList. A non-2xx reply such as 500 goes to onFailure carrying
     * 500 and the server's reason phrase, not the network-error constants.
     */
    public static Callback<RecommendationList> createRecommendationsCallback(final Object artifact,
                                                                          final RestListener<RecommendationList> listener) {

        return new Callback<RecommendationList>() {
            @Override
            public void onResponse(Call<RecommendationList> call, Response<RecommendationList> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        // Only a null body is replaced. A non-null RecommendationList with missing
                        // fields reaches the listener exactly as the converter built it.
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new RecommendationList(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<RecommendationList> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for RootOCMInfo. The generic type ties it to Call<RootOCMInfo>, so the compiler
     * allows it only on a request whose converter yields that type.
     */
    public static Callback<RootOCMInfo> createOCMCallback(final Object artifact,
                                                                          final RestListener<RootOCMInfo> listener) {

        return new Callback<RootOCMInfo>() {
            @Override
            public void onResponse(Call<RootOCMInfo> call, Response<RootOCMInfo> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new RootOCMInfo(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<RootOCMInfo> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    // Network failures and converter failures reach this line indistinguishably. A
                    // listener cannot tell a timeout from malformed JSON, because both arrive with
                    // the same code and a null response.
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for RootPartialProducts. The result type is a list wrapper, and a 204 substitutes a
     * newly built wrapper, so the listener can read it without a null check on the outer object.
     */
    public static Callback<RootPartialProducts> createProductsCallback(final Object artifact,
                                                               final RestListener<RootPartialProducts> listener) {

        return new Callback<RootPartialProducts>() {
            @Override
            public void onResponse(Call<RootPartialProducts> call, Response<RootPartialProducts> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new RootPartialProducts(), response);
                    } else {
                        // Failure reports keep the raw status, so a listener can branch on
                        // specific codes such as 401 or 404. The fixed network code is reserved
                        // for replies that never arrived.
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<RootPartialProducts> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for MyEquipmentLists. onResponse never checks isCanceled, so a reply that completed
     * before cancellation took effect is still delivered to the listener.
     */
    public static Callback<MyEquipmentLists> createMyEquipmentListsCallback(final Object artifact,
                                                                  final RestListener<MyEquipmentLists> listener) {

        return new Callback<MyEquipmentLists>() {
            @Override
            public void onResponse(Call<MyEquipmentLists> call, Response<MyEquipmentLists> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new MyEquipmentLists(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<MyEquipmentLists> call, Throwable t) {
                // The cancel check reads the call's state at the moment of failure. A call that
                // failed first and was cancelled afterwards is still reported as a network error.
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for MyParts. Delivery, defaulting and error mapping match the other RestListener
     * factories; only the model type and its default instance differ.
     */
    public static Callback<MyParts> createMyPartsCallback(final Object artifact,
                                                                                         final RestListener<MyParts> listener) {

        return new Callback<MyParts>() {
            @Override
            public void onResponse(Call<MyParts> call, Response<MyParts> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new MyParts(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<MyParts> call, Throwable t) {
                // The null-listener guard is evaluated first, so isCanceled is not even queried
                // when nobody is listening.
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for a single Product. A 2xx without a body yields new Product(), which the listener
     * receives in place of a lookup result.
     */
    public static Callback<Product> createSkuCallback(final Object artifact,
                                                                                         final RestListener<Product> listener) {

        return new Callback<Product>() {
            @Override
            public void onResponse(Call<Product> call, Response<Product> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        // Passing the Response alongside the body lets the listener read status
                        // and headers of a successful reply too, for example to tell a 200 from a
                        // 204.
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new Product(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<Product> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for C6Product. It is separate from createSkuCallback only because the generic type
     * differs; the control flow is the same line for line.
     */
    public static Callback<C6Product> createC6SkuCallback(final Object artifact,
                                                                      final RestListener<C6Product> listener) {

        return new Callback<C6Product>() {
            @Override
            public void onResponse(Call<C6Product> call, Response<C6Product> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new C6Product(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<C6Product> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for RootProductCategories. It behaves the same as createProductCategoriesCallback
     * further down, whose name differs only in the case of "Back".
     */
    public static Callback<RootProductCategories> createProductCategoriesCallBack(final Object artifact,
                                                                 final RestListener<RootProductCategories> listener) {

        return new Callback<RootProductCategories>() {
            @Override
            public void onResponse(Call<RootProductCategories> call, Response<RootProductCategories> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        // The default object is created on each bodiless success, so two empty
                        // replies give the listener two distinct RootProductCategories instances.
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new RootProductCategories(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<RootProductCategories> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for RootModels. A 2xx without a body produces a new RootModels, and any status
     * outside 200 to 299 produces onFailure with that status.
     */
    public static Callback<RootModels> createModelsCallback(final Object artifact,
                                                                              final RestListener<RootModels> listener) {

        return new Callback<RootModels>() {
            @Override
            public void onResponse(Call<RootModels> call, Response<RootModels> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new RootModels(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<RootModels> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    // The response argument is null on this path, so a listener that reads headers
                    // or status from the Response must handle null here but not on the HTTP-error
                    // path.
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for ModelCount. Unlike the others, its default is built with the argument 0, so a
     * 204 to a count request reaches onSuccess as new ModelCount(0) rather than through a
     * no-argument constructor.
     */
    public static Callback<ModelCount> createModelsCountCallback(final Object artifact,
                                                          final RestListener<ModelCount> listener) {

        return new Callback<ModelCount>() {
            @Override
            public void onResponse(Call<ModelCount> call, Response<ModelCount> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        // Worked example: a 200 with a parsed count is passed as is, a 204 becomes
                        // ModelCount(0), and a 500 goes to onFailure with 500.
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new ModelCount(0), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelCount> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for a single Model. A bodiless success gives new Model(), and a failed request
     * reports either the HTTP status or the fixed network code.
     */
    public static Callback<Model> createModelCallback(final Object artifact,
                                                                            final RestListener<Model> listener) {

        return new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        // The listener sees the same body reference that Retrofit stored on the
                        // Response, so changes to one are visible through response.body().
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new Model(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for RootAssets. Each factory call returns a new Callback, so callers can create one
     * per request without any shared state between them.
     */
    public static Callback<RootAssets> createAssetsCallback(final Object artifact,
                                                           final RestListener<RootAssets> listener) {

        return new Callback<RootAssets>() {
            @Override
            public void onResponse(Call<RootAssets> call, Response<RootAssets> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new RootAssets(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<RootAssets> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    // No retry happens here. A failed request is reported once, and any retry must
                    // be started by the listener or its caller.
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for RootProductCategories, with the same behaviour as
     * createProductCategoriesCallBack above. Either one can be handed to a
     * Call<RootProductCategories>.
     */
    public static Callback<RootProductCategories> createProductCategoriesCallback(final Object artifact,
                                                                                final RestListener<RootProductCategories> listener) {

        return new Callback<RootProductCategories>() {
            @Override
            public void onResponse(Call<RootProductCategories> call, Response<RootProductCategories> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new RootProductCategories(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<RootProductCategories> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for Adlet ad data, behaving the same as createManufacturerAdletCallback. A 204
     * yields new Adlet() and a non-2xx yields onFailure with the HTTP status.
     */
    public static Callback<Adlet> createAdsDataCallback(final Object artifact,
                                                                        final RestListener<Adlet> listener) {

        return new Callback<Adlet>() {
            @Override
            public void onResponse(Call<Adlet> call, Response<Adlet> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new Adlet(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<Adlet> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for WarrantyInfo. The listener receives a default WarrantyInfo on an empty success,
     * so the presence of an object alone does not show that warranty data came back.
     */
    public static Callback<WarrantyInfo> createWarrantyInfoCallback(final Object artifact,
                                                                            final RestListener<WarrantyInfo> listener) {

        return new Callback<WarrantyInfo>() {
            @Override
            public void onResponse(Call<WarrantyInfo> call, Response<WarrantyInfo> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new WarrantyInfo(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<WarrantyInfo> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    // The network-error constants come from RestHttpClient, so code and message
                    // stay consistent with every other factory here; changing them there changes
                    // all of them at once.
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for RootOffers. Status handling relies only on isSuccessful, so a 206 or 299 counts
     * as success and is delivered through onSuccess.
     */
    public static Callback<RootOffers> createOffersCallback(final Object artifact,
                                                                                final RestListener<RootOffers> listener) {

        return new Callback<RootOffers>() {
            @Override
            public void onResponse(Call<RootOffers> call, Response<RootOffers> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new RootOffers(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<RootOffers> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for RootQuickSearchModels. When requests overlap, the artifact is the only
     * per-request value handed back, so it lets a listener match a reply to the search that
     * produced it.
     */
    public static Callback<RootQuickSearchModels> createQuickSearchModelsCallback(final Object artifact,
                                                                 final RestListener<RootQuickSearchModels> listener) {

        return new Callback<RootQuickSearchModels>() {
            @Override
            public void onResponse(Call<RootQuickSearchModels> call, Response<RootQuickSearchModels> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new RootQuickSearchModels(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<RootQuickSearchModels> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    // A superseded search that the caller cancels is silently ignored here, so its
                    // late failure cannot reach the listener.
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for a single ProductCategory. A bodiless 2xx gives new ProductCategory(), and any
     * other status gives onFailure with code, message and Response.
     */
    public static Callback<ProductCategory> createProductCategoryCallback(final Object artifact,
                                                               final RestListener<ProductCategory> listener) {

        return new Callback<ProductCategory>() {
            @Override
            public void onResponse(Call<ProductCategory> call, Response<ProductCategory> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new ProductCategory(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductCategory> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for RootDocuments. The default wrapper replaces only a missing body; the documents
     * inside a present body are not checked or filled in.
     */
    public static Callback<RootDocuments> createModelDocumentsCallback(final Object artifact,
                                                                       final RestListener<RootDocuments> listener) {

        return new Callback<RootDocuments>() {
            @Override
            public void onResponse(Call<RootDocuments> call, Response<RootDocuments> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new RootDocuments(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<RootDocuments> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for EnfinityModelDetails. Like the other single-object factories, it hands a
     * default instance to onSuccess when a 2xx arrives without a body.
     */
    public static Callback<EnfinityModelDetails> createModelsEnfinityDetailsCallback(final Object artifact,
                                                                          final RestListener<EnfinityModelDetails> listener) {

        return new Callback<EnfinityModelDetails>() {
            @Override
            public void onResponse(Call<EnfinityModelDetails> call, Response<EnfinityModelDetails> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        // Because the default is always constructed fresh, the listener may keep
                        // or modify it without affecting later calls.
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new EnfinityModelDetails(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<EnfinityModelDetails> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for RootDiagrams. Non-2xx replies carry the full Response to onFailure, where the
     * listener can read errorBody() if it needs the server's message.
     */
    public static Callback<RootDiagrams> createModelDiagramsCallback(final Object artifact,
                                                                       final RestListener<RootDiagrams> listener) {

        return new Callback<RootDiagrams>() {
            @Override
            public void onResponse(Call<RootDiagrams> call, Response<RootDiagrams> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new RootDiagrams(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<RootDiagrams> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for EmptyResponse, used where the reply body does not matter. A successful reply
     * always yields an EmptyResponse object, whether or not the server sent a body.
     */
    public static Callback<EmptyResponse> createEmptyResponseCallback(final Object artifact,
                                                                      final RestListener<EmptyResponse> listener) {

        return new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new EmptyResponse(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {
                // The stack trace is printed before the listener and cancel checks, so it appears
                // even for cancelled calls and when the listener is null.
                t.printStackTrace();
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback whose listener, a RestListenerWithResponseErrorBody, takes an extra ResponseBody
     * argument on failure. The success body is not replaced, so a 204 reaches onSuccess with a
     * null body.
     */
    public static Callback<SubmitEmailMeBackResponse> createSubmitEmailMeBackResponseCallback(final Object artifact,
                                                                      final RestListenerWithResponseErrorBody<SubmitEmailMeBackResponse> listener) {

        return new Callback<SubmitEmailMeBackResponse>() {
            @Override
            public void onResponse(Call<SubmitEmailMeBackResponse> call, Response<SubmitEmailMeBackResponse> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body(), response);

                    } else {

                        // Stays null when the server sent no error body or when copying it threw,
                        // and the listener then receives null in the body position.
                        ResponseBody errorResponseBody = null;
                        try {
                            // Retrofit exposes the error body as a stream that can be read only
                            // once; reading its bytes below consumes it.
                            ResponseBody responseBody = response.errorBody();
                            if(responseBody != null) {
                                // The whole error body is read into memory and wrapped in a new
                                // ResponseBody with the same content type. For example, a 400
                                // carrying a 120-byte JSON error reaches the listener as a
                                // 120-byte in-memory body it can read on its own.
                                errorResponseBody = ResponseBody.create(responseBody.contentType(), responseBody.bytes());
                            }

                            // The original body is closed once its bytes are copied; the in-memory
                            // copy does not depend on it.
                            if(responseBody != null) {
                                responseBody.close();
                            }
                        } catch(Exception e){
                            // Any exception while reading or copying is printed and swallowed, and
                            // the failure is still reported below with a null body.
                            e.printStackTrace();
                        }
                        // Both branches pass the same code, reason phrase and Response; only the
                        // error-body argument differs.
                        if(errorResponseBody != null) {
                            listener.onFailure(artifact, response.code(), errorResponseBody, response.message(), response);
                        } else {
                            listener.onFailure(artifact, response.code(), null, response.message(), response);

                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<SubmitEmailMeBackResponse> call, Throwable t) {
                // Printed before the checks, as in the empty-response callback, so the trace
                // appears even for cancelled calls.
                t.printStackTrace();
                if (listener != null && !call.isCanceled()) {
                    // Both the error-body and response arguments are null, because no HTTP reply
                    // exists on this path.
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, null, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }


    /**
     * Callback for User replies. An empty success yields new User(), so the listener receives an
     * object even when the server returned no user data.
     */
    public static Callback<User> createUserResponseCallback(final Object artifact,
                                                                      final RestListener<User> listener) {

        return new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new User(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    // The original Throwable is not kept anywhere, so the cause of a failed user
                    // request cannot be recovered from the listener's arguments.
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for RootEquipmentCategories. The flow matches the other list wrappers: a 2xx goes
     * to onSuccess with a non-null wrapper, anything else goes to onFailure.
     */
    public static Callback<RootEquipmentCategories> createEquipmentCategoriesCallBack(final Object artifact,
                                                                                final RestListener<RootEquipmentCategories> listener) {

        return new Callback<RootEquipmentCategories>() {
            @Override
            public void onResponse(Call<RootEquipmentCategories> call, Response<RootEquipmentCategories> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new RootEquipmentCategories(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<RootEquipmentCategories> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for a single EquipmentCategory. A bodiless 2xx is replaced with a default instance
     * before onSuccess is called.
     */
    public static Callback<EquipmentCategory> createEquipmentCategoryCallBack(final Object artifact,
                                                                                     final RestListener<EquipmentCategory> listener) {

        return new Callback<EquipmentCategory>() {
            @Override
            public void onResponse(Call<EquipmentCategory> call, Response<EquipmentCategory> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new EquipmentCategory(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<EquipmentCategory> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for RootCartItems. A 200 and a 204 both reach onSuccess, and the listener can tell
     * them apart only by the status on the Response.
     */
    public static Callback<RootCartItems> createCartResponseCallback(final Object artifact,
                                                      final RestListener<RootCartItems> listener) {

        return new Callback<RootCartItems>() {
            @Override
            public void onResponse(Call<RootCartItems> call, Response<RootCartItems> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        // A 204 reply to a cart request is delivered as a new, default-constructed
                        // RootCartItems.
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new RootCartItems(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<RootCartItems> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for one OrderLine. The artifact and listener are captured at creation, so a
     * callback made for one cart item reports to that listener only.
     */
    public static Callback<OrderLine> createCartItemResponseCallback(final Object artifact,
                                                                              final RestListener<OrderLine> listener) {

        return new Callback<OrderLine>() {
            @Override
            public void onResponse(Call<OrderLine> call, Response<OrderLine> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new OrderLine(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderLine> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for OrderHistory. Failed HTTP statuses pass their code unchanged, so a 401 on
     * history stays distinguishable from the network-error code.
     */
    public static Callback<OrderHistory> createOrderHistoryCallback(final Object artifact,
                                                                              final RestListener<OrderHistory> listener) {

        return new Callback<OrderHistory>() {
            @Override
            public void onResponse(Call<OrderHistory> call, Response<OrderHistory> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new OrderHistory(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderHistory> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for a single Order. An empty success yields new Order(), and failures follow the
     * same two-path mapping as the rest of the class.
     */
    public static Callback<Order> createOrderDetailCallback(final Object artifact,
                                                                              final RestListener<Order> listener) {

        return new Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new Order(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<Order> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for PushUser. Its success path substitutes new PushUser() for a null body, exactly
     * as the other RestListener factories do for their own types.
     */
    public static Callback<PushUser> createPushUserCallback(final Object artifact,
                                                                                        final RestListener<PushUser> listener) {

        return new Callback<PushUser>() {
            @Override
            public void onResponse(Call<PushUser> call, Response<PushUser> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new PushUser(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<PushUser> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    // A listener that registers push users gets the same network-error constants
                    // as every other request here; nothing identifies the failure as specific to
                    // this call.
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for Categories. Its model comes from the same package as the others, and it follows
     * the same success, HTTP-error and network-error paths.
     */
    public static Callback<Categories> createCategoriesCallback(final Object artifact,
                                                            final RestListener<Categories> listener) {

        return new Callback<Categories>() {
            @Override
            public void onResponse(Call<Categories> call, Response<Categories> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new Categories(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<Categories> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for RootManufacturers, with the same behaviour as createManufacturersCallback at
     * the top of the class. Either one can be handed to a Call<RootManufacturers>.
     */
    public static Callback<RootManufacturers> createOemSelectionCallback(final Object artifact,
                                                                final RestListener<RootManufacturers> listener) {

        return new Callback<RootManufacturers>() {
            @Override
            public void onResponse(Call<RootManufacturers> call, Response<RootManufacturers> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new RootManufacturers(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<RootManufacturers> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for RootPartPredictorSymptoms. A 2xx without a body gives the listener a new
     * wrapper instead of null.
     */
    public static Callback<RootPartPredictorSymptoms> createPartPredictorSymptomsCallback(final Object artifact,
                                                                      final RestListener<RootPartPredictorSymptoms> listener) {

        return new Callback<RootPartPredictorSymptoms>() {
            @Override
            public void onResponse(Call<RootPartPredictorSymptoms> call, Response<RootPartPredictorSymptoms> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new RootPartPredictorSymptoms(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<RootPartPredictorSymptoms> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for RootPredictedProducts. The result follows the same mapping: 2xx to onSuccess
     * with a non-null object, other statuses and exceptions to onFailure.
     */
    public static Callback<RootPredictedProducts> createPartPredictorCallback(final Object artifact,
                                                                                                          final RestListener<RootPredictedProducts> listener) {

        return new Callback<RootPredictedProducts>() {
            @Override
            public void onResponse(Call<RootPredictedProducts> call, Response<RootPredictedProducts> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new RootPredictedProducts(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<RootPredictedProducts> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    // The last argument is null on this path, while on the HTTP-error path the
                    // same position holds the Response.
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for SearchBarSuggestionsResults. Suggestion requests that the caller cancels while
     * a newer one runs are dropped by the isCanceled check instead of being reported.
     */
    public static Callback<SearchBarSuggestionsResults> createSearchSuggestionsCallback(final Object artifact,
                                                                                        final RestListener<SearchBarSuggestionsResults> listener) {

        return new Callback<SearchBarSuggestionsResults>() {
            @Override
            public void onResponse(Call<SearchBarSuggestionsResults> call, Response<SearchBarSuggestionsResults> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        // An empty 2xx yields a new SearchBarSuggestionsResults, so the listener
                        // can treat "no suggestions" and "no body" the same way.
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new SearchBarSuggestionsResults(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchBarSuggestionsResults> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }

    /**
     * Callback for RootSearchBarModels. It mirrors the other search callback but carries the
     * model-suggestion wrapper type, and a bodiless 2xx is defaulted to that type.
     */
    public static Callback<RootSearchBarModels> createModelSearchSuggestionsCallback(final Object artifact,
                                                                                    final RestListener<RootSearchBarModels> listener) {

        return new Callback<RootSearchBarModels>() {
            @Override
            public void onResponse(Call<RootSearchBarModels> call, Response<RootSearchBarModels> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(artifact, response.body() != null ? response.body() : new RootSearchBarModels(), response);
                    } else {
                        listener.onFailure(artifact, response.code(), response.message(), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<RootSearchBarModels> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    // As with every RestListener factory here, the reported failure carries the
                    // fixed code, the fixed message, and no response.
                    listener.onFailure(artifact, RestHttpClient.NETWORK_ERROR_CODE, RestHttpClient.NETWORK_ERROR_MSG, null);
                }
            }
        };
    }
}
