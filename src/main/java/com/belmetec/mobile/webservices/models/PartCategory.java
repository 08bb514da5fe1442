package com.belmetec.mobile.webservices.models;

import com.belmetec.mobile.restful.model.ProductCategory;

/**
 * A part category of the web services; the fields are those of the REST ProductCategory.
 */
public class PartCategory extends ProductCategory {
}
