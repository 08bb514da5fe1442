/*
 * List of documents, named as its own type for use as a response root.
 */
package com.belmetec.mobile.restful.model;

import java.util.ArrayList;

public class RootDocuments extends ArrayList<Document> {

}
