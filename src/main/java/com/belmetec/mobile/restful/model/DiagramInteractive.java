/*
 * Describes an interactive diagram: identity, title, thumbnail, image and its anchors, with
 * getAllPartSkus gathering the products of every anchor.
 */
package com.belmetec.mobile.restful.model;

import java.util.ArrayList;
import java.util.List;

public class DiagramInteractive {
    private String id = "";
    private String title = "";
    private String thumbnailURL = "";
    private DiagramImage image = new DiagramImage();
    private List<DiagramAnchor> anchors = new ArrayList<>();

    /**
     * Builds a fresh list by walking the anchors in order and appending each one's products,
     * keeping duplicates: anchors [A, B] and [B] give [A, B, B]. With no anchors the result is
     * empty.
     */
    public List<String> getAllPartSkus() {
        List<String> bulk = new ArrayList<>();
        for (DiagramAnchor anchor : this.anchors) {
            for (String product : anchor.getProducts()) {
                bulk.add(product);
            }
        }
        return bulk;
    }

    public List<DiagramAnchor> getAnchors() {
        return anchors;
    }

    public String getId() {
        return id;
    }

    public DiagramImage getImage() {
        return image;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public String getTitle() {
        return title;
    }
}
