/*
 * Shows equipment categories as a list sectioned by first character, with a search field that
 * narrows it by case-insensitive substring match. Categories arrive asynchronously through the
 * EquipmentCategoryListener callbacks after onStart requests them, and a local broadcast for a
 * data reset requests them again. The boolean filtered, together with categories and
 * filteredCategories, records which list is on screen so that a click can find its category.
 * Tapping a row hides the keyboard and replaces this fragment with ChainModelsFragment, passing
 * the chosen category as JSON.
 */
package com.belmetec.mobile.fragment.chain

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.framework.adapter.SectionListAdapter
import com.belmetec.mobile.framework.alerts.Info
import com.belmetec.mobile.framework.shared.Enums
import com.belmetec.mobile.productmanagers.EquipmentCategoriesData
import com.belmetec.mobile.productmanagers.ProductMngr
import com.belmetec.mobile.restful.model.EquipmentCategory

import java.lang.ref.WeakReference

class ChainEquipmentCategoryFragment : Fragment(),
    EquipmentCategoriesData.EquipmentCategoryListener {

    private var filtered = false
    private var categories: List<EquipmentCategory> = ArrayList()
    private var filteredCategories: List<EquipmentCategory>? = null

    private var listView: ListView? = null
    private var searchEditText: EditText? = null

    private var equipmentCategoriesData: EquipmentCategoriesData? = null

    /**
     * Registered only between onStart and onStop. On a reset it clears the filtered flag and asks
     * for categories again, and the reply comes back through onCompletion.
     */
    private val dataResetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.belmetec.mobile.DATA_RESET_INTENT_ACTION" == intent.action) {
                filtered = false
                equipmentCategoriesData?.getEquipmentCategories(
                    this@ChainEquipmentCategoryFragment,
                    false
                )
            }
        }
    }

    companion object {
        const val TAG = "ChainEquipmentCategoryFragment"

        /**
         * Keeps every category whose lowercased name contains the trimmed, lowercased term, in
         * input order. For example, the term " Pump" matches "Hydraulic pumps". A term of only
         * spaces trims to "", which every name contains, so the whole list comes back.
         */
        fun filterCategories(
            categories: List<EquipmentCategory>,
            searchTerm: String
        ): List<EquipmentCategory> {
            val filteredCategories = ArrayList<EquipmentCategory>()
            for (category in categories) {
                val name = category.name.lowercase()
                val term = searchTerm.trim { it <= ' ' }.lowercase()
                if (name.contains(term)) {
                    filteredCategories.add(category)
                }
            }
            return filteredCategories
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "onCreateView()")
        val view = inflater.inflate(R.layout.fragment_categories, null)
        listView = view.findViewById(R.id.lvCategories)
        val hint: String = getString(R.string.fragment_equipment_categories_filter_hint)
        addFilterHeader(inflater, view, hint)
        listView!!.onItemClickListener =
            AdapterView.OnItemClickListener { adapter, view, position, id ->
                onListItemClick(adapter, view, position, id)
            }
        // onCreateView runs before onStart, so this is already set by the time onStart and onStop
        // dereference it with !!.
        equipmentCategoriesData =
            ProductMngr.getInstance(WeakReference(requireActivity())).equipmentCategoriesApi
        return view
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart()")
        // searchEditText is assigned in addFilterHeader during onCreateView, so it exists here.
        // Emptying it together with resetting the flag means the full list is what gets shown when
        // the categories arrive.
        searchEditText!!.text.clear()
        filtered = false
        equipmentCategoriesData!!.getEquipmentCategories(this, false)
        val lbm = LocalBroadcastManager.getInstance(requireContext())
        // Pairs with the unregister in onStop, so the receiver is never registered twice across
        // repeated start and stop cycles.
        lbm.registerReceiver(dataResetReceiver, IntentFilter("com.belmetec.mobile.DATA_RESET_INTENT_ACTION"))
    }

    override fun onStop() {
        Log.d(TAG, "onStop()")
        super.onStop()
        // Detaches this fragment so that category callbacks stop reaching it while it is stopped.
        equipmentCategoriesData!!.removeListener(this)
        val lbm = LocalBroadcastManager.getInstance(requireContext())
        lbm.unregisterReceiver(dataResetReceiver)
    }

    override fun onDestroyView() {
        Log.d(TAG, "onDestroyView()")
        super.onDestroyView()
    }

    private fun addFilterHeader(inflater: LayoutInflater, view: View, hint: String) {
        Log.d(TAG, "addFilterHeader()")

        searchEditText = view.findViewById<View>(R.id.etSearch) as EditText
        searchEditText!!.hint = hint
        // Each keystroke rebuilds the adapter via processTextChanged; only onTextChanged does any
        // work.
        searchEditText!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val value = s.toString()
                processTextChanged(value)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun processTextChanged(searchTerm: String) {
        Log.d(TAG, "processTextChanged(): $searchTerm")

        // Only a string of length zero counts as empty here. A term of only spaces takes the
        // filtered branch and, after trimming in filterCategories, lists every category.
        if (!TextUtils.isEmpty(searchTerm)) {
            filtered = true
            // Fast scroll is turned off while a filtered subset is shown and turned back on with
            // the full list.
            listView?.setFastScrollEnabled(false)
            // This local list shadows the boolean field of the same name inside this branch; the
            // field was already set on the line above.
            val filtered = filterCategories(categories, searchTerm)
            filteredCategories = filtered
            val adapter = createEquipmentCategoryAdapter(filtered)
            listView?.setAdapter(adapter)
        } else {
            filtered = false
            listView?.setFastScrollEnabled(true)
            listView?.setAdapter(createEquipmentCategoryAdapter(categories))
        }
    }

    private fun launchRichModels(category: EquipmentCategory) {
        val richManModelsFr = ChainModelsFragment()
        val fragmentManager = parentFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // The four animations are, in order, enter, exit, pop-enter and pop-exit, so going back
        // slides in the reverse direction.
        transaction.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
        val data = Bundle()
        val gson = Gson()
        // The category and the navigation value are passed as JSON strings under the keys
        // "Category" and "NavigationPath".
        data.putString("Category", gson.toJson(category))
        data.putString("NavigationPath", gson.toJson(Enums.NavigationEnum.SearchByManModel))
        richManModelsFr.arguments = data
        transaction.replace(R.id.content_frame, richManModelsFr)
        // Adding to the back stack lets Back return to this list instead of leaving the screen.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun onListItemClick(adapter: AdapterView<*>?, view: View?, position: Int, id: Long) {
        Log.d(TAG, "onListItemClick()")

        val gson = Gson()
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard left open by the search field before navigating away.
        imm.hideSoftInputFromWindow(searchEditText!!.windowToken, 0)
        // The row id is used as an index into whichever list the filtered flag says is displayed.
        val category = if (filtered) filteredCategories!![id.toInt()] else categories[id.toInt()]
        launchRichModels(category)
    }

    override fun onError(err: Int, msg: String) {
        Log.d(TAG, "onError()")
        // Shows the message to the user and also reports the error code and message under the data
        // source's tag.
        Info.generalErrorWithMessage(activity, null, msg)
        FirebaseService.sendNetworkErrorViaFirebase(EquipmentCategoriesData.TAG, err, msg)
    }

    override fun onCompletion(categories: List<EquipmentCategory>) {
        Log.d(TAG, "onCompletion()")
        this.categories = categories
        // The full list is shown below, so clicks must index it.
        filtered = false
        val adapter = createEquipmentCategoryAdapter(categories)
        listView!!.adapter = adapter
    }

    private fun createEquipmentCategoryAdapter(cats: List<EquipmentCategory>): SectionListAdapter {
        Log.d(TAG, "createEquipmentCategoryAdapter()")

        // Category names grouped into sections by their first character
        val letterCatListMap = LinkedHashMap<String, ArrayList<String>>()

        for (category in cats) {
            // The section key is the name's first character, so it is case-sensitive: "a" and "A"
            // form separate sections. Thanks to the LinkedHashMap, sections keep the order in
            // which they are first seen. For example, ["Axle", "Brake", "Arm"] gives section A
            // with Axle and Arm, followed by section B with Brake.
            val firstLetter = category.name[0].toString()
            val catSublist = letterCatListMap[firstLetter]
            if (catSublist != null) {
                catSublist.add(category.name)
            } else {
                val newCatSublist = ArrayList<String>()
                newCatSublist.add(category.name)
                letterCatListMap[firstLetter] = newCatSublist
            }
        }

        // One sectioned adapter whose headers use the listheader layout, with each section's names
        // backed by its own ArrayAdapter.
        val listViewAdapter = SectionListAdapter(context, R.layout.listheader)
        for ((key, value) in letterCatListMap) {
            listViewAdapter.addSection(
                key, ArrayAdapter<String>(
                    context!!,
                    R.layout.manmodellistitem,
                    R.id.item_label, value
                )
            )
        }
        return listViewAdapter
    }

}
