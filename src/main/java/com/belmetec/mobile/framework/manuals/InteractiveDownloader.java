/*
 * Fetches the diagram list for an interactive manual, then downloads each image and thumbnail it
 * names into the manual's directory, and reports the result to one OnCompletion listener. execute
 * first tries the diagram JSON already saved on the device. If that is unusable, it asks ModelsApi
 * for the list, and fetchDiagrams writes the list to disk before the downloads start.
 * downloadDiagrams and addThumbnails queue only files not yet on disk into a single
 * DownloadFileAsync. That object's callbacks drive the optional progress bar and the listener. The
 * diagrams field is set before any download starts and is read again to report the total.
 */
package com.belmetec.mobile.framework.manuals;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.framework.helpers.FileHelpers;
import com.belmetec.mobile.framework.helpers.StringHelpers;
import com.belmetec.mobile.restful.client.ModelsApi;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.model.DiagramImage;
import com.belmetec.mobile.restful.model.DiagramInteractive;
import com.belmetec.mobile.restful.model.RootDiagrams;
import com.belmetec.mobile.webservices.download.DownloadFileAsync;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import retrofit2.Response;

public class InteractiveDownloader {

    /**
     * Exactly one of these two methods is called per run. onSuccess receives the number of diagram
     * entries, not the number of files downloaded.
     */
    public interface OnCompletion {
        void onSuccess(InteractiveDownloader task, int total);
        void onFailure(InteractiveDownloader task, int responseCode, String msg);
    }

    /**
     * Name of the cached diagram list inside the manual's directory, used both when writing and
     * when reading it back.
     */
    public static final String JSON_FILE_NAME = "diagram-2-0.json";
    private static final String THUMBNAIL_DIR = "/thumbnails";
    private static final String IO_ERROR = "IO Error";
    /**
     * Reported together with IO_ERROR when saving the JSON fails, because no HTTP response code
     * exists for that case.
     */
    private static final int GENERAL_ERROR_CODE = 0;

    /**
     * Stays null when no progress bar was requested or when ProgressMngr.getInstance returned
     * null, which is why every use is guarded.
     */
    private ProgressMngr.Downloads progress = null;
    private RootDiagrams diagrams;
    /**
     * Read when each callback fires, so a listener set later through setOnCompletion replaces the
     * one passed to execute.
     */
    private OnCompletion observersListener;
    private final Activity context;
    private final FirebaseManual manual;

    public InteractiveDownloader(final Activity context, final FirebaseManual manual, boolean useProgressBar) {

        this.context = context;
        this.manual = manual;

        if(useProgressBar) {

            ProgressMngr instance = ProgressMngr.getInstance(context);
            if(instance != null) {
                progress = instance.downloads;
            }
        }
    }

    public void execute(OnCompletion listener) {

        this.observersListener = listener;

            // A null result means the saved list is stale, missing or unreadable, so the list must
            // come from the network.
            RootDiagrams details = getLocalDiagramDetails();
            if(details == null) {
                if(progress != null) {
                    progress.show();
                }

                ModelsApi api = new ModelsApi();
                api.getDiagrams(manual.getLocalFileName(), new RestListener<RootDiagrams>() {

                    @Override
                    public void onSuccess(Object task, RootDiagrams dataModel, Response<RootDiagrams> result) {

                        if(progress != null) {
                            // The first 5 percent stands for fetching the list. The other 95 is
                            // split per diagram by integer division, so 20 diagrams give 4 per
                            // step, and Math.max avoids dividing by zero on an empty list.
                            progress.setProgress(5);
                        }

                        if(progress != null) {
                            progress.setProgressRate(95 / Math.max(1, dataModel.size()));
                        }

                        fetchDiagrams(dataModel);
                    }

                    @Override
                    public void onFailure(Object task, int responseCode, String msg, Response<RootDiagrams> result) {

                        FirebaseService.sendNetworkErrorViaFirebase(ModelsApi.TAG, responseCode, msg);

                        if(progress != null) {
                            progress.dismiss();
                        }

                        if(observersListener != null) {
                            observersListener.onFailure(InteractiveDownloader.this, responseCode, msg);
                        }
                    }
                });
            }
            else {

                diagrams = details;

                if(progress != null) {
                    // With no network step, the full 100 is split per diagram, so 3 diagrams give
                    // 33 per step.
                    progress.setProgressRate(100 / Math.max(1, details.size()));
                }

                downloadDiagrams();
            }
    }

    /**
     * Parses a bundled raw resource, identified by jsonFileId, into RootDiagrams with Gson.
     */
    private static RootDiagrams getDiagramZoomDetails(final Context context, int jsonFileId) {

        Gson gson = new Gson();
        InputStream is = context.getResources().openRawResource(jsonFileId);
        Reader rd = new InputStreamReader(is);
        return gson.fromJson(rd, RootDiagrams.class);
    }

