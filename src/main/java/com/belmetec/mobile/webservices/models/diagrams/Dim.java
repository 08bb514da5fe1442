/*
 * Holds an integer width and height. equals requires both to match, so two instances with the same
 * sizes are equal.
 */
package com.belmetec.mobile.webservices.models.diagrams;

public class Dim {
    public int width;
    public int height;

    @Override
    public boolean equals(Object o) {
        if ( !(o instanceof Dim) ) return false;
        Dim dim = (Dim)o;
        return (width == dim.width) && (height == dim.height);
    }
}
