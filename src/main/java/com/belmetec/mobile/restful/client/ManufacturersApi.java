/*
 * Wraps private Retrofit endpoint interfaces for the manufacturer, model, product, offer, ad and
 * warranty resources behind asynchronous fetch methods that report to a RestListener. Every public
 * fetch method follows the same steps. It builds a Call from one interface through
 * httpClient.create, stores that Call in the shared request field, and enqueues it with a callback
 * that ResponseCallbackFactory makes from this instance and the listener. Because each fetch
 * overwrites request, cancel and isExecuting only see the most recent call made through one
 * instance. Product queries that depend on location read the zip code, country and range from
 * AppHelpers when the call is built, so each request uses the current settings.
 */
package com.belmetec.mobile.restful.client;

import com.belmetec.mobile.framework.App;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.framework.model.Adlet;
import com.belmetec.mobile.restful.RestServicesManager;
import com.belmetec.mobile.restful.model.EnfinityModelDetails;
import com.belmetec.mobile.restful.model.Manufacturer;
import com.belmetec.mobile.restful.model.Model;
import com.belmetec.mobile.restful.model.ModelCount;
import com.belmetec.mobile.restful.model.RootDiagrams;
import com.belmetec.mobile.restful.model.RootDocuments;
import com.belmetec.mobile.restful.model.RootManufacturers;
import com.belmetec.mobile.restful.model.RootModels;
import com.belmetec.mobile.restful.model.RootOCMInfo;
import com.belmetec.mobile.restful.model.RootOffers;
import com.belmetec.mobile.restful.model.RootPartialProducts;
import com.belmetec.mobile.restful.model.RootProductCategories;
import com.belmetec.mobile.restful.model.RootQuickSearchModels;
import com.belmetec.mobile.restful.model.WarrantyInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * An instance holds one RestHttpClient and one slot for the latest Call. Several fetches started
 * from the same instance run together, but only the last one stays reachable through cancel.
 */
public class ManufacturersApi {

    private static final String API = "manufacturers";
    private static final String API_QUICKSEARCH = "quickSearchModels";
    private static final String API_OCM = "ocm/manufacturers";
    private static final String API_OFFERS = "offers";
    /**
     * This is the same path as API. The interface that uses it differs only by adding a category
     * query, so categoryId "7" gives manufacturers?category=7.
     */
    private static final String API_OEM_SELECTION_FOR_CATEGORY = "manufacturers";
    private static final String API_PRODUCTS_BY_SERIAL_NUMBER = "manufacturers/{manufacturerId}/serialNumber/{serialNumber}/products";
    private static final String API_WARRANTY = "manufacturers/{manufacturer}/serialNumber/{serialNumber}/warranty";
    private static final String API_SEARCH_MODELS_FOR_MANUFACTURER = "modelSearch/manufacturer/{manufacturerId}";
    private static final String API_MODEL_SERIAL_NUMBER_LOOKUP = "manufacturers/{manufacturerId}/serialNumber/{serialNumber}";
    /**
     * The SKU goes into the path here, while the plain offers endpoint takes it as the productSKU
     * query.
     */
    private static final String API_MARKETPLACE_SELLERS = "products/{sku}/marketplaceOffers";
    private static final String API_FITS_MODELS_COUNT_BY_SKU = "products/{sku}/modelCount";
    private static final String API_FITS_MODELS_BY_SKU = "models/product/{sku}";
    private static final String API_FITS_MODELS_BY_SKU_AND_SEARCH_TERM = "modelSearch/product/{sku}";
    /**
     * This path starts with the singular "manufacturer" segment, unlike the other manufacturer
     * paths.
     */
    private static final String API_MANUFACTURER_MODELS_COUNT = "manufacturer/{manufacturerId}/models/modelCount";
    private static final String API_MANU = "manufacturers/{manufacturerId}";
    private static final String API_MANUFACTURER_ADLET = "manufacturers/{manufacturerId}/ads";
    private static final String API_PRODUCTS = "manufacturers/{manufacturerId}/products";
    private static final String API_PRODUCT_CATEGORIES = "manufacturers/{manufacturerId}/productCategories";
    private static final String API_MODEL = "manufacturers/{manufacturerId}/models/{modelId}";
    private static final String API_MODEL_PRODUCTS = "manufacturers/{manufacturerId}/models/{modelId}/products";
    private static final String API_MODELS = "manufacturers/{manufacturerId}/models";
    private static final String API_MODEL_PRODUCT_CATEGORIES = "manufacturers/{manufacturerId}/models/{modelId}/productCategories";
    private static final String API_MODEL_DOCUMENTS = "manufacturers/{manufacturerId}/models/{modelId}/documents";
    private static final String API_MODEL_ENFINITY_DETAILS = "manufacturers/{manufacturerId}/models/{modelId}/enfinityDetails";
    private static final String API_ADS_BY_MANUFACTURER = "manufacturers/{manufacturer}/ads";
    private static final String API_ADS_BY_MODEL = "manufacturers/{manufacturer}/models/{model}/ads";
    private static final String API_MODEL_DIAGRAMS = "manufacturers/{manufacturerId}/models/{modelId}/interactiveDiagrams";
    private static final String API_MODEL_PRODUCT_ADLETS = "manufacturers/{manufacturerId}/models/{modelId}/ads";
    public static final String TAG = ManufacturersApi.class.getSimpleName();

