/*
 * Shows the entries held in FirebaseService's log buffer as a vertical list of plain text rows.
 * onCreateView inflates the layout, keeps its LinearLayout in eventLogLayout and hands it to
 * setupLogs, which adds one TextView per entry using the entry's toString().
 */
package com.belmetec.mobile.fragment.serialNumberLookup

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.fragment.LocationSelectFragment

class EventLogFragment : Fragment() {

    lateinit var eventLogLayout: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(LocationSelectFragment.TAG, "onCreateView()")

        val view = inflater.inflate(R.layout.fragment_event_log, null)

        eventLogLayout = view.findViewById(R.id.eventLogLayout)

        setupLogs(eventLogLayout)

        return view
    }

    private fun setupLogs(layout: LinearLayout) {
        // The buffer is read only when the view is created, so entries logged later appear only
        // after the view is rebuilt.
        val log = FirebaseService.getLogBuffer()
        for (logEntry in log) {
            val text = TextView(activity)
            text.text = logEntry.toString()
            layout.addView(text)
        }
    }
}
