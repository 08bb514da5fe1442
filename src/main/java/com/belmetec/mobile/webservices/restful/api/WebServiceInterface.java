/*
 * URL provider for one backend environment, registered per Environment in RestApiMngr and returned
 * by getServices.
 */
package com.belmetec.mobile.webservices.restful.api;

import android.content.Context;

public interface WebServiceInterface {

    String getUrl(String qualifier);

    String getCreateAccountUrl(Context context);

    String getForgetPasswordUrl(Context context);

    String getCheckoutUrl();

    String getQlikSso();
}
