/*
 * Reads equipment categories over Retrofit: the full list, one category by id, or the models of
 * one category. Both constructors read the base URL from RestServicesManager once and build a
 * single RestHttpClient, adding custom headers only when a non-empty map is given. Each getter
 * creates its Retrofit interface, stores the call as the current request and enqueues a
 * ResponseCallbackFactory callback, with this object as the owner.
 */
package com.belmetec.mobile.restful.client;

import com.belmetec.mobile.restful.RestServicesManager;
import com.belmetec.mobile.restful.model.EquipmentCategory;
import com.belmetec.mobile.restful.model.RootEquipmentCategories;
import com.belmetec.mobile.restful.model.RootModels;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

/**
 * Client that returns the list of EquipmentCategories from the RESTful API
 */
public class EquipmentCategoriesApi {
    /**
     * Only the last started call is kept, so starting another request while one is running means
     * cancel() no longer reaches the first.
     */
    private Call request;

    private static final String API_CATEGORIES = "equipmentCategories";
    private static final String API_CATEGORY = "equipmentCategories/{equipmentCategory}";
    /**
     * getModels("pumps") requests "equipmentCategories/pumps/models".
     */
    private static final String API_MODELS = "equipmentCategories/{equipmentCategory}/models";

    private interface ICategoriesApi {
        @GET(API_CATEGORIES)
        @Headers("Accept: application/json")
        Call<RootEquipmentCategories> listDetails();
    }

    private interface ICategoryApi {
        @GET(API_CATEGORY)
        @Headers("Accept: application/json")
        Call<EquipmentCategory>
        listDetails(@Path("equipmentCategory") final String equipmentCategory);
    }

    private interface IModelsApi {
        @GET(API_MODELS)
        @Headers("Accept: application/json")
        Call<RootModels>
        listDetails(@Path("equipmentCategory") final String equipmentCategory);
    }

    private RestHttpClient httpClient;
    private final String url;

    public EquipmentCategoriesApi(final Map<String, String> customHeaders) {
        this.url = RestServicesManager.getInstance().getUrl();
        // A null or empty map falls back to the header-less client, so no special case for empty
        // headers is needed further on.
        if (customHeaders != null && !customHeaders.isEmpty()) {
            this.httpClient = new RestHttpClient(customHeaders, this.url);
        }
        else {
            this.httpClient = new RestHttpClient(this.url);
        }
    }

    /**
     * Same as passing null headers to the other constructor.
     */
    public EquipmentCategoriesApi() {
        this.url = RestServicesManager.getInstance().getUrl();
        this.httpClient = new RestHttpClient(this.url);
    }

    /**
     * The callback from createEquipmentCategoriesCallBack delivers a RootEquipmentCategories to
     * the listener.
     */
    public void getAll(final RestListener<RootEquipmentCategories> responseCallback) {
        final ICategoriesApi apiInterface = this.httpClient.create(ICategoriesApi.class);
        request = apiInterface.listDetails();
        request.enqueue(ResponseCallbackFactory.createEquipmentCategoriesCallBack(this, responseCallback));
    }

    /**
     * The category id goes into the path; the reply is a single EquipmentCategory.
     */
    public void get(final String category, final RestListener<EquipmentCategory> responseCallback) {
        final ICategoryApi apiInterface = this.httpClient.create(ICategoryApi.class);
        request = apiInterface.listDetails(category);
        request.enqueue(ResponseCallbackFactory.createEquipmentCategoryCallBack(this, responseCallback));
    }

    /**
     * The reply for one category's models is a RootModels.
     */
    public void getModels(final String category, final RestListener<RootModels> responseCallback) {
        final IModelsApi apiInterface = this.httpClient.create(IModelsApi.class);
        request = apiInterface.listDetails(category);
        request.enqueue(ResponseCallbackFactory.createModelsCallback(this, responseCallback));
    }

    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

    public boolean isExecuting() {
        if (request == null)
            return false;
        // Once enqueued, this reads true until cancel(), even after the reply has arrived.
        return request.isExecuted() && !request.isCanceled();
    }
}
