/*
 * Holds one diagram's id, title, source, size and interactive details. dims and details start as
 * fresh empty objects.
 */
package com.belmetec.mobile.webservices.models.diagrams;

public class Diagram {
    public String id;
    public String title;
    public String src;
    public Dim dims = new Dim();
    public InteractiveDiagram details = new InteractiveDiagram();
}
