/*
 * Downloads a queue of url-to-file jobs one at a time through DownloadApi and reports progress to
 * an OnCompletion listener. execute stores the listener and starts the first job. Each DownloadApi
 * callback dismisses the optional progress dialog and calls processComplete. On success,
 * processComplete reports the finished url and starts the next job. On failure it clears the
 * queue, deletes the target file and reports the failure. Jobs are held on a stack, so the most
 * recently added one runs first.
 */
package com.belmetec.mobile.webservices.download;

import android.app.Activity;
import android.app.ProgressDialog;

import com.belmetec.mobile.restful.client.DownloadApi;

import java.io.File;
import java.util.EmptyStackException;
import java.util.Stack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DownloadFileAsync implements DownloadApi.DownloadListener {

	private static final Logger log = LoggerFactory.getLogger(DownloadFileAsync.class);

	private final Activity context;
	private static final int NETWORK_FILE_DOWNLOAD_ERROR_CODE = 0;
	private static final String NETWORK_FILE_DOWNLOAD_ERROR_MSG = "Download failed";
	private final ProgressDialog progressDialog;
	public static final String TAG = "DownloadFileAsync";
	private OnCompletion listener;
	/**
	 * Pending jobs are popped last-in-first-out, so if A and then B are added, B downloads first.
	 */
	private Stack<Download> downloads = new Stack<>();


	public DownloadFileAsync(final Activity context, final ProgressDialog progressDialog) {
		this.context = context;
		this.progressDialog = progressDialog;
	}

	public DownloadFileAsync(final Activity context, String url, String absolutePath, final ProgressDialog progressDialog) {
		this(context, progressDialog);
		Download d = new Download(url, absolutePath);
		downloads.push(d);
	}

	public DownloadFileAsync(final Activity context) {
		this(context, null);
	}

	public void addDownload(String url, String absolutePath) {
		Download d = new Download(url, absolutePath);
		downloads.push(d);
	}

	/**
	 * Returns true when a job was popped and false when the stack was empty; callers take false as
	 * the signal to report overall success.
	 */
	private boolean runNextDownload() {
		try {
			if (!downloads.isEmpty()) {
				Download d = downloads.pop();
				if (d != null) {
					start(d);
				}
				return true;
			}
		} catch (EmptyStackException ignore) {
		}
		return false;
	}

	/**
	 * On failure the remaining queued jobs are dropped and onSuccess is never reached. On success
	 * onDocumentFinished fires before the next job starts, and onSuccess fires only after the last
	 * job.
	 */
	private void processComplete(boolean error, final Download d) {
		if (error) {
			downloads.clear(); //stop processing
			// On Completion with Error
			d.deleteFile();
			if (listener != null) {
				listener.onFailure(this, NETWORK_FILE_DOWNLOAD_ERROR_CODE, NETWORK_FILE_DOWNLOAD_ERROR_MSG);
			}
		} else {
			// On Completion
			if (listener != null) {
				listener.onDocumentFinished(this, d.url);
			}
			if (!runNextDownload()) {
				if (listener != null) {
					listener.onSuccess(this);
				}
			}
		}
	}

	public void execute(OnCompletion listener) {
		this.listener = listener;
		// With no jobs queued, onSuccess fires at once, synchronously inside execute.
		if (!runNextDownload()) {
			if (listener != null) {
				listener.onSuccess(this);
			}
		}
	}

	private void start(final Download d) {
		// Only spaces are percent-encoded, so "a b.pdf" becomes "a%20b.pdf"; the target path is
		// kept as given.
		final Download encoded = new Download(d.url.replace(" ", "%20"), d.absolutePath);
		// The dialog is shown only when one was supplied; either way the same download call
		// follows.
		if (progressDialog != null) {
			progressDialog.show();
			DownloadApi api = new DownloadApi();
			api.download(encoded, this);
		} else {
			DownloadApi api = new DownloadApi();
			api.download(encoded, this);
		}
	}


	@Override
	public void onDownloadComplete(Download d) {
		log.debug("Done downloading {}", d.absolutePath);
		// If dismiss throws IllegalArgumentException, it is ignored and the queue still advances.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (final IllegalArgumentException e) {
			// Do nothing.
		}
		processComplete(false, d);
	}

	@Override
	public void onDownloadFailed(Download d) {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (final IllegalArgumentException e) {
			// Do nothing.
		}
		processComplete(true, d);

	}

	public void setOnCompletion(OnCompletion listener) {
		this.listener = listener;
	}

	public interface OnCompletion {
		void onDocumentFinished(DownloadFileAsync downloader, String url);
		void onSuccess(DownloadFileAsync downloader);
		void onFailure(DownloadFileAsync downloader, int errorCode, String errorMessage);
	}

	public class Download {
		public final String url;
		public final String absolutePath;

		public Download(String inUrl, String inPath) {
			url = inUrl;
			absolutePath = inPath;
		}

		public void deleteFile() {
			File file = new File(absolutePath);
			if (file.exists()) {
				file.delete();
			}
		}
	}
}
