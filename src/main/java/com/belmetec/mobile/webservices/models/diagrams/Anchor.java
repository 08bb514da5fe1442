/*
 * Describes a diagram hotspot: its type, position, size and the parts linked to it.
 */
package com.belmetec.mobile.webservices.models.diagrams;

import java.util.ArrayList;
import java.util.List;

public class Anchor {
    public String type;
    public String hotspotId;
    public Pos pos;
    public Dim dims;
    public List<Product> products = new ArrayList<Product>();

    /**
     * Compares only type, position and size; hotspotId and products are ignored, so anchors of the
     * same type at the same place match.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Anchor)) return false;
        Anchor anch = (Anchor) o;
        return ((type.equals(anch.type)) && (pos.equals(anch.pos)) && (dims.equals(anch.dims)));
    }
}
