/*
 * Wraps several GET model endpoints and two part-predictor POST endpoints behind one object. Each
 * public method builds a Retrofit call from a private interface, stores it in request and enqueues
 * it with a callback from ResponseCallbackFactory. All calls share one RestHttpClient built in the
 * constructor from the base URL, which is read once from RestServicesManager, optionally with
 * extra headers. Every method overwrites the single request field, so cancel and isExecuting only
 * see the most recently started call. Earlier calls keep running and still reach their listeners.
 */
package com.belmetec.mobile.restful.client;

import com.belmetec.mobile.restful.RestServicesManager;
import com.belmetec.mobile.restful.model.EnfinityModelDetails;
import com.belmetec.mobile.restful.model.Manufacturer;
import com.belmetec.mobile.restful.model.Model;
import com.belmetec.mobile.restful.model.PartPredictRequest;
import com.belmetec.mobile.restful.model.PartPredictorSymptomRequest;
import com.belmetec.mobile.restful.model.RootDiagrams;
import com.belmetec.mobile.restful.model.RootDocuments;
import com.belmetec.mobile.restful.model.RootModels;
import com.belmetec.mobile.restful.model.RootPartPredictorSymptoms;
import com.belmetec.mobile.restful.model.RootPartialProducts;
import com.belmetec.mobile.restful.model.RootPredictedProducts;
import com.belmetec.mobile.restful.model.RootProductCategories;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class ModelsApi {

    public static final String TAG = ModelsApi.class.getSimpleName();

    private static final String API_MODELS = "models";
    private static final String API_MODEL = "models/{modelId}";
    private static final String API_PRODUCTS = "models/{modelId}/products";
    private static final String API_PART_PREDICTOR_SYMPTOMS = "partPredictor/symptoms";
    private static final String API_PART_PREDICTOR_PRODUCTS = "partPredictor/products";
    private static final String API_PRODUCT_CATEGORIES = "models/{modelId}/productCategories";
    private static final String API_DOCUMENTS = "models/{modelId}/documents";
    private static final String API_ENFINITY_DETAILS = "models/{modelId}/enfinityDetails";
    private static final String API_DIAGRAMS = "models/{modelId}/interactiveDiagrams";

    /**
     * Captured once at construction, so a later change to the stored REST URL does not reach an
     * existing instance.
     */
    private final String url = RestServicesManager.getInstance().getUrl();
    private RestHttpClient httpClient;
    private Call request;

    /**
     * Every interface sends Accept: application/json to ask the server for a JSON reply.
     */
    private interface IApi {
        @Headers({"Accept: application/json"})
        @GET(API_MODELS)
        Call<RootModels> listDetails();
    }

    private interface IApiModel {
        @Headers({"Accept: application/json"})
        @GET(API_MODEL)
        Call<Model> listDetails(@Path("modelId") String modelId);
    }

    private interface IApiProducts {
        @Headers({"Accept: application/json"})
        @GET(API_PRODUCTS)
        Call<RootPartialProducts> listDetails(@Path("modelId") String modelId, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);
    }

    private interface IApiPartPredictorSymptoms {
        @Headers({"Accept: application/json"})
        @POST(API_PART_PREDICTOR_SYMPTOMS)
        Call<RootPartPredictorSymptoms> getPartPredictorSymptoms(@Body PartPredictorSymptomRequest request);
    }

    private interface IApiPartPredictorResults {
        @Headers({"Accept: application/json"})
        @POST(API_PART_PREDICTOR_PRODUCTS)
        Call<RootPredictedProducts> getPredictedResults(@Body PartPredictRequest request);
    }

    /**
     * Uses the same products path as IApiProducts and adds a category query. Retrofit omits a
     * query parameter whose value is null, so a null category produces the same URL as
     * getProducts.
     */
    private interface IApiProductsByCategory {
        @Headers({"Accept: application/json"})
        @GET(API_PRODUCTS)
        Call<RootPartialProducts> listDetails(@Path("modelId") String modelId, @Query("category") String category, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);
    }

    /**
     * Same path again, filtered by a search query instead of a category. The parameter name
     * serchTerm exists only in Java; the URL key is search.
     */
    private interface IApiProductsBySearch {
        @Headers({"Accept: application/json"})
        @GET(API_PRODUCTS)
        Call<RootPartialProducts> listDetails(@Path("modelId") String modelId, @Query("search") String serchTerm, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);
    }

    private interface IApiProductCategories {
        @Headers({"Accept: application/json"})
        @GET(API_PRODUCT_CATEGORIES)
        Call<RootProductCategories> listDetails(@Path("modelId") String modelId);
    }

    private interface IApiDocuments {
        @Headers({"Accept: application/json"})
        @GET(API_DOCUMENTS)
        Call<RootDocuments> listDetails(@Path("modelId") String modelId);
    }

    private interface IApiEnfinityDetails {
        @Headers({"Accept: application/json"})
        @GET(API_ENFINITY_DETAILS)
        Call<EnfinityModelDetails> listDetails(@Path("modelId") String modelId);
    }

    private interface IApiDiagrams {
        @Headers({"Accept: application/json"})
        @GET(API_DIAGRAMS)
        Call<RootDiagrams> listDetails(@Path("modelId") String modelId);
    }

    public void getAll(final RestListener<RootModels> callback) {
        request = httpClient.create(IApi.class).listDetails();
        request.enqueue(ResponseCallbackFactory.createModelsCallback(this, callback));
    }

    public void get(final String modelId, final RestListener<Model> callback) {
        request = httpClient.create(IApiModel.class).listDetails(modelId);
        request.enqueue(ResponseCallbackFactory.createModelCallback(this, callback));
    }

    /**
     * Page number and size come straight from pageRequest, which must not be null. For example,
     * modelId "42", page 2 and size 20 give models/42/products?pageNumber=2&pageSize=20 on the
     * base URL.
     */
    public void getProducts(final String modelId, PageRequest pageRequest, final RestListener<RootPartialProducts> callback) {
        request = httpClient.create(IApiProducts.class).listDetails(modelId, pageRequest.getPageNumber(), pageRequest.getPageSize());
        request.enqueue(ResponseCallbackFactory.createProductsCallback(this, callback));
    }

    /**
     * Unlike the model lookups, the identifiers travel in a POST body rather than in the path.
     */
    public void getPredictorSymptoms(final String manufacturerId, final String modelName, final RestListener<RootPartPredictorSymptoms> callback) {
        request = httpClient.create(IApiPartPredictorSymptoms.class).getPartPredictorSymptoms(new PartPredictorSymptomRequest(manufacturerId, modelName));
        request.enqueue(ResponseCallbackFactory.createPartPredictorSymptomsCallback(this, callback));
    }

    /**
     * Takes a modelId here, while getPredictorSymptoms takes a model name. The three values are
     * packed into the PartPredictRequest body in this order.
     */
    public void getPredictedParts(final String manufacturerId, final String modelId, final String symptomCode, final RestListener<RootPredictedProducts> callback) {
        request = httpClient.create(IApiPartPredictorResults.class).getPredictedResults(new PartPredictRequest(manufacturerId, modelId, symptomCode));
        request.enqueue(ResponseCallbackFactory.createPartPredictorCallback(this, callback));
    }

    public void getProductsByCategory(final String modelId, final String category, PageRequest pageRequest, final RestListener<RootPartialProducts> callback) {
        request = httpClient.create(IApiProductsByCategory.class).listDetails(modelId, category, pageRequest.getPageNumber(), pageRequest.getPageSize());
        // getProducts, getProductsByCategory and getProductsBySearch all use
        // createProductsCallback, so their listeners receive the same RootPartialProducts type.
        request.enqueue(ResponseCallbackFactory.createProductsCallback(this, callback));
    }

    public void getProductsBySearch(final String modelId, final String searchTerm, PageRequest pageRequest, final RestListener<RootPartialProducts> callback) {
        request = httpClient.create(IApiProductsBySearch.class).listDetails(modelId, searchTerm, pageRequest.getPageNumber(), pageRequest.getPageSize());
        request.enqueue(ResponseCallbackFactory.createProductsCallback(this, callback));
    }

    public void getProductCategories(final String modelId, final RestListener<RootProductCategories> callback) {
        request = httpClient.create(IApiProductCategories.class).listDetails(modelId);
        request.enqueue(ResponseCallbackFactory.createProductCategoriesCallback(this, callback));
    }

    public void getDocuments(final String modelId, final RestListener<RootDocuments> callback) {
        request = httpClient.create(IApiDocuments.class).listDetails(modelId);
        request.enqueue(ResponseCallbackFactory.createModelDocumentsCallback(this, callback));
    }

    public void getEnfinityDetails(final String modelId, final RestListener<EnfinityModelDetails> callback) {
        request = httpClient.create(IApiEnfinityDetails.class).listDetails(modelId);
        request.enqueue(ResponseCallbackFactory.createModelsEnfinityDetailsCallback(this, callback));
    }

    public void getDiagrams(final String modelId, final RestListener<RootDiagrams> callback) {
        request = httpClient.create(IApiDiagrams.class).listDetails(modelId);
        request.enqueue(ResponseCallbackFactory.createModelDiagramsCallback(this, callback));
    }

    public void cancel() {
        // Cancels only the call held in request. After a cancel, Retrofit still invokes the
        // callback's onFailure.
        if (request != null) request.cancel();
    }

    public boolean isExecuting() {
        if (request == null) return false;
        // True from enqueue until cancel, including after the reply has arrived, because
        // Retrofit's isExecuted never resets.
        return request.isExecuted() && !request.isCanceled();
    }

    /**
     * A null or empty header map falls back to the plain client, the same one the no-argument
     * constructor builds.
     */
    public ModelsApi(Map<String, String> headers) {
        if (headers != null && !headers.isEmpty()) {
            httpClient = new RestHttpClient(headers, url);
        } else {
            httpClient = new RestHttpClient(url);
        }
    }

    public ModelsApi() {
        httpClient = new RestHttpClient(url);
    }
}
