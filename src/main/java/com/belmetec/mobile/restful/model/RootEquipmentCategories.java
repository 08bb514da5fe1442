/*
 * List of equipment categories, named as its own type for use as a response root.
 */
package com.belmetec.mobile.restful.model;

import java.util.ArrayList;

public class RootEquipmentCategories extends ArrayList<EquipmentCategory> {

}
