/*
 * Holds a public list of models that starts as null.
 */
package com.belmetec.mobile.webservices.models;

import java.util.List;

public class RootModels {
	public List<Model> Models;
}
