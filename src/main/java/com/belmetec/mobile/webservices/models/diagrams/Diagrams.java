/*
 * Holds a list of diagrams that starts empty rather than null.
 */
package com.belmetec.mobile.webservices.models.diagrams;

import java.util.ArrayList;
import java.util.List;

public class Diagrams {
    public List<Diagram> diagrams = new ArrayList<Diagram>();
}
