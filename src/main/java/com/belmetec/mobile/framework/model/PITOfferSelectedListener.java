package com.belmetec.mobile.framework.model;

/**
 * Callback that receives the Offers object selected as a PIT offer.
 */
public interface PITOfferSelectedListener {
    void pitOfferSelected(Offers o);
}
