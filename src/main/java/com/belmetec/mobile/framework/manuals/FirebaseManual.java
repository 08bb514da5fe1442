/*
 * Holds the metadata for one downloadable manual or interactive diagram, and ties that record to a
 * local File on the device. It is serialized to the Firebase Realtime Database through its getters
 * that lack @Exclude: manufacturer, model, name, value, lastviewed, dateadded, diagramCount and
 * manualType. The key, source and file stay on the device only. An object created through the
 * no-arg constructor has a null file, so setFile must be called before any method that touches the
 * disk.
 */
package com.belmetec.mobile.framework.manuals;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.belmetec.mobile.framework.shared.Constants;

import java.io.File;
import java.io.Serializable;

/**
 * Straight forward objects containing metadata about manuals, diagrams, etc.
 */
@IgnoreExtraProperties
public class FirebaseManual implements Serializable {

    // WARNING: Any variables not annotated with @Exclude will get persisted to Firebase.

    @Exclude
    public static final String MANUAL_TYPE_PDF = "pdf";
    /**
     * The two type strings are also written as literals in FirebaseManualBuilder.build, so a
     * change here must be made there too.
     */
    @Exclude
    public static final String MANUAL_TYPE_INTERACTIVE = "interactive";
    /**
     * Both objects start non-null so that the package constructor can assign their name fields
     * directly.
     */
    private Manufacturer manufacturer = new Manufacturer();
    private Model model = new Model();
    /**
     * The name field holds the remote url, which getUrl also returns. The value field holds the
     * title, which getTitle also returns. The stored keys keep these shorter names.
     */
    private String name = Constants.EMPTY_STRING;
    private String value = Constants.EMPTY_STRING;
    /**
     * When built by FirebaseManualBuilder, lastviewed and dateadded are epoch milliseconds.
     */
    private long lastviewed = 0;

    public long getDateadded() {
        return dateadded;
    }

    private long dateadded = 0;
    private int diagramCount = 0;
    private String manualType = MANUAL_TYPE_PDF;
    @Exclude
    private String key = Constants.EMPTY_STRING;
    @Exclude
    private int source = 0;
    /**
     * Stays null until the full constructor or setFile supplies it.
     */
    @Exclude
    private File file;

    public FirebaseManual() {
    }

    /**
     * Called by FirebaseManualBuilder.build. The fileName parameter is stored in value, and the
     * builder passes its title here; the local file arrives separately as file.
     */
    FirebaseManual(String url, String manufacturerName, String modelName, String fileName,
                   String manualType, long lastVisited,
                   long dateAdded, int source, File file, int diagramCount) {
        this.name = url;
        this.manufacturer.name = manufacturerName;
        this.model.name = modelName;
        this.value = fileName;
        this.manualType = manualType;
        this.dateadded = dateAdded;
        this.lastviewed = lastVisited;
        this.source = source;
        this.file = file;
        this.diagramCount = diagramCount;
    }

    @Exclude
    public long getFileSize() {
        // File.length returns 0 for a missing file, so a manual that has not been downloaded
        // reports size 0 instead of failing.
        long size = getFileOnDevice().length();
        return size;
    }

    @Exclude
    public String getAbsolutePath() {
        return getFileOnDevice().getAbsolutePath();
    }


    @Exclude
    private void cleanDirectory(File directory) {
        // Deletes depth-first because File.delete only removes a directory once it is empty. A
        // null listing (not a directory, or unreadable) is skipped, and failed deletes are not
        // reported.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory())
                    cleanDirectory(file);
                file.delete();
            }
        }
    }

    @Exclude
    public void deleteOnDevice() {
        File fileOnDevice = getFileOnDevice();
        // A directory is emptied first so that the final delete can succeed. A plain file is
        // deleted directly, and a missing path leaves nothing to remove.
        if (fileOnDevice.isDirectory()) {
            cleanDirectory(fileOnDevice);
        }
        fileOnDevice.delete();
    }

    @Exclude
    public boolean isInteractiveDiagram() {
        // Putting the constant first makes a null manualType return false instead of throwing.
        return MANUAL_TYPE_INTERACTIVE.equals(this.manualType);
    }

    @Exclude
    public boolean isPdf() {
        return MANUAL_TYPE_PDF.equals(this.manualType);
    }

    @Exclude
    public boolean isOnDevice() {
        return this.getFileOnDevice().exists();
    }

    @Exclude
    public String getLocalFileName() {
        // Returns only the last path segment, which is the localFileName that was given to the
        // builder.
        return this.file.getName();
    }

    public long getLastviewed() {
        return lastviewed;
    }

    /**
     * This setter is excluded but getLastviewed is not, so the value is still written on every
     * save.
     */
    @Exclude
    public void setLastviewed(long lastviewed) {
        this.lastviewed = lastviewed;
    }

    public int getDiagramCount() {
        return diagramCount;
    }

    public String getManualType() {
        return manualType;
    }

    public Manufacturer getManufacturer() {
        return manufacturer;
    }

    public Model getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Exclude
    public File getFileOnDevice() {
        return file;
    }

    @Exclude
    public String getKey() {
        return key;
    }

    /**
     * These aliases are excluded so that the url and title are not written a second time under
     * extra keys.
     */
    @Exclude
    public String getUrl() {
        return name;
    }

    @Exclude
    public String getTitle() {
        return value;
    }

    @Exclude
    public int getSource() {
        return source;
    }

    @Exclude
    void setKey(String key) {
        this.key = key;
    }

    @Exclude
    void setSource(int source) {
        this.source = source;
    }

    @Exclude
    public void setDiagramCount(int diagramCount) {
        this.diagramCount = diagramCount;
    }

    /**
     * Returns the same reference as getFileOnDevice.
     */
    @Exclude
    public File getFile() {
        return file;
    }

    @Exclude
    void setFile(File file) {
        this.file = file;
    }
}
