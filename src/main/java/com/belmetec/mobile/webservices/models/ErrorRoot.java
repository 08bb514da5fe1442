/*
 * Wraps a list of Error entries that starts empty, not null.
 */
package com.belmetec.mobile.webservices.models;

import java.util.ArrayList;
import java.util.List;

public class ErrorRoot {
	public List<Error>	errors	= new ArrayList<Error>();
}
