/*
 * Downloads files into a private app directory named "chain" and reuses a file when one with the
 * name derived from its URL is already there. Each of the three download methods checks for that
 * file first and calls the listener at once on a hit. Otherwise it stores the listener in a field
 * and runs a DownloadFileAsync, whose callbacks report only while that field still holds a
 * listener and then clear it. For logos and link data the callbacks also check that the field
 * holds this same listener, so a newer request or clearListeners silences an older one.
 */
package com.belmetec.mobile.productmanagers

import android.app.Activity
import com.belmetec.mobile.framework.alerts.ProgressMngr
import com.belmetec.mobile.framework.helpers.StringHelpers
import com.belmetec.mobile.framework.helpers.WindowHelpers
import com.belmetec.mobile.restful.model.TitledLink
import com.belmetec.mobile.webservices.download.DownloadFileAsync
import java.io.File

class ChainData(private val mContext: Activity) {

    interface LinkDataListener {
        fun onCompletion(absolutePath: String)
        fun onError(err: Int, errMsg: String)
    }

    interface LinksListener {
        fun onCompletion(mapLinkToAbsolutePath: Map<TitledLink, String>)
    }

    interface LogoListener {
        fun onCompletion(absolutePath: String)
    }

    private var linkDataListener: LinkDataListener? = null
    private var linkListener: LinksListener? = null
    private var logoListener: LogoListener? = null
    /**
     * Declared above the init block, so it is already set when createDownload runs.
     */
    private val chainDirectory: File = mContext.getDir(CHAIN_DIRECTORY, Activity.MODE_PRIVATE)

    companion object {
        val TAG: String = ChainData::class.java.simpleName
        private const val CHAIN_DIRECTORY = "chain"
    }

    init {
        createDownload()
    }

    private fun createDownload() {
        if (!chainDirectory.exists()) {
            chainDirectory.mkdirs()
        }
    }

    /**
     * Pending downloads keep running but no longer reach any listener.
     */
    fun clearListeners() {
        linkListener = null
        linkDataListener = null
        logoListener = null
    }

    fun downloadLogo(url: String, listener: LogoListener?) {
        // Two URLs that yield the same file name share one cached file.
        val file = File(chainDirectory, StringHelpers.getFileNameFromUrl(url))
        if (file.exists()) {
            listener?.onCompletion(file.absolutePath)
        } else {
            logoListener = listener
            DownloadFileAsync(mContext,
                    StringHelpers.escapeUrl(url),
                    file.absolutePath,
                    null).execute(object : DownloadFileAsync.OnCompletion {
                override fun onSuccess(task: DownloadFileAsync) {
                    // Identity check: if downloadLogo was called again with listener B before this
                    // request (listener A) finished, logoListener is B, so A's success reports
                    // nothing.
                    logoListener?.takeIf { it === listener }?.let {
                        logoListener?.onCompletion(file.absolutePath)
                        logoListener = null
                    }
                }

                override fun onFailure(task: DownloadFileAsync, errorCode: Int, errorMsg: String) {
                    // LogoListener has no error callback, so a failure only frees the slot, and
                    // only if it still belongs to this request.
                    if (logoListener === listener) logoListener = null
                }

                override fun onDocumentFinished(task: DownloadFileAsync, url: String) {}
            })
        }
    }

    fun downloadLinkThumbnails(links: List<TitledLink>, listener: LinksListener?) {
        val task = DownloadFileAsync(mContext)
        // Stays true only if every file already exists; an empty list also counts, giving an empty
        // map.
        var autoSuccess = true
        val filePaths: MutableMap<TitledLink, String> = HashMap()
        for (link in links) {
            val file = File(chainDirectory, StringHelpers.getFileNameFromUrl(link.thumbnailURL))
            // The path is recorded for every link, cached or not, so the map always covers the
            // whole list.
            filePaths[link] = file.absolutePath
            if (!file.exists()) {
                task.addDownload(StringHelpers.escapeUrl(link.thumbnailURL), file.absolutePath)
                autoSuccess = false
            }
        }
        // Every thumbnail is already cached, so report right away
        if (autoSuccess && listener != null) {
            listener.onCompletion(filePaths)
        } else {
            // Also reached when everything is cached but listener is null; the task then runs with
            // no downloads added.
            linkListener = listener
            task.execute(object : DownloadFileAsync.OnCompletion {
                override fun onSuccess(task: DownloadFileAsync) {
                    // Reports to whichever listener the field holds when the batch ends, then
                    // clears it so no later callback fires it again.
                    linkListener?.let {
                        linkListener?.onCompletion(filePaths)
                        linkListener = null
                    }
                }

                override fun onFailure(task: DownloadFileAsync, errorCode: Int, errorMsg: String) {
                    // LinksListener has no error callback, so a failed batch is only dropped.
                    linkListener = null
                }

                override fun onDocumentFinished(task: DownloadFileAsync, url: String) {}
            })
        }
    }

    fun downloadLinkData(url: String, listener: LinkDataListener?) {
        val file = File(chainDirectory, StringHelpers.getFileNameFromUrl(url))
        if (file.exists()) {
            listener?.onCompletion(file.absolutePath)
        } else {
            linkDataListener = listener
            // Captures this call's listener for the identity checks, since linkDataListener may be
            // replaced before the download ends.
            val requestListener = listener
            // Null when ProgressMngr or its busy dialog is absent; the download is then passed
            // null, as downloadLogo does.
            val progressDialog = ProgressMngr.getInstance(mContext)?.busy?.dialog
            DownloadFileAsync(mContext,
                    StringHelpers.escapeUrl(url),
                    file.absolutePath,
                    progressDialog).run {
                // Locked before execute and unlocked in both callbacks, so orientation stays fixed
                // while this download runs.
                WindowHelpers.lockCurrentOrientation(mContext)
                execute(object : DownloadFileAsync.OnCompletion {
                    override fun onSuccess(task: DownloadFileAsync) {
                        WindowHelpers.unlockCurrentOrientation(mContext)
                        linkDataListener?.takeIf { it === requestListener }?.let {
                            linkDataListener?.onCompletion(file.absolutePath)
                            linkDataListener = null
                        }
                    }

                    override fun onFailure(task: DownloadFileAsync, errorCode: Int, errorMsg: String) {
                        WindowHelpers.unlockCurrentOrientation(mContext)
                        linkDataListener?.takeIf { it === requestListener }?.let {
                            linkDataListener?.onError(errorCode, errorMsg)
                            linkDataListener = null
                        }
                    }

                    override fun onDocumentFinished(task: DownloadFileAsync, url: String) {}
                })
            }
        }
    }

    fun destroy() {

    }
}
