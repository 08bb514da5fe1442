/*
 * Shows a searchable list of product categories that come from the shared ProductCategoriesData
 * source, and navigates deeper when one is tapped. onCreateView builds the list and search field
 * and gets the data source, then onStart clears the filter, asks for categories with this fragment
 * as listener and registers a data-reset receiver; onStop undoes both. Results arrive in
 * onCompletion, which keeps the full list and rebuilds the adapter through the same filter that
 * typing uses. A tap either pushes SupplySubCategoryFragment with the category as JSON, or stores
 * the category in DataStore and pushes a parts list.
 */
package com.belmetec.mobile.fragment.chain

import android.app.Activity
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
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.adapters.ProductCategoryAdapter
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.fragment.SupplySubCategoryFragment
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.alerts.Info
import com.belmetec.mobile.framework.alerts.ProgressMngr
import com.belmetec.mobile.framework.fragments.PartListViewFragment
import com.belmetec.mobile.framework.model.PartsDataHandler
import com.belmetec.mobile.framework.shared.Enums
import com.belmetec.mobile.productmanagers.ProductCategoriesData
import com.belmetec.mobile.productmanagers.ProductMngr
import com.belmetec.mobile.restful.client.ProductCategoryApi
import com.belmetec.mobile.restful.model.ProductCategory
import java.lang.ref.WeakReference

class ProductCategoriesFragment : Fragment(), ProductCategoriesData.ProductCategoryListener {

