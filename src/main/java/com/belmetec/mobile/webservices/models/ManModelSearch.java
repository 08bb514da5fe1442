/*
 * Search criteria pairing manufacturer, model and category names with their ids; all fields start
 * empty, not null.
 */
package com.belmetec.mobile.webservices.models;

public class ManModelSearch {
    public String manufacturerName = "";
    public String manufacturerId = "";
    public String modelName = "";
    public String modelId = "";
    public String partCategoryName = "";
    public String partCategoryId = "";
}
