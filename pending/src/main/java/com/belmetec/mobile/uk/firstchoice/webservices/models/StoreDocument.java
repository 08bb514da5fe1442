package com.belmetec.mobile.uk.firstchoice.webservices.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The in memory version of the document store.
 */
public class StoreDocument {

    /**
     * Starts empty; entries compare by document address, so contains() and remove() match on that.
     */
    public List<DocumentEntry> documents = new ArrayList<>();
}
