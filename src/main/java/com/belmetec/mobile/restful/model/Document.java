/*
 * A named document link whose getFilename derives the last path segment of its url.
 */
package com.belmetec.mobile.restful.model;

public class Document {
    private String name = "";
    private String url = "";

    /**
     * Returns the text after the last slash: a/b/manual.pdf gives manual.pdf. A trailing slash, a
     * null or empty url, or a url with no slash gives an empty string.
     */
    public String getFilename() {
        String filename = "";
        if (url != null && !url.isEmpty() && url.indexOf('/') != -1) {
            int i = url.lastIndexOf('/');
            if (i == (url.length() - 1))
                return "";
            filename = url.substring(i + 1);
        }
        return filename;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
