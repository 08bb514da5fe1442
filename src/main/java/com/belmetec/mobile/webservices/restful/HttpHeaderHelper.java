/*
 * Builds the request header map used by the REST task classes and pulls error details out of
 * failed responses. constructHeaders adds only the values that are present, in a fixed order.
 * parseErrors copies the store-region header into a map the caller owns and decodes the JSON error
 * body into the caller's error list. Both methods are static and keep no state.
 */
package com.belmetec.mobile.webservices.restful;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belmetec.mobile.webservices.models.Error;
import com.belmetec.mobile.webservices.models.ErrorRoot;

import java.io.IOException;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class HttpHeaderHelper {

    public static final String HEADER_USER_ID = "UserID";
    public static final String HEADER_TOKEN = "token";
    public static final String HEADER_PREFERRED_CURRENCY = "Preferred-Currency";

    public static final String BELMETEC_STORE_REGION_HEADER = "X-BelmeTec-Domain";
    public static final int FORBIDDEN_RESPONSE = 403;

    /**
     * Null or empty values are skipped rather than sent blank. For example, ("u1", null, null)
     * yields the one-entry map {UserID=u1}. LinkedHashMap keeps the insertion order UserID, token,
     * Preferred-Currency.
     */
    public static Map<String, String> constructHeaders(String userID, String userToken, Currency currency) {
        final Map<String, String> headers = new LinkedHashMap<>();

        if(!TextUtils.isEmpty(userID)) {
            headers.put(HEADER_USER_ID, userID);
        }
        if(!TextUtils.isEmpty(userToken)) {
            headers.put(HEADER_TOKEN, userToken);
        }
        if(currency != null && !TextUtils.isEmpty(currency.getCurrencyCode())) {
            headers.put(HEADER_PREFERRED_CURRENCY, currency.getCurrencyCode());
        }

        return headers;
    }

    /**
     * Parses the errors response from the reponse and preserves the headers
     * @param headers This Map will have the http headers that need to be remembered from the Response
     * @return Return false if there are no errors found or if it fails to parse the errors
     */
    public static boolean parseErrors(Response result, Map<String, String> headers, List<Error> errors) {
        // The region header is copied before any error parsing, so the caller's headers map is
        // updated even when the method returns false.
        if(result.headers() != null) {
            String belmeTecStoreRegionHeader = result.headers().get(BELMETEC_STORE_REGION_HEADER);
            if (!TextUtils.isEmpty(belmeTecStoreRegionHeader)) {
                headers.put(BELMETEC_STORE_REGION_HEADER, belmeTecStoreRegionHeader);
            }
        }

        ErrorRoot errorRoot = null;

        if(result.errorBody()!= null ) {
            try {
                // string() reads and consumes the error body stream, so the body can be read this
                // way only once per response.
                String responsesBody = result.errorBody().string();
                // Malformed JSON throws JsonSyntaxException, which is printed and leaves errorRoot
                // null, so the method returns false.
                errorRoot = new Gson().fromJson(responsesBody, ErrorRoot.class);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        // Parsed errors are appended to whatever the list already holds. True means at least one
        // error was added.
        if(errorRoot != null && !errorRoot.errors.isEmpty()){
            errors.addAll(errorRoot.errors);
            return true;
        } else {
            return false;
        }
    }
}
