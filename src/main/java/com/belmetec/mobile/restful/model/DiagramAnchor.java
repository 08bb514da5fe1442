/*
 * Describes one hotspot on a diagram: its shape, the product SKUs it refers to, and three link
 * strings. Every field starts empty or as a fresh shape, only getters are exposed, and getProducts
 * returns the live list.
 */
package com.belmetec.mobile.restful.model;

import java.util.ArrayList;
import java.util.List;

public class DiagramAnchor {
    private List<String> products = new ArrayList<>();
    private DiagramShape shape = new DiagramShape();
    private String webLink = "";
    private String modelLink = "";
    private String diagramLink = "";

    public String getDiagramLink() {
        return diagramLink;
    }

    public String getModelLink() {
        return modelLink;
    }

    public List<String> getProducts() {
        return products;
    }

    public DiagramShape getShape() {
        return shape;
    }

    public String getWebLink() {
        return webLink;
    }
}
