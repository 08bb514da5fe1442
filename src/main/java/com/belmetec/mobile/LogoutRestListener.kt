package com.belmetec.mobile

import com.belmetec.mobile.productmanagers.ProductProgressDialog
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.model.EmptyResponse
import retrofit2.Response

/**
 * Finishes a logout started by MainActivity. UserSessionMngr has already cleared the stored
 * session on either outcome, so both close the progress dialog and broadcast the logged-out
 * state through MainActivity.setLoggedOut.
 */
class LogoutRestListener(
    private val progressDialog: ProductProgressDialog,
    private val activity: MainActivity
) : RestListener<EmptyResponse> {

    override fun onSuccess(task: Any?, dataModel: EmptyResponse?, result: Response<EmptyResponse>?) {
        progressDialog.hide()
        activity.setLoggedOut()
    }

    override fun onFailure(task: Any?, errorCode: Int, errorMsg: String?, result: Response<EmptyResponse>?) {
        progressDialog.hide()
        activity.setLoggedOut()
    }
}
