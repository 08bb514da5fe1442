/*
 * Holds the image upload response that Gson fills; fields absent from the JSON stay empty strings.
 */
package com.belmetec.mobile.webservices.upload;

public class UploadResults {
    private String imageID = "";
    private String url = "";

    public UploadResults() {
    }

    public String getImageID() {
        return imageID;
    }

    public String getUrl() {
        return url;
    }
}
