/*
 * Loads the signed-in user's equipment lists from the REST API when the view is created and shows
 * either an empty-state message or a RecyclerView backed by MyEquipmentListsAdapter. A busy dialog
 * is shown for the request and dismissed in both callbacks. The response is kept in body, which
 * listItemClicked and editCheckboxChecked index by row position. The chosen list is serialized
 * with Gson and passed under MY_EQUIPMENT_LIST_DETAILS to the next fragment, through a replace
 * transaction on the back stack. The edit controls only act when ALLOW_EDIT_MODE is true.
 */
package com.belmetec.mobile.fragment.myequipment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.belmetec.mobile.MainActivity
import com.belmetec.mobile.R
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.alerts.ProgressMngr
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.client.UserApi
import com.belmetec.mobile.restful.model.MyEquipmentList
import com.belmetec.mobile.restful.model.MyEquipmentLists
import retrofit2.Response

class MyEquipmentListsFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MyEquipmentListsFragment().apply {
                arguments = Bundle()
            }
        /**
         * Bundle key under which both navigation methods store the JSON form of the chosen
         * MyEquipmentList.
         */
        const val MY_EQUIPMENT_LIST_DETAILS : String = "MyEquipmentListDetails"

        /**
         * Compile-time switch: when false, the edit button is hidden, gets no click listener, and
         * toggleEditMode does nothing.
         */
        const val ALLOW_EDIT_MODE = false
    }

    private var progressManager : ProgressMngr? = null
    private lateinit var recyclerView : RecyclerView
    private lateinit var noItemsTextView : TextView
    private lateinit var editButtonTextView : TextView
    /**
     * Last response from getMyEquipmentLists, null until a request succeeds; it is the source the
     * position-based methods read from.
     */
    private var body: MyEquipmentLists? = null
    private var editModeOn : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_my_equipment_lists, container, false)

        progressManager = ProgressMngr.getInstance(this.activity)
        // Both branches bind the lateinit field so later code can use it; only the else branch
        // hides the view.
        if (ALLOW_EDIT_MODE)
            editButtonTextView = view.findViewById(R.id.my_equipment_lists_edit_textView)
        else
            editButtonTextView = view.findViewById<TextView>(R.id.my_equipment_lists_edit_textView).also {
                it.visibility = View.GONE
            }
        // Stays hidden until the success callback decides whether the response is empty.
        noItemsTextView = view.findViewById<TextView>(R.id.my_equipment_lists_no_items).also {
            it.visibility = View.GONE
        }
        recyclerView = view.findViewById<RecyclerView>(R.id.my_equipment_lists_recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(this.activity!!.applicationContext)
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))
        if (ALLOW_EDIT_MODE)
            editButtonTextView.setOnClickListener { toggleEditMode() }
        // Runs on each view creation, so coming back from the back stack, which recreates the
        // view, fetches the lists again.
        loadData()
        return view
    }

    /**
     * Shows the busy dialog, takes the user id from DataStore's userInfo, and starts the request;
     * the result arrives in one of the two callbacks below.
     */
    fun loadData() {
        progressManager?.busy?.show()
        val userInfo = DataStore.getInstance(this.activity!!.applicationContext)!!.userInfo
        val listener = object : RestListener<MyEquipmentLists> {
            override fun onSuccess(
                task: Any?,
                dataModel: MyEquipmentLists?,
                result: Response<MyEquipmentLists>?
            ) {
                try {
                    Log.d(MainActivity.TAG, "Success...")
                    progressManager?.busy?.dismiss()
                    // Each success overwrites body, so later position lookups use the newest
                    // response.
                    body = result!!.body()
                    // Example: a response with zero lists shows the no-items text and hides the
                    // list; with three lists, the list is shown with a fresh adapter over those
                    // three.
                    when {
                        body.isNullOrEmpty() -> {
                            noItemsTextView.visibility = View.VISIBLE
                            recyclerView.visibility = View.GONE
                        }
                        else -> {
                            noItemsTextView.visibility = View.GONE
                            recyclerView.visibility = View.VISIBLE
                            try {
                                // A new adapter replaces any earlier one on each success; it is
                                // given this fragment and the response.
                                val adapter = MyEquipmentListsAdapter(this@MyEquipmentListsFragment,
                                                                      body as MyEquipmentLists, activity!!.applicationContext)
                                recyclerView.adapter = adapter
                            } catch (e : Exception) {
                                Log.d("RLA", "Exception requesting MyEquipment lists")
                            }
                        }
                    }
                } catch (e : Exception) {
                    Log.e("MyEquipListsFrag", "Exception: " + e.localizedMessage)
                    Log.e(MainActivity.TAG, "MainActivity died during pingDiscovery()")
                }
            }

            override fun onFailure(
                task: Any?,
                errorCode: Int,
                errorMsg: String?,
                result: Response<MyEquipmentLists>?
            ) {
                // Dismissed before anything else, so the dialog closes on every failure.
                progressManager?.busy?.dismiss()
                // Only a 401 that comes with a response shows a dialog; other codes, and failures
                // with no response, change nothing on screen.
                if (result != null) {
                    when (errorCode) {
                        401 -> {
                            // The dialog is skipped if the fragment is no longer attached when the
                            // callback runs.
                            this@MyEquipmentListsFragment.activity?.also {
                                AlertDialog.Builder(it, R.style.DialogAlertTheme).apply {
                                    setCancelable(true)
                                    setTitle(R.string.auth_error_dialog_title)
                                    setMessage(R.string.auth_error_dialog_body)
                                    // The handler is empty, but AlertDialog buttons close the
                                    // dialog by default.
                                    setPositiveButton(R.string.ok) { dialog, which ->
                                    }
                                }.show()
                            }
                        }
                    }
                }
            }
        }
        UserApi().also {
            it.getMyEquipmentLists(
                userInfo.id,
                listener
            )
        }
    }

    /**
     * Only acts when ALLOW_EDIT_MODE is true. It posts to the UI thread, sets the button label,
     * switches the adapter's mode and flips editModeOn. The cast needs an adapter set by a
     * successful load.
     */
    private fun toggleEditMode() {
        if (ALLOW_EDIT_MODE)
            activity?.runOnUiThread {
                when (editModeOn) {
                    true -> {
                        editButtonTextView.setText(R.string.done)
                        (recyclerView.adapter as MyEquipmentListsAdapter).editModeOn()
                        editModeOn = false
                    }
                    false -> {
                        editButtonTextView.setText(R.string.edit)
                        editModeOn = true
                        (recyclerView.adapter as MyEquipmentListsAdapter).editModeOff()
                    }
                }
            }
    }

    /**
     * Rejects a position when no response is loaded or the position is past its end. Example: with
     * 2 lists, position 2 returns without doing anything.
     */
    fun editCheckboxChecked(position: Int) {
        if (body == null || position >= body!!.size)
            return
        val listToEdit = body!!.get(position)
        Log.d("MEL", "position: " + position + ", name: " + listToEdit.getName())
        editEquipmentList(listToEdit)
    }

    /**
     * Opens MyEquipmentListDetailsEditFragment in content_frame with the list as JSON; the unnamed
     * back-stack entry lets Back return here.
     */
    private fun editEquipmentList(clickedList: MyEquipmentList) {
        val fragment : Fragment = MyEquipmentListDetailsEditFragment()
        val fragmentManager = this.parentFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Enter and exit animations, plus the pop pair played when Back reverses the transaction.
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
        val bundle = Bundle()
        val gSonHelper = Gson()
        bundle.putString(MY_EQUIPMENT_LIST_DETAILS, gSonHelper.toJson(clickedList))
        fragment.arguments = bundle
        transaction.replace(R.id.content_frame, fragment, "MyEquipmentFragment")
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Same guards as editCheckboxChecked, plus an early return when the response is empty.
     */
    fun listItemClicked(position: Int) {
        if (body.isNullOrEmpty())
            return
        if (position >= body!!.size)
            return
        val clickedList = body!!.get(position)
        navigateToMyEquipmentFragment(clickedList)
    }

    /**
     * Same transaction as editEquipmentList, but it shows MyEquipmentFragment and names the
     * back-stack entry so it can be popped by that name.
     */
    private fun navigateToMyEquipmentFragment(myEquipmentList: MyEquipmentList) {
        val fragment : Fragment = MyEquipmentFragment()
        val fragmentManager = this.parentFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
        val bundle = Bundle()
        val gSonHelper = Gson()
        bundle.putString(MY_EQUIPMENT_LIST_DETAILS, gSonHelper.toJson(myEquipmentList))
        fragment.arguments = bundle
        transaction.replace(R.id.content_frame, fragment, "MyEquipmentFragment")
        transaction.addToBackStack("MyEquipmentListFragmentTag")
        transaction.commit()
    }

}
