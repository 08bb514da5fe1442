/*
 * Receives ChainData link-download callbacks for a LandingFragment: errors are only logged, and a
 * finished download's absolute path goes to the fragment's launchPdf.
 */
package com.belmetec.mobile.fragment

import android.util.Log
import com.belmetec.mobile.productmanagers.ChainData

class ChainLinkDataListener(private val fragment: LandingFragment): ChainData.LinkDataListener {
    override fun onError(err: Int, errMsg: String) {
        Log.d(LandingFragment.TAG, "onError() chainData $err $errMsg")
    }

    override fun onCompletion(absolutePath: String) {
        Log.d(LandingFragment.TAG, "onCompletion() chainData $absolutePath")
        fragment.launchPdf(absolutePath)
    }
}
