package com.belmetec.mobile.restful.client;

import retrofit2.Response;

/**
 * This class represents a listener for a REST request.
 *
 * @param <T> the domain object type parameter
 */
public interface RestListener<T> {

    void onSuccess(Object caller, T object, Response<T> response);

    /**
     * code is 0 and response is null when no HTTP response arrived.
     */
    void onFailure(Object caller, int code, String message, Response<T> response);

}
