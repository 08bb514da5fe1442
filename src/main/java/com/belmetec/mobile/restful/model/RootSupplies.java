/*
 * An empty class with no state and only a no-argument constructor.
 */
package com.belmetec.mobile.restful.model;

public class RootSupplies
{
    public RootSupplies()
    {

    }
}
