package com.belmetec.mobile.restful.model;

/**
 * A titled web link with a thumbnail, as listed on a chain landing page or in a user's links.
 * Fields start empty rather than null.
 */
public class TitledLink {
    private String title = "";
    private String url = "";
    private String thumbnailURL = "";

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }
}
