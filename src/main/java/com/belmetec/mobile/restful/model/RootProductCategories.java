/*
 * Names an ArrayList of ProductCategory as a distinct type, adding no members.
 */
package com.belmetec.mobile.restful.model;

import java.util.ArrayList;

public class RootProductCategories extends ArrayList<ProductCategory>
{
}
