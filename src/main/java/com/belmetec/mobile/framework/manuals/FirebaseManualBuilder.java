/*
 * Collects manual metadata through chained setters and turns it into a FirebaseManual whose local
 * file sits in a directory chosen by the manual's type. Each setter stores one value and returns
 * this, so the calls can come in any order before build. Fields left unset keep their defaults,
 * and both timestamps default to the builder's creation time. Each call to build returns a new
 * object.
 */
package com.belmetec.mobile.framework.manuals;

import android.content.Context;

import com.belmetec.mobile.framework.shared.Constants;

import java.io.File;
import java.util.Date;

public class FirebaseManualBuilder {
    private Context context;
    /**
     * Must be non-null, because build calls equals on it.
     */
    private Type manualType;
    private String manufacturerName = Constants.EMPTY_STRING;
    private String modelName = Constants.EMPTY_STRING;
    private String url = Constants.EMPTY_STRING;
    private String title = Constants.EMPTY_STRING;
    /**
     * Both timestamps are epoch milliseconds read once here, so manuals built from one builder
     * share them unless the setters override them.
     */
    private long lastviewed = new Date().getTime();
    private long dateadded = new Date().getTime();
    private int source = 0;
    private int diagramCount = 0;
    private String localFileName = Constants.EMPTY_STRING;

    public FirebaseManualBuilder(Context context, Type manualType) {
        this.manualType = manualType;
        this.context = context;
    }

    public FirebaseManual build() {
        // Maps the enum to the same strings as FirebaseManual's type constants. Every value other
        // than INTERACTIVE_DIAGRAM becomes pdf.
        final String typeAsString = manualType.equals(Type.INTERACTIVE_DIAGRAM) ? "interactive" : "pdf";
        File baseDir;
        if (manualType.equals(Type.INTERACTIVE_DIAGRAM)) {
            // getDir creates this private directory if it does not exist, whereas the downloads
            // path below is only named here, not created.
            baseDir = context.getDir("diagrams", android.content.Context.MODE_PRIVATE);
        } else {
            baseDir = new File(context.getFilesDir().getAbsolutePath() + "/downloads");
        }
        // For example, a PDF built with localFileName "a.pdf" gets the file
        // filesDir/downloads/a.pdf. The url becomes the manual's name and the title becomes its
        // value.
        return new FirebaseManual(url, manufacturerName, modelName, title, typeAsString,
                lastviewed, dateadded, source, new File(baseDir, localFileName), diagramCount
        );
    }

    public FirebaseManualBuilder dateadded(long dateadded) {
        this.dateadded = dateadded;
        return this;
    }

    public FirebaseManualBuilder diagramCount(int diagramCount) {
        this.diagramCount = diagramCount;
        return this;
    }

    public FirebaseManualBuilder lastviewed(long lastviewed) {
        this.lastviewed = lastviewed;
        return this;
    }

    public FirebaseManualBuilder localFileName(String localFileName) {
        this.localFileName = localFileName;
        return this;
    }

    public FirebaseManualBuilder manufacturer(String manufacturer) {
        this.manufacturerName = manufacturer;
        return this;
    }

    public FirebaseManualBuilder model(String modelName) {
        this.modelName = modelName;
        return this;
    }

    public FirebaseManualBuilder source(int source) {
        this.source = source;
        return this;
    }

    public FirebaseManualBuilder title(String title) {
        this.title = title;
        return this;
    }

    /**
     * Stored as the manual's name field and read back through getUrl.
     */
    public FirebaseManualBuilder url(String partsUrl) {
        this.url = partsUrl;
        return this;
    }

    public enum Type {
        PDF, INTERACTIVE_DIAGRAM
    }
}
