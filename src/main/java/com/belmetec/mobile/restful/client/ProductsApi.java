/*
 * Wraps the product REST endpoints for callers that want results through a RestListener. Each
 * public method builds a Retrofit proxy for one private endpoint interface from this instance's
 * RestHttpClient, stores the resulting call in the request field and enqueues it asynchronously.
 * The callback comes from ResponseCallbackFactory and is given this object as the caller. Most
 * lookups also record what was searched so getSearchTerm can report it. cancel and isExecuting act
 * only on the call stored last, so one instance tracks one request at a time.
 */
package com.belmetec.mobile.restful.client;

import android.util.Log;

import com.belmetec.mobile.framework.App;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.restful.RestServicesManager;
import com.belmetec.mobile.restful.model.C6Product;
import com.belmetec.mobile.restful.model.Product;
import com.belmetec.mobile.restful.model.RecommendationList;
import com.belmetec.mobile.restful.model.RootModels;
import com.belmetec.mobile.restful.model.RootPartialProducts;
import com.belmetec.mobile.restful.model.RootProducts;
import com.belmetec.mobile.restful.model.TokenManager;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * This class is an abstraction for Product Api related client methods.
 */
public class ProductsApi {

    public static final String TAG = ProductsApi.class.getSimpleName();

    public static final String FULL_CATALOG = "full";
    public static final String CHAIN_CATALOG = "chain";

    private static final String API_PRODUCTS = "products";
    private static final String API_SKU = "products/{sku}";
    private static final String MODELS = "products/{sku}/models";
    private static final String RECOMMENDATIONS = "recommendations/{sku}";

    /**
     * Read once when the object is created and used as the base URL of this instance's client; the
     * endpoint paths below are relative to it.
     */
    private final String url = RestServicesManager.getInstance().getUrl();
    private RestHttpClient httpClient;
    /**
     * Holds only the most recent call, because every request method overwrites it; an earlier call
     * still running can no longer be cancelled or checked through this object.
     */
    private Call request;

    private String searchTerm;
    private String zipCode;
    private String country;

    /**
     * Instantiates a new ProductsApi object using the default header configuration declared in
     * RestHttpClient with the exception of the given headers {@code headers} being added to it.
     *
     * @param headers the headers
     */
    public ProductsApi(Map<String, String> headers) {
        // The token check runs before the client is built because RestHttpClient copies the shared
        // global headers and stored cookies into its header set when it is constructed. Whatever
        // they hold at this point is what this instance's requests carry, apart from the Cookie
        // header being rebuilt after a 401.
        boolean sessionRefreshed = new TokenManager().validateToken();
        Log.d(TAG, "UserApi Refresh Session Attempt: " + sessionRefreshed);
        // A non-empty map is merged over the global headers, so a key present in both takes the
        // caller's value; null or an empty map gives the same client as the no-argument
        // constructor.
        if (headers != null && !headers.isEmpty()) {
            this.httpClient = new RestHttpClient(headers, url);
        } else {
            this.httpClient = new RestHttpClient(url);
        }
    }

    /**
     * Instantiates a new ProductsApi object using the default header configuration declared in
     * RestHttpClient.
     */
    public ProductsApi() {
        // Same token check as the other constructor; requests carry only the global headers and
        // the cookies stored at this moment.
        boolean sessionRefreshed = new TokenManager().validateToken();
        Log.d(TAG, "UserApi Refresh Session Attempt: " + sessionRefreshed);
        this.httpClient = new RestHttpClient(url);
    }

    /**
     * Gets recommendations.
     * @param listener the listener
     */
    public void getRecommendations(String sku, String chainCode, RestListener<RecommendationList> listener) {
        IApiRecommendations api = this.httpClient.create(IApiRecommendations.class);
        // chainCode goes out as a query parameter next to the sku path segment; Retrofit leaves
        // out a query parameter whose value is null.
        this.request = api.listDetails(sku, chainCode);
        // Passing this as the caller lets a listener shared by several ProductsApi objects tell
        // which one answered.
        this.request.enqueue(ResponseCallbackFactory.createRecommendationsCallback(this, listener));
    }

