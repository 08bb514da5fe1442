/*
 * Groups document types with a parts-list flag and an integer interactiveDiagrams value.
 */
package com.belmetec.mobile.webservices.models;

import java.util.List;

public class RootDocuments {
	public boolean showListOfParts;
	public int interactiveDiagrams;
	public List<DocumentType> DocumentTypes;
}
