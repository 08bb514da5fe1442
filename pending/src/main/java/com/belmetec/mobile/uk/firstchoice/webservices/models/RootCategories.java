/*
 * Wrapper whose Categories list matches the top-level JSON key and starts empty.
 */
package com.belmetec.mobile.uk.firstchoice.webservices.models;

import java.util.ArrayList;
import java.util.List;

public class RootCategories {

    public List<Category> Categories = new ArrayList<>();
}
