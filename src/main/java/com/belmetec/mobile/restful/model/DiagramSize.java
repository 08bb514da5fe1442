/*
 * Read-only width and height as floats, both zero until populated.
 */
package com.belmetec.mobile.restful.model;

public class DiagramSize {
    private float width = 0f;
    private float height = 0f;

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }
}
