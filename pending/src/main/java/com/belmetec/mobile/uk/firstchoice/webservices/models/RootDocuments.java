/*
 * Wrapper whose single DocumentType list of Document records starts empty.
 */
package com.belmetec.mobile.uk.firstchoice.webservices.models;

import java.util.ArrayList;
import java.util.List;

public class RootDocuments {

    public List<Document> DocumentType = new ArrayList<>();
}
