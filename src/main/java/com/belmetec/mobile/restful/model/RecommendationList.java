/*
 * List of C6Product recommendations, named as its own type for use as a response root.
 */
package com.belmetec.mobile.restful.model;

import java.util.ArrayList;

public class RecommendationList extends ArrayList<C6Product>{

}
