/*
 * Fetches product categories through Retrofit, either the root level plus one level below it or
 * the children of one parent category. The base URL is read from RestServicesManager once, in the
 * constructor, and one RestHttpClient serves every call. Results go to a RestListener through
 * callbacks built by ResponseCallbackFactory, with this object passed as the owner.
 */
package com.belmetec.mobile.restful.client;

import com.belmetec.mobile.restful.RestServicesManager;
import com.belmetec.mobile.restful.model.Categories;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Client that returns the Root plus One Categories from the RESTful API
 */
public class CategoriesApi {
    /**
     * Holds only the most recently started call; starting another overwrites it, so cancel() and
     * isExecuting() act on the latest request only.
     */
    private Call request;
    private final String url;

    /**
     * The query string is part of the relative path, and Retrofit keeps it when resolving against
     * the base.
     */
    private static final String API_ROOT_PLUS_ONE_CATEGORIES = "categories?rootPlusOne=true";
    private static final String API_SUBCATEGORIES_FOR_CATEGORY = "categories";

    private interface IApiRootPlusOne {
        @GET(API_ROOT_PLUS_ONE_CATEGORIES)
        @Headers("Accept: application/json")
        Call<Categories> getRootPlusOneCategories();
    }

    private interface IApiSubCategories {
        @GET(API_SUBCATEGORIES_FOR_CATEGORY)
        @Headers("Accept: application/json")
        Call<Categories>
        getSubCategoriesForCategory(@Query("parentCategory") String CategoryId);
    }

    private RestHttpClient httpClient;

    public CategoriesApi() {
        url = RestServicesManager.getInstance().getUrl();
        this.httpClient = new RestHttpClient(url);
    }

    public void getRootPlusOneCategories(final RestListener<Categories> responseCallback) {
        final IApiRootPlusOne apiInterface = httpClient.create(IApiRootPlusOne.class);
        request = apiInterface.getRootPlusOneCategories();
        request.enqueue(ResponseCallbackFactory.createCategoriesCallback(this, responseCallback));
    }

    public void getSubCategories(final String parentCategoryId, final RestListener<Categories> responseCallback) {
        final IApiSubCategories apiInterface = httpClient.create(IApiSubCategories.class);
        // getSubCategories("42") requests "categories?parentCategory=42"; a null id makes Retrofit
        // leave the query parameter out.
        request = apiInterface.getSubCategoriesForCategory(parentCategoryId);
        request.enqueue(ResponseCallbackFactory.createCategoriesCallback(this, responseCallback));
    }

    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

    public boolean isExecuting() {
        if (request == null)
            return false;
        // Retrofit's isExecuted() stays true once enqueue() has run, so this reports true after
        // the call finishes too, until it is canceled.
        return request.isExecuted() && !request.isCanceled();
    }
}
