/*
 * Names an ArrayList of String as a distinct type, adding no members.
 */
package com.belmetec.mobile.restful.model;

import java.util.ArrayList;

public class RootSkus extends ArrayList<String>
{
}
