/*
 * Category record whose field names match the JSON keys shown above; both start empty.
 */
package com.belmetec.mobile.uk.firstchoice.webservices.models;

//{
//        Code: "C336",
//        Type: "ElectricalDishdrawer"
//        }
public class Category {
    public String Type = "";
    public String Code = "";
}
