package com.belmetec.mobile.restful.model;

/**
 * The image of an interactive diagram. filePath is not sent by the server; it is set to the local
 * copy of the image before the diagram is handed to its page.
 */
public class DiagramImage {
    private String url = "";
    private DiagramSize size = new DiagramSize();
    private String filePath = "";

    public String getUrl() {
        return url;
    }

    public DiagramSize getSize() {
        return size;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
