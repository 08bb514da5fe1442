/*
 * List of full products, named as its own type for use as a response root.
 */
package com.belmetec.mobile.restful.model;

import java.util.ArrayList;


public class Products extends ArrayList<Product> {

}
