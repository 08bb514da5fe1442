package com.belmetec.mobile.webservices.restful;

import com.belmetec.mobile.restful.client.RestHttpClient;

import java.util.Map;

/**
 * The web services tasks' name for the shared REST client.
 */
public class HttpClient extends RestHttpClient {

    public HttpClient(String url) {
        super(url);
    }

    public HttpClient(Map<String, String> headers, String url) {
        super(headers, url);
    }
}
