/*
 * Stores a successfully fetched news banner in DataStore.newsBanner. On failure it only writes a
 * debug log.
 */
package com.belmetec.mobile

import android.util.Log
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.webservices.models.NewsBanner
import retrofit2.Response

class NewsBannerListener : RestListener<NewsBanner> {
    override fun onSuccess(task: Any, dataModel: NewsBanner, result: Response<NewsBanner>) {
        DataStore.newsBanner = dataModel
    }

    /**
     * The error code and message are dropped, so whatever banner DataStore already holds is left
     * unchanged.
     */
    override fun onFailure(task: Any, errorCode: Int, errorMsg: String, result: Response<NewsBanner>?) {
        Log.d("NewsBanner", "NewsBannerRequest failed")
    }
}