    /**
     * Assigned once by whichever constructor runs, then used by every fetch method to build
     * interface proxies.
     */
    private RestHttpClient httpClient;
    /**
     * Field initializers run before either constructor body, so this value is already read from
     * the RestServicesManager singleton when the constructors build httpClient; the URL given to
     * the client is fixed at construction.
     */
    private final String url = RestServicesManager.getInstance().getUrl();
    /**
     * Holds the latest Call started by any fetch method. It is raw-typed so that Calls of every
     * response type fit, and it stays null until the first fetch.
     */
    private Call request = null;

    /**
     * Cancels only the Call now in request, which is the one started last; earlier calls from this
     * instance keep running. Before any fetch it does nothing. A cancelled Retrofit call reports
     * to its callback through onFailure, not onResponse.
     */
    public void cancel(){
        if(request != null){
            request.cancel();
        }
    }

    /**
     * Returns false when no fetch has been started yet.
     */
    public boolean isExecuting(){
        if(request == null){
            return false;
        }

        // Retrofit's isExecuted becomes true as soon as enqueue is called on this Call, and cancel
        // makes isCanceled true. So the result is true for a started call that has not been
        // cancelled.
        return request.isExecuted() && !request.isCanceled();
    }

    /**
     * Optional default headers are handed to the client here, in addition to the per-method Accept
     * headers declared below.
     */
    public ManufacturersApi(Map<String, String> defaultHeaders) {
        // A null map and an empty map both take the same path as the no-argument constructor, so
        // neither adds any default headers.
        if (defaultHeaders == null || defaultHeaders.isEmpty()) {
            httpClient = new RestHttpClient(url);
        } else {
            httpClient = new RestHttpClient(defaultHeaders,url);
        }

    }

    public ManufacturersApi() {
        httpClient = new RestHttpClient(url);
    }

    /**
     * Each private interface is passed to httpClient.create on every fetch. Retrofit derives the
     * method, path, query string and headers from the annotations on the interface method that is
     * called.
     */
    private interface IApi {
        @Headers("Accept: application/json")
        @GET(API)
        Call<RootManufacturers> listDetails();
    }

    private interface IApiManu {
        @Headers("Accept: application/json")
        @GET(API_MANU)
        Call<Manufacturer> listDetails(@Path("manufacturerId") String manufacturerId);
    }

    private interface IApiManufacturerAdlets {
        @Headers("Accept: application/json")
        @GET(API_MANUFACTURER_ADLET)
        Call<Adlet> getAdlet(@Path("manufacturerId") String manufacturerId);
    }


    /**
     * Both overloads hit the same products path and send the location trio of zipCode, country and
     * radius.
     */
    private interface IApiProducts {
        @Headers("Accept: application/json")
        @GET(API_PRODUCTS)
        Call<RootPartialProducts> listDetails(@Path("manufacturerId") String manufacturerId, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("zipCode") String zipCode, @Query("country") String country, @Query("radius") String zipcode);

        @GET(API_PRODUCTS)
        Call<RootPartialProducts> listDetails(@Path("manufacturerId") String manufacturerId, @Query("catalog") String catalog, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("zipCode") String zipCode, @Query("country") String country, @Query("radius") String zipcode);
    }

    /**
     * Searches by a free-text string with paging only; no location values are sent.
     */
    private interface IApiOCM {
        @Headers("Accept: application/json")
        @GET(API_OCM)
        Call<RootOCMInfo> getOCMDetails(@Query("searchString") String searchString, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);
    }

    /**
     * This matches IApiProducts except for the added search query, which Retrofit appends in
     * parameter order after pageSize.
     */
    private interface IApiProductsBySearch {
        @Headers("Accept: application/json")
        @GET(API_PRODUCTS)
        Call<RootPartialProducts> listDetails(@Path("manufacturerId") String manufacturerId, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query( "search") String searchTerm , @Query("zipCode") String zipCode, @Query("country") String country, @Query("radius") String zipcode);
    }

    /**
     * The serial number is a path segment here, not a query, so the URL itself changes with each
     * serial.
     */
    private interface IApiProductsBySerialNumber {
        @Headers("Accept: application/json")
        @GET(API_PRODUCTS_BY_SERIAL_NUMBER)
        Call<RootPartialProducts> listDetails(@Path("manufacturerId") String manufacturerId, @Path("serialNumber") String serialNumber, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query( "zipCode") String zipCode, @Query("country") String country, @Query("radius") String zipcode);
    }

