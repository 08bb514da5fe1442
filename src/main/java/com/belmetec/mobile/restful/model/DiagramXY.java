/*
 * Read-only float point whose x and y start at zero.
 */
package com.belmetec.mobile.restful.model;

public class DiagramXY {
    private float x = 0f;
    private float y = 0f;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
