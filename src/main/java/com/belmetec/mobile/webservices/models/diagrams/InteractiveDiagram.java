/*
 * Holds a diagram's zoom-level images and its anchors and answers lookups over them.
 * getBestDiagramImage picks the image whose zoom ratio is exactly 1, otherwise the last zoom
 * level. getAllPartSkus and findAnchor walk each anchor's products in list order.
 */
package com.belmetec.mobile.webservices.models.diagrams;

import java.util.ArrayList;
import java.util.List;

public class InteractiveDiagram {
    public List<DiagramImage> zoomLevels = new ArrayList<DiagramImage>();
    public List<Anchor> anchors = new ArrayList<Anchor>();

    public DiagramImage getBestDiagramImage(){
        return getZoomOneImage();
    }

    /**
     * Duplicates are kept: a SKU linked from two anchors appears twice, in anchor order.
     */
    public List<String> getAllPartSkus(){
        List<String> result = new ArrayList<String>();
        for (Anchor anchor : anchors)
            for (Product product : anchor.products)
                result.add(product.sku);
        return result;
    }

    /**
     * Returns the first anchor in list order whose products include a SKU equal to partSku, or
     * null when none match.
     */
    public Anchor findAnchor(String partSku){
        for (int i=0; i<anchors.size(); i++) {
            Anchor anchor = anchors.get(i);
            for (Product product : anchor.products)
                if (partSku.equals(product.sku))
                    return anchor;
        }
        return null;
    }

    /**
     * Ties go to the later entry because of >=, so ratios 1, 2, 2 select index 2. If every ratio
     * is negative, none beats the starting 0 and index 0 is returned.
     */
    private DiagramImage getHighestDiagramImage(){
        float highestRatio = 0f;
        int highestIndex = 0;
        // Search the highest zoom image
        for (int i = 0; i<zoomLevels.size(); i++){
            DiagramImage diagramImage = zoomLevels.get(i);
            if (diagramImage.zoomRatio >= highestRatio){
                highestRatio = diagramImage.zoomRatio;
                highestIndex = i;
            }
        }
        // Return highest zoom image, or null if there are no zoom levels
        if(zoomLevels.isEmpty())
            return null;
        return zoomLevels.get(highestIndex);
    }

    /**
     * Uses exact float equality with 1, so a ratio of 0.999 does not match. With ratios 0.5 and 2,
     * the loop finds nothing and the fallback returns the ratio-2 image.
     */
    private DiagramImage getZoomOneImage(){
        // Search zoom one image, falling back to the last zoom level
        for (int i = 0; i<zoomLevels.size(); i++){
            DiagramImage diagramImage = zoomLevels.get(i);
            if (diagramImage.zoomRatio == 1){
                return diagramImage;
            }
        }
        return zoomLevels.get(zoomLevels.size() - 1);
    }
}
