/*
 * Loads the quick-search reference data, covering manufacturers, product categories and models,
 * through three suspend GET calls against the base URL from RestServicesManager. Each call builds
 * its service interface from one shared RestHttpClient and returns the raw Response, so callers
 * must check for success and read the body themselves.
 */
package com.belmetec.mobile.restful.client

import com.belmetec.mobile.restful.RestServicesManager
import com.belmetec.mobile.restful.model.RootManufacturers
import com.belmetec.mobile.restful.model.RootProductCategories
import com.belmetec.mobile.restful.model.RootQuickSearchModels

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

class QuickSearchApi  {

    /**
     * Created once per instance, so the base URL is read when the object is constructed, not on
     * each call.
     */
    val httpClient= RestHttpClient(RestServicesManager.getInstance().getUrl(), 45000)


    suspend fun getQSManufacturers(): Response<RootManufacturers> {
        return httpClient.create(IQA_ManufacturersApi::class.java).listManufacturerDetails()
    }

    suspend fun getQSCategories(): Response<RootProductCategories> {
        return httpClient.create(IQS_CategoriesApi::class.java).listCategoryDetails()
    }

    suspend fun getQSModels(): Response<RootQuickSearchModels> {
        return httpClient.create(IQS_ModelsApi::class.java).listModelDetails()
    }

    interface IQA_ManufacturersApi {
        @Headers("Accept: application/json")
        @GET("manufacturers")
        suspend fun listManufacturerDetails(): Response<RootManufacturers>
    }

    interface IQS_CategoriesApi{
        @Headers("Accept: application/json")
        @GET("productCategories")
        suspend fun listCategoryDetails(): Response<RootProductCategories>
    }

    interface IQS_ModelsApi{
        @Headers("Accept: application/json")
        @GET("quickSearchModels")
        suspend fun listModelDetails(): Response<RootQuickSearchModels>
    }
}
