/*
 * Gives an ArrayList of MyEquipmentList its own type name so it can be used as one type.
 */
package com.belmetec.mobile.restful.model;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class MyEquipmentLists extends ArrayList<MyEquipmentList> {
}
