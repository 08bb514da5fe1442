/*
 * Model record holding a value and a display name, both empty until set.
 */
package com.belmetec.mobile.uk.firstchoice.webservices.models;

//{
//        Value: "1342",
//        Name: "1210NE / HL-2040"
//        }
public class Model {
    public String Value = "";
    public String Name = "";

    /**
     * Prints only the name.
     */
    @Override
    public String toString() {
        return Name;
    }
}
