/*
 * Handles the document-lookup response for a chosen keyword. On success it packs the documents as
 * JSON, the diagram count, the parts flag, the navigation path and an optional thumbnail into a
 * Bundle. It then dismisses the busy indicator and swaps a SearchResultsFragment into
 * content_frame. On failure it dismisses the indicator, shows an error alert and reports the error
 * to Firebase.
 */
package com.belmetec.mobile.fragment

import android.os.Bundle
import android.text.TextUtils
import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.framework.alerts.Info
import com.belmetec.mobile.framework.fragments.SearchResultsFragment
import com.belmetec.mobile.framework.keyword_mngr.KeywordModel
import com.belmetec.mobile.framework.shared.Enums
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.model.EnfinityModelDetails
import retrofit2.Response

class SearchDocsListener(private val model: KeywordModel, private val fragment: LandingFragment) : RestListener<EnfinityModelDetails> {

    override fun onSuccess(task: Any, dataModel: EnfinityModelDetails, result: Response<EnfinityModelDetails>) {
        val bundle = Bundle()
        val gson = Gson()
        bundle.putString("DocumentTypes", gson.toJson(dataModel.documents))
        bundle.putInt("InteractiveDiagrams", dataModel.interactiveDiagrams)
        bundle.putBoolean("ShowListOfParts", dataModel.isShowParts)

        val navigationPath = Enums.NavigationEnum.SearchByManModel
        bundle.putString("NavigationPath", gson.toJson(navigationPath))
        // ImageUrl is only put when the thumbnail is non-empty, so SearchResultsFragment must
        // handle the key being absent.
        if (TextUtils.isEmpty(model.thumbnail) == false) {
            bundle.putString("ImageUrl", model.thumbnail)
        }

        val fm = fragment.parentFragmentManager
        val ft = fm.beginTransaction()
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
        // This local val shadows the constructor property; this.fragment on the next line still
        // refers to the LandingFragment.
        val fragment = SearchResultsFragment()
        fragment.arguments = bundle
        // progress!! requires the landing fragment to have set up its progress holder before the
        // request started.
        this.fragment.progress!!.busy.dismiss()
        ft.replace(R.id.content_frame, fragment)
        ft.addToBackStack(null)
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state, as can happen when the response arrives late.
        ft.commitAllowingStateLoss()
    }

    override fun onFailure(task: Any, errorCode: Int, errorMsg: String, result: Response<EnfinityModelDetails>?) {
        fragment.progress!!.busy.dismiss()
        Info.generalErrorWithMessage(fragment.activity, null, errorMsg)
        FirebaseService.sendNetworkErrorViaFirebase("GetDocuments", errorCode, errorMsg)
    }
}
