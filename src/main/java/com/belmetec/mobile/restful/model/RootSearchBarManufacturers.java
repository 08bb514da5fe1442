/*
 * Names an ArrayList of SearchBarManufacturer as a distinct type, adding no members.
 */
package com.belmetec.mobile.restful.model;

import java.util.ArrayList;

public class RootSearchBarManufacturers extends ArrayList<SearchBarManufacturer>
{
}
