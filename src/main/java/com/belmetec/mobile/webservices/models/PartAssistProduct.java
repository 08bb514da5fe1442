/*
 * Part details within a part-assist request: part numbers, image, name, and the equipment maker,
 * model and serial.
 */
package com.belmetec.mobile.webservices.models;

public class PartAssistProduct {
    public String belmeTecNumber;
    public String manufacturerNumber;
    public String image;
    public String partName;
    public String manufacturerName;
    public String modelName;
    public String serialNumber;
}
