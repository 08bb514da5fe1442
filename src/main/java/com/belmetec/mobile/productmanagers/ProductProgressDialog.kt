/*
 * Wraps a non-cancelable, indeterminate ProgressDialog and locks the screen orientation while it
 * is showing. show increments a counter and displays the dialog. In counting mode, hide dismisses
 * the dialog and unlocks the orientation only once the counter reaches zero; otherwise it does so
 * on every call.
 */
package com.belmetec.mobile.productmanagers

import android.app.Activity
import android.app.ProgressDialog
import android.util.Log

import com.belmetec.mobile.R
import com.belmetec.mobile.framework.helpers.WindowHelpers

class ProductProgressDialog(
    private val withBinaryMutex: Boolean,
    private val context: Activity
) {
    private var progressDialog: ProgressDialog? = null
    /**
     * Number of show calls not yet matched by hide; it decides dismissal only when withBinaryMutex
     * is true.
     */
    private var taskCount: Int = 0

    init {
        Log.d(TAG, "init()")
        taskCount = 0
        initModelDialog()
    }

    private fun initModelDialog() {
        Log.d(TAG, "initModelDialog()")
        progressDialog = ProgressDialog(context, R.style.MyProgressDialogTheme)
        progressDialog!!.isIndeterminate = true
        progressDialog!!.setProgressStyle(android.R.style.Widget_ProgressBar_Large)
        // Not cancelable, so the back key cannot dismiss the dialog; only hide removes it.
        progressDialog!!.setCancelable(false)
    }

    fun show() {
        Log.d(TAG, "show()")
        taskCount++
        WindowHelpers.lockCurrentOrientation(context)
        progressDialog!!.show()
    }

    fun hide() {
        Log.d(TAG, "hide()")
        // Example with withBinaryMutex true: show, show gives 2; hide gives 1 and the dialog
        // stays; a second hide gives 0 and dismisses it. An extra hide reaching -1 is reset to 0.
        taskCount--
        if (withBinaryMutex) {
            if (taskCount <= 0) {
                taskCount = 0
                progressDialog!!.dismiss()
                WindowHelpers.unlockCurrentOrientation(context)
            }
        } else {
            // Without counting, the first hide dismisses the dialog and unlocks the orientation
            // even if other show calls are still unmatched.
            progressDialog!!.dismiss()
            WindowHelpers.unlockCurrentOrientation(context)
        }
    }

    companion object {
        val TAG: String = "ProductProgressDialog"
    }
}
