/*
 * Static helpers for failed Retrofit responses: one reads a domain header from 403 replies, the
 * other turns the error body into an ErrorBody with Gson.
 */
package com.belmetec.mobile.restful;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belmetec.mobile.restful.model.ErrorBody;

import java.io.IOException;

import okhttp3.Headers;

import retrofit2.Response;

public class RestHttpHelper {

    public static final int FORBIDDEN_RESPONSE = 403;

    /**
     * Returns the X-BelmeTec-Domain header only for a 403 with headers present. Any other code,
     * null headers or a missing header gives null.
     */
    public static String getBelmetecCaError(int response, Headers headers) {
        String belmeTecError = null;
        if (response == FORBIDDEN_RESPONSE && headers != null) {
            belmeTecError = headers.get("X-BelmeTec-Domain");
        }
        return belmeTecError;
    }

    public static ErrorBody parseError(Response response){

        String errorString = null;
        ErrorBody error = null;

        // Every failure path ends in a null result: a null response, a missing error body, a read
        // error or malformed JSON.
        if (response != null && response.errorBody() != null) {
            try {
                // string() reads the body stream through, so a second parse of the same response
                // would not get the text again.
                errorString = response.errorBody().string();
                Gson gson = new Gson();
                // Gson yields null for empty text, which also comes back as a null ErrorBody.
                error = gson.fromJson(errorString, ErrorBody.class);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return error;
    }
}
