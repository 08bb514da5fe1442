/*
 * Sends two autocomplete lookups through Retrofit: free-text suggestions, and model suggestions
 * filtered by manufacturer code and capped by a record limit. Each public method builds a call
 * from the private interface, enqueues it asynchronously with a callback from
 * ResponseCallbackFactory, and returns the call so the caller can cancel it. Both methods use the
 * client chosen by the constructor, which adds custom headers only when given a non-empty map. The
 * base URL is read from RestServicesManager as each instance is created, before any constructor
 * body runs.
 */
package com.belmetec.mobile.restful.client;

import com.belmetec.mobile.restful.RestServicesManager;
import com.belmetec.mobile.restful.model.RootSearchBarModels;
import com.belmetec.mobile.restful.model.SearchBarSuggestionsResults;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public class SearchSuggestionsApi
{
	private final String url = RestServicesManager.getInstance().getUrl();
    private RestHttpClient httpClient;
    /**
     * Each request method overwrites this, so it holds only the latest call; the returned Call is
     * the only handle to earlier ones.
     */
    private Call request;

    public Call<SearchBarSuggestionsResults> getSearchSuggestions(String query, final RestListener<SearchBarSuggestionsResults> listener)
    {
        request = httpClient.create(IApiSearchSuggestions.class).listSearchSuggestionsDetails(query);
        request.enqueue(ResponseCallbackFactory.createSearchSuggestionsCallback(this, listener));

        return request;
    }

    public Call<RootSearchBarModels> getModelSearchSuggestions(String manufCode, String query, int numOfRecords, RestListener<RootSearchBarModels> listener)
    {
        request = httpClient.create(IApiSearchSuggestions.class).getModelSearchSuggestionsDetails(manufCode, query, numOfRecords);
        request.enqueue(ResponseCallbackFactory.createModelSearchSuggestionsCallback(this, listener));

        return request;
    }

    /**
     * A null map and an empty map both fall back to the header-less client.
     */
    public SearchSuggestionsApi(Map<String, String> headers)
    {
        if (headers != null && !headers.isEmpty()) {
            httpClient = new RestHttpClient(headers, url);
        } else {
            httpClient = new RestHttpClient(url);
        }

    }

    public SearchSuggestionsApi() {
        httpClient = new RestHttpClient(url);
    }

    private interface IApiSearchSuggestions
    {
        @GET("autocomplete") @Headers("Accept: application/json")
        Call<SearchBarSuggestionsResults> listSearchSuggestionsDetails(@Query("term") String term);

        /**
         * The model lookup sends manufacturerCode, term and limit as query parameters on the
         * autocomplete/models path.
         */
        @GET("autocomplete/models") @Headers("Accept: application/json")
        Call<RootSearchBarModels> getModelSearchSuggestionsDetails(@Query("manufacturerCode") String manufacturerCode, @Query("term") String term,
                                                                   @Query("limit") int limit);

    }
}
