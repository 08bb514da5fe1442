/*
 * Wraps the list of Entry records that make up part-assist history.
 */
package com.belmetec.mobile.webservices.models;

import java.util.List;

public class PartAssistHistory {
    public List<Entry> entries;
}
