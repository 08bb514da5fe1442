package com.belmetec.mobile.webservices.restful.api;

import android.content.Context;

import com.belmetec.mobile.framework.App;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.restful.RestServicesManager;

/**
 * The web services of the environment chosen through RestServicesManager. The image and part
 * assist endpoints live under its image upload base (".../pm1/"), so getUrl returns that base for
 * every qualifier and the endpoint path is added by Retrofit.
 */
public class RestServicesWebService implements WebServiceInterface {

    @Override
    public String getUrl(String qualifier) {
        return RestServicesManager.getInstance().getImageUploadUrl();
    }

    @Override
    public String getCreateAccountUrl(Context context) {
        return RestServicesManager.getInstance().getCreateAccountUrl(context);
    }

    @Override
    public String getForgetPasswordUrl(Context context) {
        return RestServicesManager.getInstance().getForgetPasswordUrl(context);
    }

    @Override
    public String getCheckoutUrl() {
        return AppHelpers.getCheckoutURL();
    }

    /**
     * The Qlik (Parts IQ) reports URL of the signed-in user; empty when there is none.
     */
    @Override
    public String getQlikSso() {
        return DataStore.getInstance(App.INSTANCE).getUserInfo().getPartsIQURL();
    }
}
