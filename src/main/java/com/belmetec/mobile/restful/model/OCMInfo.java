/*
 * Public id, name and partial-product array, all null until assigned.
 */
package com.belmetec.mobile.restful.model;

public class OCMInfo {
    public String id;
    public String name;
    public PartialProduct[] products;
}
