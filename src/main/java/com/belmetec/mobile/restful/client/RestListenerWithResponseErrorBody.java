/*
 * A listener like RestListener whose failure callback also receives the raw error body of the
 * response.
 */
package com.belmetec.mobile.restful.client;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface RestListenerWithResponseErrorBody<T> {

    void onSuccess(Object caller, T object, Response<T> response);

    void onFailure(Object caller, int code, ResponseBody errorBody, String message, Response<T> response);

}
