/*
 * Downloads a queue of URLs to local files one at a time with Ion, shows progress on an optional
 * progress bar or dialog, and reports each finished file, overall success or the first failure to
 * a listener. Queued downloads live on a shared stack. execute pops one and starts it. Each Ion
 * completion callback goes through processComplete, which either starts the next download or, once
 * the stack is empty, reports success. The first failure drops the rest of the queue.
 */
package com.belmetec.mobile.uk.firstchoice.webservices.downloads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ProgressBar;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.util.EmptyStackException;
import java.util.Stack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DownloadFileAsync {
    public static final String TAG = DownloadFileAsync.class.getSimpleName();
    private static final Logger log = LoggerFactory.getLogger(DownloadFileAsync.class);

    private class Download {
        public final String url;
        public final String absolutePath;

        public Download(String url, String absolutePath) {
            this.url = url;
            this.absolutePath = absolutePath;
        }

        /**
         * Removes the possibly partial file at absolutePath after a failed download; the boolean
         * result of delete is ignored, so a file that cannot be removed stays without notice.
         */
        public void deleteFile () {
            File temp = new File(absolutePath);
            if (temp.exists()) {
                temp.delete();
            }
        }
    }

    public interface OnCompletion {
        void onSuccess(DownloadFileAsync downloader);
        void onDocumentFinished(DownloadFileAsync downloader, String url);
        void onFailure(DownloadFileAsync downloader, int errorCode, String errorMsg);
    }

    /**
     * A stack, so downloads run last-added first: adding A then B downloads B before A.
     */
    private Stack<Download> downloads = new Stack<Download>();
    private OnCompletion listener;
    private final Activity context;
    private final ProgressDialog progressDialog;
    private ProgressBar progressBar;
    /**
     * Every failure reports this same code and message; the Ion exception itself is not passed to
     * the listener.
     */
    private static final int NETWORK_FILE_DOWNLOAD_ERROR_CODE = 0;
    private static final String NETWORK_FILE_DOWNLOAD_ERROR_MSG = "Download failed";

    public DownloadFileAsync(Activity context, ProgressDialog dialog) {
        this.context = context;
        progressDialog = dialog;
    }

    public DownloadFileAsync(Activity context, String url, String absolutePath, ProgressDialog dialog) {
        this(context, dialog);
        Download download = new Download(url, absolutePath);
        downloads.push(download);
    }

    /**
     * Passes a null dialog, so start takes the progress bar branch for every download of this
     * instance.
     */
    public DownloadFileAsync(Activity context, String url, String absolutePath, ProgressBar progress) {
        this(context, null);
        progressBar = progress;
        Download download = new Download(url, absolutePath);
        downloads.push(download);
    }

    public DownloadFileAsync(Activity context) {
        this(context, null);
    }

    /**
     * Queues without starting; nothing downloads until execute is called.
     */
    public void addDownload(String url, String absolutePath) {
        Download download = new Download(url, absolutePath);
        downloads.push(download);
    }

    public void setOnCompletion(OnCompletion onComplete) {
        this.listener = onComplete;
    }

    /**
     * Returns true when a download was popped and started, false when the stack is empty; callers
     * read false as all downloads done. An EmptyStackException from pop is also treated as empty.
     */
    private boolean runNextDownload() {
        try {
            if (!downloads.isEmpty()) {
                Download download = downloads.pop();
                if (download != null) {
                    start(download);
                }
                return true;
            }
        } catch(EmptyStackException ese) { }
        return false;
    }

    private void processComplete(boolean failed, Download download) {
        // On failure the remaining queue is cleared before notifying, so no later download starts
        // and onSuccess is never called for this run.
        if (failed) {
            downloads.clear();
            download.deleteFile();
            if (listener != null) {
                listener.onFailure(this, NETWORK_FILE_DOWNLOAD_ERROR_CODE, NETWORK_FILE_DOWNLOAD_ERROR_MSG);
            }
        } else {
            if (listener != null) {
                listener.onDocumentFinished(this, download.url);
            }
            // onSuccess fires only when no download is left to start, so with three queued it
            // comes after the third onDocumentFinished.
            if (!runNextDownload()) {
                if (listener != null) {
                    listener.onSuccess(this);
                }
            }
        }
    }

    /**
     * Replaces any listener set through setOnCompletion. With an empty queue, success is reported
     * at once, synchronously.
     */
    public void execute(OnCompletion onComplete) {
        listener = onComplete;
        if (!runNextDownload()) {
            // no downloads to execute.. complete
            if (onComplete != null) {
                onComplete.onSuccess(this);
            }
        }
    }

    private void start(final Download download) {
        // Only spaces are escaped: "my file.pdf" becomes "my%20file.pdf"; other characters pass
        // through unchanged.
        String url = download.url.replace(" ", "%20");

        // A progress bar takes precedence over a dialog; with neither, the download runs without
        // visible progress.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            Ion.with(context).load(url).noCache()
                    .progressBar(progressBar)
                    .write(new File(download.absolutePath))
                    .setCallback(new FutureCallback<File>() {
                        @Override
                        public void onCompleted(Exception e, File result) {
                            log.debug("Done downloading {}", download.absolutePath);
                            progressBar.setVisibility(View.GONE);
                            // Ion passes a non-null exception on any error, which counts as
                            // failure; the result file is not checked.
                            processComplete(e != null, download);
                        }
                    });
        } else if (progressDialog != null) {
            progressDialog.show();
            Ion.with(context).load(url).noCache()
                    .progressDialog(progressDialog)
                    .write(new File(download.absolutePath))
                    .setCallback(new FutureCallback<File>() {
                        @Override
                        public void onCompleted(Exception e, File result) {
                            log.debug("Done downloading {}", download.absolutePath);
                            progressDialog.dismiss();
                            processComplete(e != null, download);
                        }
            });
        } else {
            // No progress UI here; completion still chains through processComplete like the other
            // branches.
            Ion.with(context).load(url).noCache()
                    .write(new File(download.absolutePath))
                    .setCallback(new FutureCallback<File>() {
                        @Override
                        public void onCompleted(Exception e, File result) {
                            log.debug("Done downloading {}", download.absolutePath);
                            processComplete(e != null, download);
                        }
                    });
        }
    }
}