    private RootDiagrams getLocalDiagramDetails() {

        // A manual not viewed today has its on-device copy deleted, which forces a fresh fetch.
        if(!StringHelpers.isToday(manual.getLastviewed())) {
            manual.deleteOnDevice();

            return null;
        }

        File jsonFile = new File(manual.getAbsolutePath() + "/" + JSON_FILE_NAME);

        FileInputStream fileInputStream = null;
        try {

            fileInputStream = new FileInputStream(jsonFile);
        }
        catch(FileNotFoundException e) {

            // A missing JSON file falls back to the network path.
            return null;
        }

        Gson gson = new Gson();
        Reader rd = new InputStreamReader(fileInputStream);

        RootDiagrams details = null;
        try {

            // Parse errors are swallowed and leave details null, so a corrupt file is refetched as
            // well.
            details = gson.fromJson(rd, RootDiagrams.class);
        }
        catch(Exception e) {

        }
        finally {
            try {
                // Closing the reader also closes the underlying file stream.
                rd.close();
            }
            catch(IOException e) {

            }
        }

        return details;

    }

    private void fetchDiagrams(RootDiagrams details) {

        this.diagrams = details;

        // The directory must exist before writeDiagramDetails, because FileWriter fails when the
        // parent directory is absent.
        if(!manual.isOnDevice()) {
            manual.getFileOnDevice().mkdirs();
            FileHelpers.makeDirectoryNonScannable(manual.getFileOnDevice());
        }

        // Write JSON document to disk.
        try {
            writeDiagramDetails();
        }
        catch (IOException e) {
            Log.d("Diagrams", e.getMessage());

            if(progress != null) {
                progress.dismiss();
            }

            if(observersListener != null) {
                observersListener.onFailure(InteractiveDownloader.this, GENERAL_ERROR_CODE, IO_ERROR);
            }

            // Stops here so the listener gets only the failure and no download starts.
            return;
        }

        downloadDiagrams();
    }

    private void writeDiagramDetails() throws IOException {

        String path = manual.getAbsolutePath() + "/" + JSON_FILE_NAME;
        File file = new File(path);

        Gson gson = new Gson();
        // Replaces any earlier copy of the JSON file.
        FileWriter fileWriter = new FileWriter(file);
        try {
            fileWriter.write(gson.toJson(diagrams));
        }
        finally {
            fileWriter.close();
        }
    }

    private void downloadDiagrams() {

        DownloadFileAsync downloads = new DownloadFileAsync(context);
        for(DiagramInteractive diag : diagrams) {

            DiagramImage img = diag.getImage();
            // Entries with an empty image URL are skipped.
            if(!TextUtils.isEmpty(img.getUrl())) {

                File imageFile = new File(manual.getAbsolutePath() + "/" + StringHelpers.getFileNameFromUrl(img.getUrl()));

                // Files already on disk are not queued again, so a rerun fetches only what is
                // missing.
                if(!imageFile.exists()) {

                    downloads.addDownload(img.getUrl(), imageFile.getAbsolutePath());

                    if(progress != null) {
                        progress.show();
                    }
                }
            }
        }
        addThumbnails(downloads);
        // The downloads run even when nothing was queued, and the result arrives through
        // downloadListener.
        downloads.execute(downloadListener);
    }

    private void addThumbnails(DownloadFileAsync downloader) {

        // Queue a download for each thumbnail that is not yet stored locally.
        File thumbDir = new File(manual.getAbsolutePath() + THUMBNAIL_DIR);
        if(!thumbDir.exists()) {
            thumbDir.mkdirs();
        }

        for(DiagramInteractive det : diagrams) {

            if(TextUtils.isEmpty(det.getThumbnailURL())) {
                continue;
            }

            // Each thumbnail is saved in the thumbnails subdirectory, under the name
            // StringHelpers.getFileNameFromUrl derives from its URL.
            File thumbFile = new File(thumbDir.getAbsoluteFile() + "/" +
                    StringHelpers.getFileNameFromUrl(det.getThumbnailURL()));

            if(!thumbFile.exists()) {
                downloader.addDownload(det.getThumbnailURL(), thumbFile.getAbsolutePath());
            }
        }
    }

    public void setOnCompletion(OnCompletion listener) {
        observersListener = listener;
    }

    private DownloadFileAsync.OnCompletion downloadListener = new DownloadFileAsync.OnCompletion() {

        @Override
        public void onSuccess(DownloadFileAsync task) {

            if(progress != null) {
                progress.dismiss();
            }

            if(observersListener != null) {
                // The total is the number of diagram entries, whether or not their files had to be
                // downloaded.
                observersListener.onSuccess(InteractiveDownloader.this, diagrams.size());
            }
        }

        @Override
        public void onDocumentFinished(DownloadFileAsync task, String url) {

            if(progress != null) {
                // Each finished file advances the bar by the rate set in execute.
                progress.updateProgress();
            }
        }

        @Override
        public void onFailure(DownloadFileAsync task, int responseCode, String msg) {

            if(progress != null) {
                progress.dismiss();
            }

            if(observersListener != null) {
                observersListener.onFailure(InteractiveDownloader.this, responseCode, msg);
            }
        }
    };
}
