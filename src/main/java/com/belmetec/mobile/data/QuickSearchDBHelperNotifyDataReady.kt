/*
 * Calls the listener's dataReady callback; a null listener throws NullPointerException.
 */
package com.belmetec.mobile.data

import kotlinx.coroutines.coroutineScope

internal suspend fun QuickSearchDBHelper.notifyDataReady() {

    coroutineScope {
        //  notify ready
        myListener!!.dataReady()
    }

}
