/*
 * A full part-assist request: product, image list, agent and customer notes, status, id and
 * request date.
 */
package com.belmetec.mobile.webservices.models;

import java.util.List;

public class PartAssistDetail {
    public PartAssistProduct product;
    public List<String> images;
    public String agentnotes;
    public String customerComments;
    public int status;
    public String partassistID;
    public String requestdate;
}
