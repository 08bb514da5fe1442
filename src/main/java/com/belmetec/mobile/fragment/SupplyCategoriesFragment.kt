/*
 * Shows the supply categories in a RecyclerView with a text filter above it, and opens the next
 * screen when a category is tapped. onCreateView builds the views and takes SuppliesData from
 * ProductMngr. onStart clears the filter, asks SuppliesData for categories with this fragment as
 * listener, and registers a local data-reset receiver; onStop removes both. onCompletion stores
 * the list and shows it, while onError shows an alert and reports to Firebase. A tapped category
 * with children opens SupplySubCategoryFragment; any other category's products are fetched through
 * ProductCategoryApi, then passed as JSON to SuppliesListViewFragment.
 */
package com.belmetec.mobile.fragment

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
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.adapters.SupplyCategoryAdapter
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.framework.alerts.Info
import com.belmetec.mobile.framework.alerts.ProgressMngr
import com.belmetec.mobile.productmanagers.ProductMngr
import com.belmetec.mobile.productmanagers.SuppliesData
import com.belmetec.mobile.restful.client.PageRequest
import com.belmetec.mobile.restful.client.ProductCategoryApi
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.model.ProductCategory
import com.belmetec.mobile.restful.model.RootProductCategories
import com.belmetec.mobile.restful.model.RootPartialProducts

import java.lang.ref.WeakReference

import retrofit2.Response

class SupplyCategoriesFragment : Fragment(), SuppliesData.SupplyCategoryListener, SupplyCategoryAdapter.OnClickListener {

    /**
     * Holds the most recent products request; each fetchPartsList call replaces it with a new
     * ProductCategoryApi.
     */
    private var task: ProductCategoryApi? = null

    private var recyclerView: RecyclerView? = null
    /**
     * Starts as an empty-constructed instance, so filtering before the first onCompletion works on
     * this default rather than on null.
     */
    private var supplies: RootProductCategories = RootProductCategories()
    private var searchEditText: EditText? = null
    private var suppliesData: SuppliesData? = null
    private var progressManager: ProgressMngr? = null

