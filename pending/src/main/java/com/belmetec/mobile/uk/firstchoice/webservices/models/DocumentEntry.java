package com.belmetec.mobile.uk.firstchoice.webservices.models;

import com.google.gson.annotations.Expose;

import java.io.File;

////////////////////////////////////////////////////////////////////////////////////////////////////
// Holds a document description, the metadata around the document.
//
public class DocumentEntry {

    /**
     * A no-argument constructor lets Gson keep the field initialisers, so nested objects start
     * non-null.
     */
    public DocumentEntry() { }

    public Manufacturer manufacturer = new Manufacturer();
    public Model model = new Model();
    public Document document = new Document();
    public long lastseen = 0;
    public boolean downloaded = false;

    /**
     * @return The document file name.
     */
    public String getFileName() {
        return document.getFileName();
    }

    /**
     * @return The file to store in the local cache / import directory for the file.
     */
    public File getFile() {
        return document.getFile();
    }

    public boolean isOnDevice() {
        return document.isOnDevice();
    }

    /**
     * @return The URL where the document is located.
     */
    public String getUrl() {
        return document.getUrl();
    }

    /**
     * @return The key as the URL. The URL is always unique.
     */
    public String getKey() {
        return getUrl();
    }

    /**
     * Joins manufacturer and model names, for example "Brother 1210NE / HL-2040".
     */
    @Override
    public String toString() {
        return manufacturer.Name + ' ' + model.Name;
    }

    /**
     * Two entries are equal only when their document addresses match; hashCode uses the same
     * address, so change both together.
     */
    @Override
    public boolean equals(Object object) {
        if (object != null && object instanceof DocumentEntry) {
            return document.getAddress().equals(((DocumentEntry)object).document.getAddress());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return document.getAddress().hashCode();
    }

    @Expose(deserialize = false, serialize = false)
    public boolean selected = false;
}
