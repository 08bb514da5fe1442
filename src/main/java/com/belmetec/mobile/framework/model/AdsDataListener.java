package com.belmetec.mobile.framework.model;

/**
 * Callback that receives an Adlet holding delivered ad data.
 */
public interface AdsDataListener {
    void onReceiveAds(Adlet adlets);
}