    /**
     * Unlike the other product interfaces, these category overloads send no zipCode, country or
     * radius.
     */
    private interface IApiProductsByCategory {
        @Headers("Accept: application/json")
        @GET(API_PRODUCTS)
        Call<RootPartialProducts> listDetails(@Path("manufacturerId") String manufacturerId, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query( "category") String categoryId);

        /**
         * This is the catalog variant, and it also lacks the Accept header.
         */
        @GET(API_PRODUCTS)
        Call<RootPartialProducts> listDetails(@Path("manufacturerId") String manufacturerId, @Query("catalog") String catalog, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query( "category") String categoryId);
    }

    private interface IApiProductCategories {
        @Headers("Accept: application/json")
        @GET(API_PRODUCT_CATEGORIES)
        Call<RootProductCategories> listDetails(@Path("manufacturerId") String manufacturerId);
    }

    /**
     * Groups the count and model-list endpoints. Of its methods, only listDetails carries the
     * Accept header.
     */
    private interface IApiModels {
        @GET(API_MANUFACTURER_MODELS_COUNT)
        Call<ModelCount> getManufacturerModelsCount(@Path("manufacturerId") String manufacturerId);

        /**
         * Counts the models that fit one SKU. The manufacturer-level count above uses a different
         * path.
         */
        @GET(API_FITS_MODELS_COUNT_BY_SKU)
        Call<ModelCount> fitsModelsCountBySku(@Path("sku") String sku);

        @GET(API_FITS_MODELS_BY_SKU)
        Call<RootModels> getAllFitsModelsBySku(@Path("sku") String sku);

        /**
         * This is the same SKU scope as getAllFitsModelsBySku, narrowed by a search query.
         */
        @GET(API_FITS_MODELS_BY_SKU_AND_SEARCH_TERM)
        Call<RootModels> getFitsModelsBySkuAndSearchTerm(@Path("sku") String sku, @Query("search") String searchTerm);

        @Headers("Accept: application/json")
        @GET(API_MODELS)
        Call<RootModels> listDetails(@Path("manufacturerId") String manufacturerId);

        /**
         * The search goes to the modelSearch path, not to the manufacturer's models path.
         */
        @GET(API_SEARCH_MODELS_FOR_MANUFACTURER)
        Call<RootModels> searchModelsByManufacturer(@Path("manufacturerId") String manufacturedId, @Query("search") String search);
    }


    /**
     * Shares API_MODELS with IApiModels.listDetails. The only difference is the partPredictor
     * query, which the caller always sets to "true".
     */
    private interface IApiPartPredictorModels {
        @Headers("Accept: application/json")
        @GET(API_MODELS)
        Call<RootModels> partPredictorModels(@Path("manufacturerId") String manufacturerId, @Query("partPredictor") String partPredictor);
    }

    /**
     * Returns a single Model, not a Root wrapper, because the path addresses one model by both
     * ids.
     */
    private interface IApiModel {
        @Headers("Accept: application/json")
        @GET(API_MODEL)
        Call<Model> listDetails(@Path("manufacturerId") String manufacturerId, @Path("modelId") String modelId);
    }

    /**
     * These are model-scoped product lists and send the same location trio as the
     * manufacturer-scoped ones.
     */
    private interface IApiModelProducts {
        @Headers("Accept: application/json")
        @GET(API_MODEL_PRODUCTS)
        Call<RootPartialProducts> listDetails(@Path("manufacturerId") String manufacturerId, @Path("modelId") String modelId, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query( "zipCode") String zipCode, @Query("country") String country, @Query("radius") String zipcode);

        /**
         * This is the catalog variant, with catalog placed before paging and no Accept header.
         */
        @GET(API_MODEL_PRODUCTS)
        Call<RootPartialProducts> listDetails(@Path("manufacturerId") String manufacturerId, @Path("modelId") String modelId, @Query("catalog") String catalog, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query( "zipCode") String zipCode, @Query("country") String country, @Query("radius") String zipcode);
    }

    /**
     * Unlike the manufacturer-level category lookup, the model-level one also sends zipCode,
     * country and radius.
     */
    private interface IApiModelProductsByCategory {
        @Headers("Accept: application/json")
        @GET(API_MODEL_PRODUCTS)
        Call<RootPartialProducts> listDetails(@Path("manufacturerId") String manufacturerId, @Path("modelId") String modelId, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query( "category") String categoryId, @Query( "zipCode") String zipCode, @Query("country") String country, @Query("radius") String zipcode);

        @GET(API_MODEL_PRODUCTS)
        Call<RootPartialProducts> listDetails(@Path("manufacturerId") String manufacturerId, @Path("modelId") String modelId, @Query("catalog") String catalog, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query( "category") String categoryId, @Query( "zipCode") String zipCode, @Query("country") String country, @Query("radius") String zipcode);
    }

