/*
 * List of Offers entries, named as its own type for use as a response root.
 */
package com.belmetec.mobile.restful.model;

import com.belmetec.mobile.framework.model.Offers;

import java.util.ArrayList;

public class RootOffers extends ArrayList<Offers> {

}
