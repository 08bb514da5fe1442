/*
 * One part-assist history entry: transaction and request ids, equipment and part details, an
 * image, the request date and an integer status code.
 */
package com.belmetec.mobile.webservices.models;

public class Entry {
    public String transactionID;
    public String manufacturerName;
    public String modelName;
    public String serialNumber;
    public String partassistID;
    public String partTitle;
    public String belmeTecNumber;
    public String requestdate;
    public String image;
    public int status;
}