    /**
     * Adds a search query between paging and the location values.
     */
    private interface IApiModelProductsBySearch {
        @Headers("Accept: application/json")
        @GET(API_MODEL_PRODUCTS)
        Call<RootPartialProducts> listDetails(@Path("manufacturerId") String manufacturerId, @Path("modelId") String modelId, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("search") String searchTerm, @Query("zipCode") String zipCode, @Query("country") String country, @Query("radius") String zipcode);
    }

    /**
     * Lists the product categories of one model, returned as RootProductCategories.
     */
    private interface IApiModelProductCategories {
        @Headers("Accept: application/json")
        @GET(API_MODEL_PRODUCT_CATEGORIES)
        Call<RootProductCategories> listDetails(@Path("manufacturerId") String manufacturerId, @Path("modelId") String modelId);
    }

    /**
     * Lists the documents of one model, returned as RootDocuments.
     */
    private interface IApiModelDocuments {
        @Headers("Accept: application/json")
        @GET(API_MODEL_DOCUMENTS)
        Call<RootDocuments> listDetails(@Path("manufacturerId") String manufacturerId, @Path("modelId") String modelId);
    }

    /**
     * Fetches EnfinityModelDetails for one model.
     */
    private interface IApiModelEnfinityDetails {
        @Headers("Accept: application/json")
        @GET(API_MODEL_ENFINITY_DETAILS)
        Call<EnfinityModelDetails> listDetails(@Path("manufacturerId") String manufacturerId, @Path("modelId") String modelId);
    }

    /**
     * The Java parameter is named manufacturerId, but the annotation binds it to the
     * {manufacturer} placeholder of API_WARRANTY.
     */
    private interface IApiWarrantyBySerialNumber {
        @Headers("Accept: application/json")
        @GET(API_WARRANTY)
        Call<WarrantyInfo> listDetails(@Path("manufacturer") String manufacturerId, @Path("serialNumber") String serialNumber);
    }

    /**
     * Binds to {manufacturer} in API_ADS_BY_MANUFACTURER, which gives the same URL shape as
     * API_MANUFACTURER_ADLET.
     */
    private interface IApiAdsByManufacturer {
        @Headers("Accept: application/json")
        @GET(API_ADS_BY_MANUFACTURER)
        Call<Adlet> listDetails(@Path("manufacturer") String manufacturerId);
    }


    /**
     * For the same ids, this gives the same URL as IApiModelAdlets; only the placeholder names
     * differ.
     */
    private interface IApiAdsByModel {
        @Headers("Accept: application/json")
        @GET(API_ADS_BY_MODEL)
        Call<Adlet> listDetails(@Path("manufacturer") String manufacturerId, @Path("model") String modelId);
    }

    /**
     * Fetches the interactive diagrams of one model as RootDiagrams.
     */
    private interface IApiModelDiagrams {
        @Headers("Accept: application/json")
        @GET(API_MODEL_DIAGRAMS)
        Call<RootDiagrams> listDetails(@Path("manufacturerId") String manufacturerId, @Path("modelId") String modelId);
    }

    /**
     * Takes no arguments, so every call requests the same quickSearchModels URL.
     */
    private interface IApiQuickSearchModels {
        @Headers("Accept: application/json")
        @GET(API_QUICKSEARCH)
        Call<RootQuickSearchModels> listDetails();
    }

    /**
     * Every input is a query value, so the URL is
     * offers?productSKU=...&zipCode=...&country=...&radius=... in that order.
     */
    private interface IApiOffers {
        @Headers("Accept: application/json")
        @GET(API_OFFERS)
        Call<RootOffers> getOffers(@Query("productSKU") String sku, @Query("zipCode") String zipcode, @Query("country") String country, @Query("radius") String radius);
    }

    private interface IApiMarketplaceSellers {
        @Headers("Accept: application/json")
        @GET(API_MARKETPLACE_SELLERS)
        Call<RootOffers> getMarketplaceOffers(@Path("sku") String sku, @Query("zipCode") String zipcode, @Query("country") String country, @Query("radius") String radius);
    }

    /**
     * Resolves a serial number to one Model under a manufacturer.
     */
    private interface IApiSNLModel {
        @Headers("Accept: application/json")
        @GET(API_MODEL_SERIAL_NUMBER_LOOKUP)
        Call<Model> lookUpBySerialNumber(@Path("manufacturerId") String manufacturerId, @Path("serialNumber") String serialNumber);
    }

    /**
     * The second value fills the {modelId} placeholder whatever the Java parameter is called.
     */
    private interface IApiModelAdlets {
        @Headers("Accept: application/json")
        @GET(API_MODEL_PRODUCT_ADLETS)
        Call<Adlet> getAdlet(@Path("manufacturerId") String manufacturerId, @Path("modelId") String categoryId);
    }

