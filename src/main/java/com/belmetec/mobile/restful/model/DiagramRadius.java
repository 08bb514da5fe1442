/*
 * Read-only pair of an integer radius and a list of vertex points, starting at zero and an empty
 * list; getVertices returns the live list.
 */
package com.belmetec.mobile.restful.model;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class DiagramRadius {
    private int radius = 0;
    private List<DiagramXY> vertices = new ArrayList<>();

    public int getRadius() {
        return radius;
    }

    public List<DiagramXY> getVertices() {
        return vertices;
    }
}
