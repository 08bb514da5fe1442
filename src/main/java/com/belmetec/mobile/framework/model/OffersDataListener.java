/*
 * Declares the callback through which a caller is handed a RootOffers result.
 */
package com.belmetec.mobile.framework.model;

import com.belmetec.mobile.restful.model.RootOffers;

public interface OffersDataListener {
    void onReceiveOffers(RootOffers resultOffers);
}