    /**
     * Same base path as IApi. The category query makes the server-side selection differ.
     */
    private interface IApiOemSelectionForCategory {
        @Headers("Accept: application/json")
        @GET(API_OEM_SELECTION_FOR_CATEGORY)
        Call<RootManufacturers> getOemSelectionForCategory(@Query( "category") String categoryId);
    }

    /**
     * Storing the Call in request before enqueue lets cancel reach it even before the callback
     * fires. The callback built from this instance and cb receives the RootManufacturers result.
     */
    public void getAll(final RestListener<RootManufacturers> cb) {
        request = httpClient.create(IApi.class).listDetails();
        request.enqueue(ResponseCallbackFactory.createManufacturersCallback(ManufacturersApi.this, cb));
    }

    public void getManufacturer(final String manufacturerId, final RestListener<Manufacturer> cb) {
        request = httpClient.create(IApiManu.class).listDetails(manufacturerId);
        request.enqueue(ResponseCallbackFactory.createManufacturerCallback(ManufacturersApi.this, cb));
    }

    /**
     * Uses the same callback factory as getManufacturerProductAdlet.
     */
    public void getManufacturerAdlet(final String manufacturerId, final RestListener<Adlet> cb) {
        request = httpClient.create(IApiManufacturerAdlets.class).getAdlet(manufacturerId);
        request.enqueue(ResponseCallbackFactory.createManufacturerAdletCallback(ManufacturersApi.this,cb));
    }

    /**
     * Reads the page number and size from pr and the stored location values when the call is
     * built, so pr must not be null.
     */
    public void getProducts(final String manufacturerId, final PageRequest pr, final RestListener<RootPartialProducts> cb) {
        // For manufacturerId "42", page 2 and size 20, the result is GET
        // manufacturers/42/products?pageNumber=2&pageSize=20&zipCode=..&country=..&radius=...
        // Retrofit leaves out any query whose value is null, so a missing zip code just drops that
        // parameter.
        request = httpClient.create(IApiProducts.class).listDetails(manufacturerId, pr.getPageNumber(), pr.getPageSize(), AppHelpers.getLocationZip(App.INSTANCE), AppHelpers.getCountry(App.INSTANCE), AppHelpers.getPartsInTownRangeSelection(App.INSTANCE));
        request.enqueue(ResponseCallbackFactory.createProductsCallback(ManufacturersApi.this,cb));
    }

    /**
     * Same as the other overload plus the catalog query, and the callback factory is the same.
     */
    public void getProducts(final String manufacturerId, final String catalogString, final PageRequest pr, final RestListener<RootPartialProducts> cb) {
        request = httpClient.create(IApiProducts.class).listDetails(manufacturerId, catalogString, pr.getPageNumber(), pr.getPageSize(), AppHelpers.getLocationZip(App.INSTANCE), AppHelpers.getCountry(App.INSTANCE), AppHelpers.getPartsInTownRangeSelection(App.INSTANCE));
        request.enqueue(ResponseCallbackFactory.createProductsCallback(ManufacturersApi.this,cb));
    }

    /**
     * Paging comes from pr. The search string goes into the searchString query, and a null string
     * is left out of the URL.
     */
    public void getOCMInfo(final String searchString, final PageRequest pr, final RestListener<RootOCMInfo> cb) {
        request = httpClient.create(IApiOCM.class).getOCMDetails(searchString, pr.getPageNumber(), pr.getPageSize());
        request.enqueue(ResponseCallbackFactory.createOCMCallback(ManufacturersApi.this,cb));
    }

    /**
     * Note the argument order: the page request comes before the search term, whereas the
     * serial-number variant takes the serial before the page request.
     */
    public void getProductsBySearch(final String manufacturerId, final PageRequest pr, final String searchTerm, final RestListener<RootPartialProducts> cb) {
        request = httpClient.create(IApiProductsBySearch.class).listDetails(manufacturerId, pr.getPageNumber(), pr.getPageSize(), searchTerm, AppHelpers.getLocationZip(App.INSTANCE), AppHelpers.getCountry(App.INSTANCE), AppHelpers.getPartsInTownRangeSelection(App.INSTANCE));
        request.enqueue(ResponseCallbackFactory.createProductsCallback(ManufacturersApi.this,cb));
    }

    /**
     * The serial number becomes a path segment, so a null serial fails when the Call is built, not
     * at the server.
     */
    public void getProductsBySerialNumber(final String manufacturerId, final String serialNumber, final PageRequest pr, final RestListener<RootPartialProducts> cb) {
        request = httpClient.create(IApiProductsBySerialNumber.class).listDetails(manufacturerId, serialNumber, pr.getPageNumber(), pr.getPageSize(), AppHelpers.getLocationZip(App.INSTANCE), AppHelpers.getCountry(App.INSTANCE), AppHelpers.getPartsInTownRangeSelection(App.INSTANCE));
        request.enqueue(ResponseCallbackFactory.createProductsCallback(ManufacturersApi.this,cb));
    }

