/*
 * An ArrayList of MyPart under its own type name, adding no behavior.
 */
package com.belmetec.mobile.restful.model;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class MyParts extends ArrayList<MyPart> {
}
