/*
 * List of interactive diagrams, named as its own type for use as a response root.
 */
package com.belmetec.mobile.restful.model;

import java.util.ArrayList;

public class RootDiagrams extends ArrayList<DiagramInteractive> {

}
