/*
 * Top-level wrapper for the manufacturer list response, whose list starts empty.
 */
package com.belmetec.mobile.uk.firstchoice.webservices.models;

import java.util.ArrayList;
import java.util.List;

public class RootManufacturers {
    // { Manufacturers : [ {Manufacturerid: "19", Name: "Brother" }, etc. ] }

    public List<Manufacturer> Manufacturers = new ArrayList<>();

}
