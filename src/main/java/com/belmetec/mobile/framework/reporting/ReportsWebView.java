/*
 * A WebView that runs page JavaScript and DOM storage and hands any download the page starts to
 * the system DownloadManager, then opens the finished file in another app. The download listener
 * enqueues the request with the view's cookies for that URL. It records the download id and MIME
 * type in fields and registers a completion receiver. The receiver matches each broadcast against
 * that id, reads the local file URI from the DownloadManager row and launches a viewer. A
 * currentDownloadId of -1 means no download is pending, and the attach and detach callbacks use
 * that value to decide whether the receiver should be registered.
 */
package com.belmetec.mobile.framework.reporting;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.alerts.Info;

@SuppressWarnings("ALL")
public class ReportsWebView extends WebView {

    /**
     * Id returned by DownloadManager.enqueue for the single download being tracked, or -1 when
     * none is. A new download overwrites it, so only the latest one is opened on completion.
     */
    private long currentDownloadId = -1;
    private static final String QLIK_COOKIE_HEADER = "Cookie";
    /**
     * MIME type reported for the tracked download, later set on the viewer intent so the system
     * can choose an app that handles it.
     */
    private String mimeType;

    public ReportsWebView(Context context) {

        super(context);
        this.init();
    }

    public ReportsWebView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.init();
    }

    public ReportsWebView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        this.init();
    }

    /**
     * Called from every constructor so each way of creating the view gets the same settings.
     * Compatibility mode lets a secure page still load some insecure subresources, as a typical
     * browser would.
     */
    private void init() {

        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setLoadWithOverviewMode(true);
        this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Routes file links the page triggers to downloadListener below, so the files are saved by
        // DownloadManager.
        this.setDownloadListener(downloadListener);
    }

    /**
     * Receives every download-complete broadcast in the system while registered. Broadcasts whose
     * id differs from currentDownloadId, such as another app's downloads, are ignored.
     */
    private BroadcastReceiver downloadCompletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // Both checks are needed because -1 is also the fallback when the extra is
                // missing. With nothing tracked, such a broadcast would otherwise match -1 == -1.
                if (currentDownloadId != -1 && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == currentDownloadId) {
                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    // Filtering by id yields at most one row. If the download was removed,
                    // moveToFirst returns false and no app is launched, but cleanup below still
                    // runs.
                    Cursor c = downloadManager.query(query);
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    if (c.moveToFirst()) {
                        int status = c.getInt(columnIndex);
                        switch (status) {
                            case DownloadManager.STATUS_SUCCESSFUL:
                                launchApp(c, mimeType);
                                break;
                            default:
                                launchApp(c, mimeType);
                        }

                    }
                    // Resetting to -1 and unregistering leaves the receiver inactive until the
                    // next download. onDetachedFromWindow relies on the -1 to skip unregistering,
                    // which would throw for a receiver that is no longer registered.
                    c.close();
                    currentDownloadId = -1;
                    getContext().unregisterReceiver(downloadCompletedReceiver);

                }
            }
        }
    };

    private DownloadListener downloadListener = new DownloadListener() {
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Picks a name from Content-Disposition, else from the URL, using the MIME type for
            // the extension. For example, a URL ending in report.pdf with no disposition gives
            // report.pdf.
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setTitle(fileName);
            // The file lands in the public Downloads directory under that guessed name, which is
            // also the notification title.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            // DownloadManager makes its own HTTP request outside the WebView, so the cookies the
            // page holds for this URL are copied into the Cookie header. Without them, a server
            // that needs the page's session would not serve the file.
            request.addRequestHeader(QLIK_COOKIE_HEADER, CookieManager.getInstance().getCookie(url));

            // Registered on each download start, and the receiver unregisters itself once the
            // tracked download completes.
            getContext().registerReceiver(downloadCompletedReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            currentDownloadId = downloadManager.enqueue(request);
            mimeType = mimetype;

            Toast.makeText(getContext(), getContext().getString(R.string.toast_downloading_file), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Registers the receiver again when the view returns while a download is still tracked. This
     * pairs with onDetachedFromWindow, which removes it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (currentDownloadId != -1) {
            getContext().registerReceiver(downloadCompletedReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The receiver is registered only while a download is tracked, so unregistering is guarded
        // by the same test.
        if (currentDownloadId != -1) {
            getContext().unregisterReceiver(downloadCompletedReceiver);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returns without opening anything when DownloadManager has no local file URI for the row.
     * FLAG_ACTIVITY_NO_HISTORY keeps the viewer out of the back stack once the user leaves it. If
     * no installed app handles the MIME type, startActivity throws ActivityNotFoundException and
     * Info.showReportsDocSupport is shown instead.
     */
    private void launchApp(Cursor c, String mimeType) {
        String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
        if (uriString == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(uriString), mimeType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Info.showReportsDocSupport(getContext());
        }
    }
}