    /**
     * Gets all products.
     * @param listener the listener
     */
    public void getAll(RestListener<RootPartialProducts> listener) {
        IApi api = this.httpClient.create(IApi.class);
        // No paging, location or search values are sent, and searchTerm keeps whatever an earlier
        // call set.
        this.request = api.listDetails();
        this.request.enqueue(ResponseCallbackFactory.createProductsCallback(this, listener));
    }

    /**
     * Gets the product with the given sku.
     *
     * @param sku      mainSku
     * @param chainSku the manufacturer name
     * @param listener call back
     */
    public void get(String sku, String chainSku, RestListener<Product> listener) {
        // Set before the call is enqueued, so getSearchTerm already returns the sku while the
        // response is pending.
        searchTerm = sku;
        IApiSku api = this.httpClient.create(IApiSku.class);
        // Zip code, country and radius are read from AppHelpers on every call, so each request
        // reflects the current settings; chainSku is sent as the manufacturerName query.
        this.request = api.listDetails(sku, chainSku, AppHelpers.getLocationZip(App.INSTANCE), AppHelpers.getCountry(App.INSTANCE), AppHelpers.getPartsInTownRangeSelection(App.INSTANCE));
        this.request.enqueue(ResponseCallbackFactory.createSkuCallback(this, listener));
    }

    /**
     * Gets the product with the given sku from the given catalog.
     */
    public void getC6(String sku, String chainSku, String subCatalog, RestListener<C6Product> listener) {
        searchTerm = sku;
        IApiC6Sku api = this.httpClient.create(IApiC6Sku.class);
        // Same path and location values as get, plus a catalog query; the body is parsed as
        // C6Product instead of Product.
        this.request = api.listDetails(sku, chainSku, subCatalog, AppHelpers.getLocationZip(App.INSTANCE), AppHelpers.getCountry(App.INSTANCE), AppHelpers.getPartsInTownRangeSelection(App.INSTANCE));
        this.request.enqueue(ResponseCallbackFactory.createC6SkuCallback(this, listener));
    }

    /**
     * Joins the skus with commas and drops the trailing one, e.g. ["A", "B", "C"] becomes "A,B"
     * plus ",C" = "A,B,C". An empty list returns an empty string, and a null list throws in the
     * for-each loop.
     */
    private String list2Strings(List<String> skuList) {
        StringBuilder sb = new StringBuilder();
        for (String s : skuList) {
            sb.append(s).append(',');
        }
        String tmp = sb.toString();
        if (tmp.length() > 0) {
            return tmp.substring(0, tmp.length() - 1);
        }
        return tmp;
    }

    public void get(List<String> partialSkus, PageRequest pageable, RestListener<RootPartialProducts> listener) {
        // The joined string is both the recorded search term and the single sku query value, so a
        // server filter sees "A,B,C" as one parameter; pageable must not be null.
        searchTerm = list2Strings(partialSkus);
        IApiSkus api = this.httpClient.create(IApiSkus.class);
        this.request = api.listDetails(searchTerm,
                pageable.getPageNumber(),
                pageable.getPageSize(),
                AppHelpers.getLocationZip(App.INSTANCE),
                AppHelpers.getCountry(App.INSTANCE),
                AppHelpers.getPartsInTownRangeSelection(App.INSTANCE));
        this.request.enqueue(ResponseCallbackFactory.createProductsCallback(this, listener));
    }

    /**
     * Searches products by the given {@code keyword}.
     *
     * @param keyword  the keyword
     * @param catalog  the catalog
     * @param pageable the pageable
     * @param listener the listener
     */
    public void getSearchKeyword(String keyword, String catalog, PageRequest pageable, RestListener<RootPartialProducts> listener) {
        searchTerm = keyword;
        IApiSearch api = this.httpClient.create(IApiSearch.class);
        // The keyword is sent as the search query together with the catalog, page and location
        // values.
        this.request = api.listDetails(keyword,
                catalog,
                pageable.getPageNumber(),
                pageable.getPageSize(),
                AppHelpers.getLocationZip(App.INSTANCE),
                AppHelpers.getCountry(App.INSTANCE),
                AppHelpers.getPartsInTownRangeSelection(App.INSTANCE));
        this.request.enqueue(ResponseCallbackFactory.createProductsCallback(this, listener));
    }

