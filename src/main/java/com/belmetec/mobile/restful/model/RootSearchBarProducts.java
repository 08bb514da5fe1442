/*
 * Names an ArrayList of SearchBarProduct as a distinct type, adding no members.
 */
package com.belmetec.mobile.restful.model;

import java.util.ArrayList;

public class RootSearchBarProducts extends ArrayList<SearchBarProduct>
{
}
