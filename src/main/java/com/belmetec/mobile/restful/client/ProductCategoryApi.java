/*
 * Reads product categories and their products from the REST base URL through one RestHttpClient,
 * created in the constructor with optional extra headers. Each public method builds a Retrofit
 * call from a private interface and stores it in the shared request field, so cancel and
 * isExecuting act on the latest call. It then enqueues a callback from ResponseCallbackFactory.
 * Both product listings also send the zip code, country and range values that AppHelpers returns
 * for App.INSTANCE, read at the moment of each call.
 */
package com.belmetec.mobile.restful.client;

import com.belmetec.mobile.framework.App;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.restful.RestServicesManager;
import com.belmetec.mobile.restful.model.ProductCategory;
import com.belmetec.mobile.restful.model.RootPartialProducts;
import com.belmetec.mobile.restful.model.RootProductCategories;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class ProductCategoryApi {

    private static final String API_CATEGORIES = "productCategories";
    private static final String API_CATEGORY = "productCategories/{productCategoryId}";
    private static final String API_PRODUCTS = "productCategories/{productCategoryId}/products";
    private static final String API_CHILDREN = "productCategories/{productCategoryId}/children";

    private final String url = RestServicesManager.getInstance().getUrl();
    private RestHttpClient httpClient;
    private Call request;

    private interface IApi {
        @Headers({"Accept: application/json"})
        @GET(API_CATEGORIES)
        Call<RootProductCategories> listDetails();
    }

    private interface IApiProductCategory {
        @Headers({"Accept: application/json"})
        @GET(API_CATEGORY)
        Call<ProductCategory> listDetails(@Path("productCategoryId") String productCategoryId);
    }

    private interface IApiProducts {
        @Headers({"Accept: application/json"})
        @GET(API_PRODUCTS)
        Call<RootPartialProducts> listDetails(@Path("productCategoryId") String productCategoryId, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("zipCode") String zipCode, @Query("country") String country, @Query("radius") String radius);
    }

    /**
     * Same path as IApiProducts, with an extra category query placed between pageSize and zipCode.
     * Retrofit appends query parameters in argument order and omits any whose value is null.
     */
    private interface IApiProductsByCategory {
        @Headers({"Accept: application/json"})
        @GET(API_PRODUCTS)
        Call<RootPartialProducts> listDetails(@Path("productCategoryId") String productCategoryId, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("category") String category, @Query("zipCode") String zipCode, @Query("country") String country, @Query("radius") String radius);
    }

    private interface IApiChildren {
        @Headers({"Accept: application/json"})
        @GET(API_CHILDREN)
        Call<RootProductCategories> listDetails(@Path("productCategoryId") String productCategoryId);
    }

    public void getAll(final RestListener<RootProductCategories> callback) {
        request = httpClient.create(IApi.class).listDetails();
        request.enqueue(ResponseCallbackFactory.createProductCategoriesCallBack(this, callback));
    }

    public void get(final String productCategoryId, final RestListener<ProductCategory> callback) {
        request = httpClient.create(IApiProductCategory.class).listDetails(productCategoryId);
        request.enqueue(ResponseCallbackFactory.createProductCategoryCallback(this, callback));
    }

    public void getProducts(final String productCategoryId, PageRequest pageRequest, final RestListener<RootPartialProducts> callback) {
        // Location values are looked up on every call rather than cached, so a changed zip code or
        // range selection applies to the next page request. For example, category "7", page 1,
        // size 20 and zip "12345" give
        // productCategories/7/products?pageNumber=1&pageSize=20&zipCode=12345 followed by the
        // country and radius parameters.
        request = httpClient.create(IApiProducts.class).listDetails(productCategoryId, pageRequest.getPageNumber(), pageRequest.getPageSize(), AppHelpers.getLocationZip(App.INSTANCE), AppHelpers.getCountry(App.INSTANCE), AppHelpers.getPartsInTownRangeSelection(App.INSTANCE));
        request.enqueue(ResponseCallbackFactory.createProductsCallback(this, callback));
    }

    /**
     * productCategoryId selects the path and categoryId fills the category query, so the two IDs
     * are independent.
     */
    public void getProductsByCategory(final String productCategoryId, PageRequest pageRequest, final String categoryId, final RestListener<RootPartialProducts> callback) {
        request = httpClient.create(IApiProductsByCategory.class).listDetails(productCategoryId, pageRequest.getPageNumber(), pageRequest.getPageSize(), categoryId, AppHelpers.getLocationZip(App.INSTANCE), AppHelpers.getCountry(App.INSTANCE), AppHelpers.getPartsInTownRangeSelection(App.INSTANCE));
        request.enqueue(ResponseCallbackFactory.createProductsCallback(this, callback));
    }

    public void getChildren(final String productCategoryId, final RestListener<RootProductCategories> callback) {
        request = httpClient.create(IApiChildren.class).listDetails(productCategoryId);
        // Children arrive as a RootProductCategories, the same type getAll returns. They go
        // through createProductCategoriesCallback, while getAll uses
        // createProductCategoriesCallBack.
        request.enqueue(ResponseCallbackFactory.createProductCategoriesCallback(this, callback));
    }

    public void cancel() {
        if (request != null) request.cancel();
    }

    public boolean isExecuting() {
        if (request == null) return false;
        // Stays true after the reply arrives, because Retrofit's isExecuted never resets; only a
        // cancel turns it false.
        return request.isExecuted() && !request.isCanceled();
    }

    /**
     * A null or empty header map falls back to the plain client, matching the no-argument
     * constructor.
     */
    public ProductCategoryApi(Map<String, String> headers) {
        if (headers != null && !headers.isEmpty()) {
            httpClient = new RestHttpClient(headers, url);
        } else {
            httpClient = new RestHttpClient(url);
        }
    }

    public ProductCategoryApi() {
        httpClient = new RestHttpClient(url);
    }
}