    /**
     * Gets models.
     *
     * @param sku      the sku
     * @param listener the listener
     */
    public void getModels(String sku, RestListener<RootModels> listener) {
        searchTerm = sku;
        IApiModels api = this.httpClient.create(IApiModels.class);
        // Only the sku path segment is sent; no location or catalog values.
        this.request = api.listDetails(sku);
        this.request.enqueue(ResponseCallbackFactory.createModelsCallback(this, listener));
    }

    /**
     * Cancel.
     */
    public void cancel() {
        // Does nothing before the first request; afterwards it cancels only the call stored last.
        if (this.request != null) {
            this.request.cancel();
        }
    }

    /**
     * Is executing boolean.
     *
     * @return the boolean
     */
    public boolean isExecuting() {
        // True once the stored call has been enqueued and not cancelled. Retrofit keeps isExecuted
        // true after a response arrives, so this also reports true for a call that has already
        // finished.
        boolean isExecuting = false;
        if (this.request != null) {
            if (this.request.isExecuted()) {
                if (!this.request.isCanceled()) {
                    isExecuting = true;
                }
            }
        }
        return isExecuting;
    }

    /**
     * Gets search term.
     *
     * @return the search term
     */
    public String getSearchTerm() {
        // Returns the value from the last get, getC6, getSearchKeyword or getModels call; it is
        // null if none has run yet.
        return searchTerm;
    }

    private interface IApiRecommendations {
        @GET(RECOMMENDATIONS)
        @Headers({"Accept: application/json"})
        Call<RecommendationList> listDetails(@Path("sku") String sku, @Query("manufactuerCode") String chainSku);
    }

    private interface IApi {
        @GET(API_PRODUCTS)
        @Headers({"Accept: application/json"})
        Call<RootPartialProducts> listDetails();
    }

    private interface IApiSku {
        @GET(API_SKU)
        @Headers({"Accept: application/json"})
        Call<Product> listDetails(@Path("sku") String sku, @Query("manufacturerName") String chainSku,
                                  @Query("zipCode") String zipCode, @Query("country") String country, @Query("radius") String radius);
    }

    /**
     * Shares the product path with IApiSku; only the extra catalog query and the response type
     * differ.
     */
    private interface IApiC6Sku {
        @GET(API_SKU)
        @Headers({"Accept: application/json"})
        Call<C6Product> listDetails(@Path("sku") String sku, @Query("manufacturerName") String chainSku,
                                    @Query("catalog") String catalog, @Query("zipCode") String zipCode,
                                    @Query("country") String country, @Query("radius") String radius);
    }

    /**
     * Targets the same collection path as IApi and IApiSearch; the query parameters decide whether
     * the server treats the request as a sku lookup, a keyword search or a full listing.
     */
    private interface IApiSkus {
        @GET(API_PRODUCTS)
        @Headers({"Accept: application/json"})
        Call<RootPartialProducts> listDetails(@Query("sku") String skus, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize,
                                              @Query("zipCode") String zipCode, @Query("country") String country, @Query("radius") String radius);
    }

    private interface IApiSearch {
        @GET(API_PRODUCTS)
        @Headers({"Accept: application/json"})
        Call<RootPartialProducts> listDetails(@Query("search") String searchTerm, @Query("catalog") String catalog,
                                              @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize,
                                              @Query("zipCode") String zipCode, @Query("country") String country, @Query("radius") String radius);
    }

    private interface IApiModels {
        @GET(MODELS)
        @Headers({"Accept: application/json"})
        Call<RootModels> listDetails(@Path("sku") String sku);
    }
}
