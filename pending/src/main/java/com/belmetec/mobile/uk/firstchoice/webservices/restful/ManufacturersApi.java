/*
 * Fetches the manufacturer list from the v3/mfrs endpoint through Retrofit and blocks the calling
 * thread until the reply arrives. search builds a service from the inherited retrofit instance and
 * returns the raw Response.
 */
package com.belmetec.mobile.uk.firstchoice.webservices.restful;

import com.belmetec.mobile.uk.firstchoice.webservices.models.RootManufacturers;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * Sends a request to the Manufacturers web service.
 */
public class ManufacturersApi extends BaseAsync {

    public static final String TAG = "ManufacturersApi";

    /**
     * Relative path, resolved against the base URL of the inherited Retrofit instance.
     */
    private static final String API = "v3/mfrs";

    private interface IApiManufacturers {
        @Headers("Accept: application/json")
        @GET(API)
        Call<RootManufacturers> listDetails();
    }

    @Override
    public Response<RootManufacturers> search() {
        Response<RootManufacturers> result = null;

        // A new service proxy is built on every search.
        IApiManufacturers service = retrofit.create(IApiManufacturers.class);
        Call<RootManufacturers> call = service.listDetails();
        try {
            // execute is synchronous; a non-2xx status still returns a Response rather than
            // throwing.
            result = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Null means the exchange failed with an IOException, so callers must check before use.
        return result;
    }
}