    /**
     * No location values are read on this path, so the results do not depend on the stored zip
     * code or range.
     */
    public void getProductsByCategory(final String manufacturerId, final PageRequest pr, final String categoryId, final RestListener<RootPartialProducts> cb) {
        request = httpClient.create(IApiProductsByCategory.class).listDetails(manufacturerId, pr.getPageNumber(), pr.getPageSize(), categoryId);
        request.enqueue(ResponseCallbackFactory.createProductsCallback(ManufacturersApi.this,cb));
    }

    /**
     * The category comes before the catalog in this method's parameters, but the interface takes
     * the catalog first; the call reorders them to match.
     */
    public void getProductsByCategory(final String manufacturerId, final PageRequest pr, final String categoryId, final String catalogString, final RestListener<RootPartialProducts> cb) {
        request = httpClient.create(IApiProductsByCategory.class).listDetails(manufacturerId, catalogString, pr.getPageNumber(), pr.getPageSize(), categoryId);
        request.enqueue(ResponseCallbackFactory.createProductsCallback(ManufacturersApi.this,cb));
    }

    /**
     * Requests the manufacturer-wide categories. getModelProductCategories narrows them to one
     * model.
     */
    public void getProductCategories(final String manufacturerId, final RestListener<RootProductCategories> cb) {
        request = httpClient.create(IApiProductCategories.class).listDetails(manufacturerId);
        request.enqueue(ResponseCallbackFactory.createProductCategoriesCallBack(ManufacturersApi.this, cb));
    }

    /**
     * getModels, getAllFitsModelsBySku, getFitsModelsBySkuAndSearch, searchModelsForManufacturerId
     * and getPartPredictorModels all hand a RootModels result to the same models callback factory.
     */
    public void getModels(final String manufacturerId, final RestListener<RootModels> cb) {
        request = httpClient.create(IApiModels.class).listDetails(manufacturerId);
        request.enqueue(ResponseCallbackFactory.createModelsCallback(ManufacturersApi.this,cb));
    }

    /**
     * Both count methods share createModelsCountCallback; only the path differs, by manufacturer
     * here and by SKU in getFitsModelsCount.
     */
    public void getManufacturerModelsCount(final String manufacturerId, final RestListener<ModelCount> cb) {
        request = httpClient.create(IApiModels.class).getManufacturerModelsCount(manufacturerId);
        request.enqueue(ResponseCallbackFactory.createModelsCountCallback(ManufacturersApi.this, cb));
    }

    /**
     * The SKU is a path segment, so the request is products/{sku}/modelCount with no query string.
     */
    public void getFitsModelsCount(final String sku, final RestListener<ModelCount> cb) {
        request = httpClient.create(IApiModels.class).fitsModelsCountBySku(sku);
        request.enqueue(ResponseCallbackFactory.createModelsCountCallback(ManufacturersApi.this, cb));
    }

    public void getAllFitsModelsBySku(final String sku, final RestListener<RootModels> cb){
        request = httpClient.create(IApiModels.class).getAllFitsModelsBySku(sku);
        request.enqueue(ResponseCallbackFactory.createModelsCallback(ManufacturersApi.this, cb));
    }

    /**
     * A null searchTerm drops the search query, which leaves the same URL shape as
     * getAllFitsModelsBySku on the modelSearch path.
     */
    public void getFitsModelsBySkuAndSearch(final String sku, final String searchTerm, final RestListener<RootModels> cb){
        request = httpClient.create(IApiModels.class).getFitsModelsBySkuAndSearchTerm(sku, searchTerm);
        request.enqueue(ResponseCallbackFactory.createModelsCallback(ManufacturersApi.this, cb));
    }

    public void searchModelsForManufacturerId(final String manufacturerId, final String search, final RestListener<RootModels> cb) {
        request = httpClient.create(IApiModels.class).searchModelsByManufacturer(manufacturerId, search);
        request.enqueue(ResponseCallbackFactory.createModelsCallback(ManufacturersApi.this,cb));
    }

    /**
     * The filter value is the literal "true", so the URL ends in ?partPredictor=true and callers
     * cannot turn it off.
     */
    public void getPartPredictorModels(final String manufacturerId, final RestListener<RootModels> cb) {
        request = httpClient.create(IApiPartPredictorModels.class).partPredictorModels(manufacturerId, "true");
        request.enqueue(ResponseCallbackFactory.createModelsCallback(ManufacturersApi.this,cb));
    }

