/*
 * Shows a fixed screen whose chat button first closes this screen by popping the parent back stack
 * and then starts a chat through AppHelpers.launchChat, using the hosting activity.
 */
package com.belmetec.mobile.fragment

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.belmetec.mobile.R
import com.belmetec.mobile.framework.helpers.AppHelpers

/**
 * Fragment class for replacement for Part Assist.
 *
 */
class PartAssistIsGoneFragment : Fragment() {

    companion object {
        @JvmField
        val TAG: String = PartAssistIsGoneFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "onCreateView()")
        // With a null parent, layout parameters from the container are not applied to the root
        // view.
        val v = inflater.inflate(R.layout.fragment_partsassistisgone, null)
        v.findViewById<Button>(R.id.btnChat).also {
            it.setOnClickListener {
                this@PartAssistIsGoneFragment.parentFragmentManager.popBackStack()
                AppHelpers.launchChat(activity as Activity?)
            }
        }
        return v
    }

    override fun onResume() {
        super.onResume()

        Log.d(TAG, "onResume()")
    }
}