    /**
     * Registered only between onStart and onStop; on the reset action it repeats the same request
     * onStart makes.
     */
    private val dataResetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.belmetec.mobile.DATA_RESET_INTENT_ACTION" == intent.action) {
                Log.d(TAG, "onReceive() dataResetReceiver")
                suppliesData!!.getSuppliesCategories(this@SupplyCategoriesFragment, false)
            }
        }
    }

    /**
     * searchEditText (set in addFilterHeader) and suppliesData are assigned here; onStart
     * dereferences both with !!, so this must run first.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView()")
        val view = inflater.inflate(R.layout.fragment_supply_categories, null)
        recyclerView = view.findViewById<RecyclerView>(R.id.rvCategories) as RecyclerView
        progressManager = ProgressMngr.getInstance(activity as Activity)

        val filterHint = getString(R.string.fragment_supply_categories_filter_hint)

        addFilterHeader(inflater, view, filterHint)

        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView!!.layoutManager = layoutManager

        // activity!! throws if the fragment is not attached while the view is created.
        val dividerItemDecoration = DividerItemDecoration(activity!!, layoutManager.orientation)
        dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(activity!!, R.drawable.line_divider)!!)
        recyclerView!!.addItemDecoration(dividerItemDecoration)

        suppliesData = ProductMngr.getInstance(WeakReference(activity!!)).supplyCategoriesApi

        return view
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart()")
        // When the field held text, clearing it fires onTextChanged, so the list is rebuilt
        // unfiltered from the current supplies.
        searchEditText!!.text.clear()
        suppliesData!!.getSuppliesCategories(this@SupplyCategoriesFragment, false)

        LocalBroadcastManager.getInstance(context!!).registerReceiver(dataResetReceiver,
                IntentFilter("com.belmetec.mobile.DATA_RESET_INTENT_ACTION"))
    }

    override fun onStop() {
        super.onStop()

        Log.d(TAG, "onStop()")
        // Detaching the listener keeps a late onCompletion or onError from reaching a stopped
        // fragment.
        suppliesData!!.removeListener(this)

        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(dataResetReceiver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "onDestroyView()")
    }

    private fun addFilterHeader(inflater: LayoutInflater, view: View, filterHint: String) {
        Log.d(TAG, "addFilterHeader()")

        searchEditText = view.findViewById<EditText>(R.id.etSearch) as EditText
        searchEditText!!.setHint(filterHint)

        // Only onTextChanged acts, so the list is refiltered on every keystroke.
        searchEditText!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // NOP
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // NOP
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                processTextChanged(s.toString())
            }

        })
    }

    /**
     * Builds a new adapter each time; an empty term shows all of supplies, any other goes through
     * filterCategories.
     */
    private fun processTextChanged(s: String) {
        Log.d(TAG, "processTextChanged() $s")

        val list: List<ProductCategory>
        if (!TextUtils.isEmpty(s))
            list = SupplyCategoriesFragment.filterCategories(supplies, s)
        else
            list = supplies

        val adapter = SupplyCategoryAdapter(list)
        adapter.setOnClickListener(this)
        recyclerView!!.adapter = adapter
    }

    /**
     * The category travels as JSON under "Category"; adding to the back stack lets Back return to
     * this list.
     */
    private fun launchSubCategories(category: ProductCategory) {
        Log.d(TAG, "launchSubCategories()")
        val fragment = SupplySubCategoryFragment()

        val fragmentManager = fragmentManager
        val transaction = fragmentManager!!.beginTransaction()
        // The four animations are enter, exit, pop-enter and pop-exit, so Back slides the opposite
        // way.
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)

        val extras = Bundle()
        extras.putString("Category", Gson().toJson(category))
        fragment.arguments = extras

        transaction.replace(R.id.content_frame, fragment, SupplySubCategoryFragment.TAG)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onError(err: Int, msg: String) {
        Log.d(TAG, "onError()")
        Info.generalErrorWithMessage(activity, null, msg)
        FirebaseService.sendNetworkErrorViaFirebase(SuppliesData.TAG, err, msg)
    }

    /**
     * Replaces the stored list and shows it unfiltered, even if filter text is present.
     */
    override fun onCompletion(suppliesData: RootProductCategories) {
        Log.d(TAG, "onCompletion()")
        supplies = suppliesData
        val adapter = SupplyCategoryAdapter(supplies)
        adapter.setOnClickListener(this)
        recyclerView!!.adapter = adapter
    }

    /*
    Listening for the click event from the recycler View holder
     */
    override fun onSupplyCategoryClick(cat: ProductCategory, v: View) {
        Log.d(TAG, "onSupplyCategoryClick()")
        // Only categories with children open a subcategory screen; leaf categories go straight to
        // a product fetch.
        if (cat.isHasChildren)
            launchSubCategories(cat)
        else
            fetchPartsList(cat)
    }

    /**
     * The busy indicator shown here is dismissed by the listener on both success and failure; the
     * request uses a default PageRequest.
     */
    private fun fetchPartsList(category: ProductCategory) {
        Log.d(TAG, "fetchPartsList()")
        task = ProductCategoryApi()
        progressManager!!.busy.show()
        task!!.getProducts(category.id, PageRequest(), requestProductsForProductCategory(category))
    }

    private fun requestProductsForProductCategory(cat: ProductCategory): RestListener<RootPartialProducts> {
        Log.d(TAG, "requestProductsForProductCategory")
        return (object : RestListener<RootPartialProducts> {
            override fun onSuccess(task: Any, dataModel: RootPartialProducts, result: Response<RootPartialProducts>) {
                Log.d(TAG, "onSuccess() RestListener<RootPartialProducts>")
                progressManager!!.busy.dismiss()
                launchSuppliesListViewFragment(cat, dataModel)
            }

            // Unlike onError, failures here are only shown to the user, not sent to Firebase.
            override fun onFailure(task: Any, errorCode: Int, errorMsg: String, result: Response<RootPartialProducts>?) {
                Log.d(TAG, "onFailure() RestListener<RootPartialProducts>")
                progressManager!!.busy.dismiss()
                Info.generalErrorWithMessage(activity, null, errorMsg)
            }

        })
    }

    private fun launchSuppliesListViewFragment(cat: ProductCategory, products: RootPartialProducts) {
        Log.d(TAG, "launchSuppliesListViewFragment()")
        val fragment = SuppliesListViewFragment()

        // If the fragment has no fragment manager when the response arrives, nothing is shown; the
        // busy indicator was already dismissed.
        val fragmentManager = fragmentManager ?: return
        val transaction = fragmentManager!!.beginTransaction()
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)

        val extras = Bundle()
        val gson = Gson()
        extras.putString("PartList", gson.toJson(products))
        extras.putString("Category", gson.toJson(cat))
        fragment.arguments = extras

        transaction.replace(R.id.content_frame, fragment)
        transaction.addToBackStack(null)
        // The response can arrive after state is saved; this commit does not throw then, though
        // the transaction may be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    companion object {

        @JvmField
        val TAG: String = SupplyCategoriesFragment::class.java.simpleName

        /**
         * Keeps categories whose lowercased name contains the trimmed, lowercased term, in input
         * order. Example: term "  Ink " becomes "ink" and matches "Toner & Ink". A term made only
         * of spaces trims to empty, which every name contains, so all categories are kept. The
         * trim is recomputed for each category but gives the same result every time.
         */
        fun filterCategories(cats: List<ProductCategory>, searchTerm: String): List<ProductCategory> {
            Log.d(TAG, "filterCategories() $searchTerm")
            val filtered = ArrayList<ProductCategory>()

            cats.forEach { cat ->
                val catName = cat.name.lowercase()
                // Trim leading and trailing whitespace/control characters from the search term
                var startIndex = 0
                var endIndex = searchTerm.length - 1

                var startedFound = false

                // First advances startIndex past characters at or below space; once a visible one
                // is found, walks endIndex backward until it meets a visible one.
                while (startIndex <= endIndex) {
                    val seekingIndex = if (!startedFound) startIndex else endIndex
                    val currentChar = searchTerm[seekingIndex]
                    val newStart = currentChar <= ' '
                    if (!startedFound) {
                        if (!newStart)
                            startedFound = true
                        else
                            startIndex++
                    } else {
                        if (!newStart)
                            break
                        else
                            endIndex--
                    }
                }

                // endIndex is inclusive, hence +1; for "  Ink " start is 2 and end is 4, giving
                // "Ink".
                val trimmedTerm = searchTerm.subSequence(startIndex, endIndex + 1).toString().lowercase()

                if (catName.contains(trimmedTerm))
                    filtered.add(cat)
            }

            return filtered
        }
    }
}
