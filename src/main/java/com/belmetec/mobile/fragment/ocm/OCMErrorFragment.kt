/*
 * Shows an error screen with an expandable explanation and a button that leaves it for the OCM
 * search activity. searchKey is read from the fragment arguments under SEARCH_KEY. The button pops
 * the back stack through the entry named TAG and starts OCM_Activity with that key. Tapping the
 * explanation layout calls toggleDisplay, which flips the text and the chevron.
 */
package com.belmetec.mobile.fragment.ocm

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.belmetec.mobile.R

class OCMErrorFragment : Fragment() {

    /**
     * Tracks whether the explanation is expanded; it starts false, so the first tap expands it.
     */
    var bToggle: Boolean = false

    lateinit var whyOEMLayout: LinearLayout
    lateinit var becauseOEMTextView: TextView
    lateinit var chevronImage: ImageView
    var searchKey:String? = null
    lateinit var findButton: Button

    companion object {
        const val TAG = "OCMErrorFragment"
        val SEARCH_KEY = "searchKey"
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        Log.d(TAG, "onCreateView()")
        val result = inflater.inflate(R.layout.fragment_ocm_error, null)

        whyOEMLayout = result.findViewById(R.id.oemWhyLayout)

        becauseOEMTextView = result.findViewById(R.id.oem_becauseTextView)
        chevronImage = result.findViewById<ImageView>(R.id.oem_chevronImage)

        whyOEMLayout.setOnClickListener {
            toggleDisplay()
        }
        arguments?.let {
            // A missing key yields an empty string, while absent arguments leave searchKey null.
            searchKey = it.getString(SEARCH_KEY,"")
        }

        findButton = result.findViewById<Button>(R.id.findOCMButton)
        findButton.setOnClickListener {

            //clear the backstack
            activity!!.supportFragmentManager.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            //launch the OCM search activity
            val intent: Intent = Intent(activity, OCM_Activity::class.java).also {
                it.putExtra(OCM_Activity.SEARCH_KEY,searchKey)
            }
            // This is the activity's startActivityForResult, so the result with request code 0
            // goes to the hosting activity, not to this fragment.
            activity!!.startActivityForResult(intent,0)
        }
        return result
    }

    /**
     * A true toggle shows the text with the down chevron, and a false toggle hides it with the up
     * chevron. activity!! throws if the fragment is detached.
     */
    fun toggleDisplay(){
        bToggle = !bToggle
        if (bToggle) {
            becauseOEMTextView.visibility = View.VISIBLE
            chevronImage.setImageDrawable(
                activity!!.getDrawable(R.drawable.chevrondown))
        } else {
            becauseOEMTextView.visibility = View.GONE
            chevronImage.setImageDrawable(
                activity!!.getDrawable(R.drawable.chevronup))
        }
    }

    private fun setupActivityResult(){
    }


}