    /**
     * Shares createModelCallback with lookUpBySerialNumber, because both return one Model.
     */
    public void getModel(final String manufacturerId, String modelId, RestListener<Model> cb) {
        request = httpClient.create(IApiModel.class).listDetails(manufacturerId, modelId);
        request.enqueue(ResponseCallbackFactory.createModelCallback(ManufacturersApi.this,cb));
    }

    /**
     * Same location handling as getProducts, scoped under one model.
     */
    public void getModelProducts(final String manufacturerId, String modelId, final PageRequest pr, final RestListener<RootPartialProducts> cb) {
        request = httpClient.create(IApiModelProducts.class).listDetails(manufacturerId, modelId, pr.getPageNumber(), pr.getPageSize(), AppHelpers.getLocationZip(App.INSTANCE), AppHelpers.getCountry(App.INSTANCE), AppHelpers.getPartsInTownRangeSelection(App.INSTANCE));
        request.enqueue(ResponseCallbackFactory.createProductsCallback(ManufacturersApi.this,cb));
    }

    public void getModelProducts(final String manufacturerId, String modelId, final String catalogString, final PageRequest pr, final RestListener<RootPartialProducts> cb) {
        request = httpClient.create(IApiModelProducts.class).listDetails(manufacturerId, modelId, catalogString, pr.getPageNumber(), pr.getPageSize(), AppHelpers.getLocationZip(App.INSTANCE), AppHelpers.getCountry(App.INSTANCE), AppHelpers.getPartsInTownRangeSelection(App.INSTANCE));
        request.enqueue(ResponseCallbackFactory.createProductsCallback(ManufacturersApi.this,cb));
    }

    /**
     * The category sits after the page request in this signature, and the interface receives it
     * after pageSize.
     */
    public void getModelProductsByCategory(final String manufacturerId, String modelId, final PageRequest pr, String categoryId, final RestListener<RootPartialProducts> cb) {
        request = httpClient.create(IApiModelProductsByCategory.class).listDetails(manufacturerId, modelId, pr.getPageNumber(), pr.getPageSize(), categoryId, AppHelpers.getLocationZip(App.INSTANCE), AppHelpers.getCountry(App.INSTANCE), AppHelpers.getPartsInTownRangeSelection(App.INSTANCE));
        request.enqueue(ResponseCallbackFactory.createProductsCallback(ManufacturersApi.this,cb));
    }

    /**
     * Here the catalog precedes the page request in the signature, matching the interface order.
     */
    public void getModelProductsByCategory(final String manufacturerId, String modelId, String catalogString, final PageRequest pr, String categoryId, final RestListener<RootPartialProducts> cb) {
        request = httpClient.create(IApiModelProductsByCategory.class).listDetails(manufacturerId, modelId, catalogString, pr.getPageNumber(), pr.getPageSize(), categoryId, AppHelpers.getLocationZip(App.INSTANCE), AppHelpers.getCountry(App.INSTANCE), AppHelpers.getPartsInTownRangeSelection(App.INSTANCE));
        request.enqueue(ResponseCallbackFactory.createProductsCallback(ManufacturersApi.this,cb));
    }

    /**
     * A null search drops the search query, which leaves the same URL shape as the plain
     * getModelProducts request.
     */
    public void getModelProductsBySearch(final String manufacturerId, String modelId, final PageRequest pr, String search, final RestListener<RootPartialProducts> cb) {
        request = httpClient.create(IApiModelProductsBySearch.class).listDetails(manufacturerId, modelId, pr.getPageNumber(), pr.getPageSize(), search, AppHelpers.getLocationZip(App.INSTANCE), AppHelpers.getCountry(App.INSTANCE), AppHelpers.getPartsInTownRangeSelection(App.INSTANCE));
        request.enqueue(ResponseCallbackFactory.createProductsCallback(ManufacturersApi.this,cb));
    }

    /**
     * Lists the categories of one model through a path that needs both ids.
     */
    public void getModelProductCategories(final String manufacturerId, String modelId, final RestListener<RootProductCategories> cb) {
        request = httpClient.create(IApiModelProductCategories.class).listDetails(manufacturerId, modelId);
        request.enqueue(ResponseCallbackFactory.createProductCategoriesCallback(ManufacturersApi.this,cb));
    }

    /**
     * Returns the model's document list through its own callback factory.
     */
    public void getModelDocuments(final String manufacturerId, final String modelId, final RestListener<RootDocuments> cb) {
        request = httpClient.create(IApiModelDocuments.class).listDetails(manufacturerId, modelId);
        request.enqueue(ResponseCallbackFactory.createModelDocumentsCallback(ManufacturersApi.this,cb));
    }

    /**
     * Its response type, EnfinityModelDetails, differs from the Model returned by getModel for the
     * same ids.
     */
    public void getModelEnfinityDetails(final String manufacturerId, final String modelId, final RestListener<EnfinityModelDetails> cb) {
        request = httpClient.create(IApiModelEnfinityDetails.class).listDetails(manufacturerId, modelId);
        request.enqueue(ResponseCallbackFactory.createModelsEnfinityDetailsCallback(ManufacturersApi.this,cb));
    }

