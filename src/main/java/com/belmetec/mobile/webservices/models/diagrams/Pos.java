/*
 * Holds four integer edges (left, right, bottom and top). equals requires all four to be
 * identical.
 */
package com.belmetec.mobile.webservices.models.diagrams;

public class Pos {
    public int left;
    public int right;
    public int bottom;
    public int top;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pos)) return false;
        Pos pos = (Pos) o;
        return (left == pos.left) && (right == pos.right) && (bottom == pos.bottom) && (top == pos.top);
    }
}
