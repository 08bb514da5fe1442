/*
 * Manufacturer record with an id and a name, named to match the JSON keys; both start empty.
 */
package com.belmetec.mobile.uk.firstchoice.webservices.models;

//{
//        Manufacturerid: "19",
//        Name: "Brother"
//        }
public class Manufacturer {

    public String Manufacturerid = "";
    public String Name = "";

    /**
     * Prints only the name, so an unset manufacturer prints as an empty string.
     */
    @Override
    public String toString() {
        return Name;
    }
}
