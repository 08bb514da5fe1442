/*
 * Tracks one batch of image uploads. It keeps a status per file path, the URLs returned so far and
 * a single completion listener. The batch counts as complete once no entry is BUSY, so failures
 * end it just as successes do.
 */
package com.belmetec.mobile.webservices.upload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class UploadSession {
    static final int BUSY = 0;
    static final int DONE = 1;
    static final int FAILED = 2;

    /**
     * File paths mapped to BUSY, DONE or FAILED.
     */
    private Map<String, Integer> uploads = new HashMap<>();
    private String id;
    private List<String> imageURLs = new ArrayList<>();
    private UploadSessionManager.SessionListener listener;

    UploadSession() {
        this.id = UUID.randomUUID().toString();
    }

    UploadSession(String id) {
        // A null id gets a random UUID, so getId never returns null.
        this.id = id == null ? UUID.randomUUID().toString() : id;
    }

    void addUpload(File file) {
        String fname = file.getAbsolutePath();
        uploads.put(fname, BUSY);
    }

    /**
     * An empty map returns true, so a session with no uploads counts as complete. FAILED entries
     * count as finished.
     */
    boolean isComplete() {
        for (Map.Entry<String, Integer> entry : uploads.entrySet()) {
            if (entry.getValue() == BUSY)
                return false;
        }
        return true;
    }

    void updateStatus(String path, int status) {
        uploads.put(path, status);
    }

    void addUrl(String url) {
        this.imageURLs.add(url);
    }

    void addListener(UploadSessionManager.SessionListener listener) {
        // Only one listener is kept; a second call replaces the first.
        this.listener = listener;
    }

    String getId() {
        return this.id;
    }

    List<String> getImageUrls() {
        return imageURLs;
    }

    UploadSessionManager.SessionListener getListener() {
        return listener;
    }
}
