/*
 * Describes one zoom-level image by file path, source, zoom ratio and dimensions.
 */
package com.belmetec.mobile.webservices.models.diagrams;

public class DiagramImage {
    public String filePath;
    public float zoomRatio;
    public Dim dims = new Dim();
    public String imageSrc;
}