    private var listView: ListView? = null
    private var searchEditText: EditText? = null
    private var progressManager: ProgressMngr? = null
    private var task: ProductCategoryApi? = null
    private var productCategoriesData: ProductCategoriesData? = null
    /**
     * Unfiltered list from the last onCompletion; every filter pass starts from it, so shortening
     * the search term brings hidden rows back. It stays empty until the first completion, so
     * typing before then lists nothing.
     */
    private var categories: List<ProductCategory> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView()")
        val content = inflater.inflate(R.layout.fragment_categories, null)
        listView = content.findViewById<View>(R.id.lvCategories) as ListView
        progressManager = ProgressMngr.getInstance(activity)
        val filterHint = getString(R.string.fragment_equipment_categories_filter_hint)
        // This must run here, because onStart and onCompletion dereference searchEditText with !!.
        addFilterHeader(inflater, content, filterHint)
        listView!!.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, position, id ->
            onListItemClick(
                    adapterView,
                    view,
                    position,
                    id
            )
        }
        productCategoriesData = ProductMngr.getInstance(WeakReference(activity!!)).productCategoriesApi
        return content
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart()")
        // If the field held text, clearing it fires onTextChanged, which shows the cached list
        // unfiltered until the new request answers.
        searchEditText!!.text.clear()
        productCategoriesData!!.getProductCategories(this, false)
        // Registered in onStart and unregistered in onStop, so a data reset only triggers a reload
        // while the fragment is started.
        LocalBroadcastManager.getInstance(context!!).registerReceiver(dataResetReceiver, IntentFilter("com.belmetec.mobile.DATA_RESET_INTENT_ACTION"))
        FirebaseService.trackEvent(FirebaseService.EventKeys.BROWSE_PRODUCT_CATEGORY)
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume()")
    }

    override fun onStop() {
        Log.d(TAG, "onStop()")
        super.onStop()
        // Detaches this fragment from the shared data source that onStart handed it to, so it
        // stops receiving callbacks once stopped.
        productCategoriesData!!.removeListener(this)
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(dataResetReceiver)
    }

    override fun onDestroyView() {
        Log.d(TAG, "onDestroyView()")
        super.onDestroyView()
    }


    private fun addFilterHeader(inflater: LayoutInflater, content: View, hint: String) {
        Log.d(TAG, "addFilterHeader()")
        searchEditText = content.findViewById<View>(R.id.etSearch) as EditText
        searchEditText!!.hint = hint
        searchEditText!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                processTextChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * An empty term shows the whole list, and anything else goes through filterCategories. A new
     * adapter is built on every keystroke, so the list always shows the result for the current
     * term.
     */
    private fun processTextChanged(searchTerm: String) {
        Log.d(TAG, "processTextChanged() " + searchTerm)
        val results: List<ProductCategory>
        if (!TextUtils.isEmpty(searchTerm)) {
            results = filterCategories(categories, searchTerm)
        } else {
            results = categories
        }
        listView!!.adapter = ProductCategoryAdapter(activity!!, R.layout.row_category, R.id.item_label, results)
    }


    private fun launchSubCategories(category: ProductCategory) {
        Log.d(TAG, "launchSubCategories()")
        val nextFragment = SupplySubCategoryFragment()
        val fragmentTransaction = fragmentManager!!.beginTransaction()
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right)
        val bundle = Bundle()
        // The whole category is passed as a JSON string under the key "Category", and the next
        // fragment must read it with that key.
        bundle.putString("Category", Gson().toJson(category))
        nextFragment.arguments = bundle
        fragmentTransaction.replace(R.id.content_frame, nextFragment, SupplySubCategoryFragment.TAG)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * The category list and the adapter are left as they were; only an alert is shown and the
     * error is reported under ProductCategoriesData's tag.
     */
    override fun onError(err: Int, msg: String) {
        Log.d(TAG, "onError()")
        Info.generalErrorWithMessage(activity as Context?, null, msg)
        FirebaseService.sendNetworkErrorViaFirebase(ProductCategoriesData.TAG, err, msg)
    }

    override fun onCompletion(categories: List<ProductCategory>) {
        Log.d(TAG, "onCompletion()")
        this.categories = categories
        // The adapter is rebuilt from the full list, filtered by whatever the search field holds.
        processTextChanged(searchEditText!!.text.toString())
    }

    private fun onListItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        Log.d(TAG, "onListItemClick()")

        // The item is read from the adapter, not from categories, because position indexes the
        // filtered list. With term "pump", position 0 is the first match, not the first category.
        val cat = parent.adapter.getItem(position) as ProductCategory
        val inputManager = activity!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(searchEditText!!.windowToken, 0)

        // Categories with children open another category level; leaf categories go straight to the
        // parts list.
        if (cat.isHasChildren) {
            launchSubCategories(cat)
        } else {
            fetchPartsList(cat)
        }
    }

    private fun fetchPartsList(category: ProductCategory) {
        Log.d(TAG, "launchPartsListFragment()")
        val nextFragment = PartListViewFragment()
        val fragmentTransaction = fragmentManager!!.beginTransaction()
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
        val bundle = Bundle()
        bundle.putString("NavigationPath", Gson().toJson(Enums.PartsListMode.ProductCategory))
        PartsDataHandler.getInstance().partsTrackerResults.setPath(FirebaseService.EventKeys.BROWSE_PRODUCT_CATEGORY.toString())
        // The parts list gets the chosen category through the global DataStore.manModelSearch and
        // not through the bundle, so these fields must be set before the fragment starts.
        DataStore.manModelSearch.partCategoryId = category.id
        DataStore.manModelSearch.partCategoryName = category.name
        // Only chain users get the extra "chain" value under SearchTerm2.
        if (DataStore.getInstance(context).isChainUser) {
            bundle.putString("SearchTerm2", "chain")
        }
        nextFragment.arguments = bundle
        fragmentTransaction.replace(R.id.content_frame, nextFragment)
        fragmentTransaction.addToBackStack(null)
        // Unlike launchSubCategories, this commits even after state has been saved, in which case
        // the transaction may be lost when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss()

    }




    private val dataResetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.belmetec.mobile.DATA_RESET_INTENT_ACTION" == intent.action) {
                // Requests the categories again with this fragment as listener, and the fresh list
                // replaces the current one through onCompletion.
                productCategoriesData?.getProductCategories(this@ProductCategoriesFragment, false)
            }
        }
    }

    companion object {
        @JvmField
        val TAG: String = ProductCategoriesFragment::class.java.simpleName


        // Case-insensitive match of the trimmed search term against category names
        fun filterCategories(categories: List<ProductCategory>, searchTerm: String): List<ProductCategory> {
            // Keeps the input order and returns a new list, leaving the input list unchanged.
            val results = ArrayList<ProductCategory>()
            for (cat in categories) {
                // Kotlin's lowercase() is locale-invariant, so matching does not depend on the
                // device language.
                val name = cat.name.lowercase()
                // Characters up to the space character are trimmed, so "  Pump " becomes "pump"
                // and matches "Water Pumps". A term of only spaces passes the isEmpty check in
                // processTextChanged, trims to an empty string here and matches every category.
                val term = searchTerm.trim { it <= ' ' }.lowercase()
                if (name.contains(term)) {
                    results.add(cat)
                }
            }
            return results
        }
    }
}
