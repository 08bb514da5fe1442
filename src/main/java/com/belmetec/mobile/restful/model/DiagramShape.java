/*
 * Geometry of an anchor: a type string plus center, size, radius and vertex list, all starting as
 * zero values or empty objects rather than null. Only getters are exposed, and getVertices returns
 * the live list.
 */
package com.belmetec.mobile.restful.model;

import java.util.ArrayList;
import java.util.List;

public class DiagramShape {
    private String type = "";
    private DiagramXY center = new DiagramXY();
    private DiagramSize size = new DiagramSize();
    private int radius = 0;
    private List<DiagramXY> vertices = new ArrayList<>();

    public DiagramXY getCenter() {
        return center;
    }

    public int getRadius() {
        return radius;
    }

    public DiagramSize getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public List<DiagramXY> getVertices() {
        return vertices;
    }

}