    /**
     * The manufacturer id and serial both fill path placeholders, so the URL is
     * manufacturers/{id}/serialNumber/{serial}/warranty.
     */
    public void getWarrantyBySerialNumber(final String manufacturerId, final String serialNumber, final RestListener<WarrantyInfo> cb) {
        request = httpClient.create(IApiWarrantyBySerialNumber.class).listDetails(manufacturerId, serialNumber);
        request.enqueue(ResponseCallbackFactory.createWarrantyInfoCallback(ManufacturersApi.this,cb));
    }

    /**
     * getAdsByManufacturer and getAdsByModel share createAdsDataCallback, while the other ad
     * fetches use createManufacturerAdletCallback.
     */
    public void getAdsByManufacturer(final String manufacturerId, final RestListener<Adlet> cb) {
        request = httpClient.create(IApiAdsByManufacturer.class).listDetails(manufacturerId);
        request.enqueue(ResponseCallbackFactory.createAdsDataCallback(ManufacturersApi.this,cb));
    }

    /**
     * Passes the manufacturer and model ids into the {manufacturer} and {model} placeholders.
     */
    public void getAdsByModel(final String manufacturerId, final String modelId, final RestListener<Adlet> cb) {
        request = httpClient.create(IApiAdsByModel.class).listDetails(manufacturerId, modelId);
        request.enqueue(ResponseCallbackFactory.createAdsDataCallback(ManufacturersApi.this,cb));
    }

    /**
     * Fetches the interactive diagrams of a model through its own callback factory.
     */
    public void getModelDiagrams(final String manufacturerId, final String modelId, final RestListener<RootDiagrams> cb) {
        request = httpClient.create(IApiModelDiagrams.class).listDetails(manufacturerId, modelId);
        request.enqueue(ResponseCallbackFactory.createModelDiagramsCallback(ManufacturersApi.this,cb));
    }

    /**
     * Has no inputs; each call enqueues a fresh Call to the same quickSearchModels URL.
     */
    public void getQuickSearchModels(final RestListener<RootQuickSearchModels> cb) {
        request = httpClient.create(IApiQuickSearchModels.class).listDetails();
        request.enqueue(ResponseCallbackFactory.createQuickSearchModelsCallback(ManufacturersApi.this,cb));
    }

    /**
     * Unlike the product fetches, the location values come from the caller rather than from
     * AppHelpers, and zipRange is sent as the radius query.
     */
    public void getOffers(final String productSku, String zipcode, String country, String zipRange, final RestListener<RootOffers> cb) {
        request = httpClient.create(IApiOffers.class).getOffers(productSku, zipcode, country, zipRange);
        request.enqueue(ResponseCallbackFactory.createOffersCallback(ManufacturersApi.this,cb));
    }

    /**
     * Takes the same inputs as getOffers and uses the same offers callback, but the SKU goes into
     * the path.
     */
    public void getMarketplaceOffers(final String productSku, String zipcode, String country, String zipRange, final RestListener<RootOffers> cb) {
        request = httpClient.create(IApiMarketplaceSellers.class).getMarketplaceOffers(productSku, zipcode, country, zipRange);
        final String url = request.request().url().toString();
        request.enqueue(ResponseCallbackFactory.createOffersCallback(ManufacturersApi.this, cb));
    }

    /**
     * Returns the model a serial number belongs to, through the same callback factory as getModel.
     */
    public void lookUpBySerialNumber(final String manufacturerId, final String serialNumber, final RestListener<Model> cb) {
        request = httpClient.create(IApiSNLModel.class).lookUpBySerialNumber(manufacturerId, serialNumber);
        request.enqueue(ResponseCallbackFactory.createModelCallback(ManufacturersApi.this,cb));
    }

    /**
     * The productId value fills the {modelId} placeholder, giving
     * manufacturers/{manufacturerId}/models/{productId}/ads.
     */
    public void getManufacturerProductAdlet(final String manufacturerId, final String productId, final RestListener<Adlet> cb) {
        request = httpClient.create(IApiModelAdlets.class).getAdlet(manufacturerId, productId);
        request.enqueue(ResponseCallbackFactory.createManufacturerAdletCallback(ManufacturersApi.this,cb));
    }

    /**
     * Sends only the category query to the manufacturers path and reports through its own OEM
     * selection callback.
     */
    public void getOemSelectionForCategory(final String categoryId, final RestListener<RootManufacturers> cb) {
        request = httpClient.create(IApiOemSelectionForCategory.class).getOemSelectionForCategory(categoryId);
        request.enqueue(ResponseCallbackFactory.createOemSelectionCallback(ManufacturersApi.this, cb));
    }

}
