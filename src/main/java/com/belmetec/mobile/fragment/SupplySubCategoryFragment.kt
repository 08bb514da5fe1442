/*
 * Shows the child categories of one product category received as JSON, lets the user narrow them
 * by typed text, and on a tap loads that child's products and opens a product list screen with
 * them. onCreateView decodes the argument and sets up the list and search box, and onStart clears
 * the search text and requests the children. The children listener keeps the full result in
 * categories, which processTextChanged filters on each text change. A tap records
 * selectedSubCategory and starts a product request whose success listener reads that field. onStop
 * cancels whichever request is still running and hides the busy indicator.
 */
package com.belmetec.mobile.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.adapters.SupplySubCategoryAdapter
import com.belmetec.mobile.framework.alerts.Info
import com.belmetec.mobile.framework.alerts.ProgressMngr
import com.belmetec.mobile.restful.client.PageRequest
import com.belmetec.mobile.restful.client.ProductCategoryApi
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.model.ProductCategory
import com.belmetec.mobile.restful.model.RootProductCategories
import com.belmetec.mobile.restful.model.RootPartialProducts

import retrofit2.Response

class SupplySubCategoryFragment : Fragment() {
    companion object {
        @JvmField
        val TAG: String = SupplySubCategoryFragment::class.java.simpleName
        const val FRAGMENT_ARG_CATEGORY = "Category"
        /**
         * Case-insensitive substring match in input order. The term is trimmed of characters up to
         * space, so "  Pump " becomes "pump" and matches "Water Pump". A term that trims to
         * nothing matches every name, because contains("") is true.
         */
        fun filterCategories(cats: List<ProductCategory>, searchTerm: String): RootProductCategories {
            Log.d(TAG, "filterCategories()")
            val categories = RootProductCategories()
            cats.forEach { category ->
                if (category.name.lowercase()
                        .contains(searchTerm.trim { it <= ' ' }
                            .lowercase())) {
                    categories.add(category)
                }
            }
            return categories
        }
    }
    /**
     * Stays a default instance when the argument is empty or missing, and its id is still used for
     * the children request in onStart.
     */
    private var category: ProductCategory = ProductCategory()
    /**
     * Unfiltered children from the last successful load; null until then, which makes
     * processTextChanged do nothing.
     */
    private var categories: RootProductCategories? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Written on a row tap and read when the product request succeeds, so a second tap before the
     * reply changes which category is passed on.
     */
    var selectedSubCategory: ProductCategory? = null
    /**
     * Product and children requests are held separately so onStop can cancel each one on its own.
     */
    private var task: ProductCategoryApi? = null
    private var taskSubCategory: ProductCategoryApi? = null
    private var searchEditText: EditText? = null
    private var progressManager: ProgressMngr? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView()")
        val view = inflater.inflate(R.layout.fragment_supply_sub_categories, null)
        recyclerView = view.findViewById(R.id.rvCategories)
        val tvHeader: TextView = view.findViewById(R.id.tvHeader)
        val searchHint = getString(R.string.fragment_supply_categories_filter_hint)
        // Must run here, before onStart, which dereferences searchEditText.
        addFilterHeader(inflater, view, searchHint)
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView!!.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(activity!!, layoutManager.orientation)
        val divider = ContextCompat.getDrawable(activity!!, R.drawable.line_divider)
        dividerItemDecoration.setDrawable(divider!!)
        recyclerView!!.addItemDecoration(dividerItemDecoration)
        progressManager = ProgressMngr.getInstance(activity)
        // Requires an arguments bundle. A missing key yields null, which TextUtils.isEmpty treats
        // as empty.
        val categoryJson = arguments!!.getString(FRAGMENT_ARG_CATEGORY)
        if (!TextUtils.isEmpty(categoryJson)) {
            val gson = Gson()
            category = gson.fromJson(categoryJson, ProductCategory::class.java)
        }

        // The header is built from the decoded or default category's name.
        val srrHeader = getString(R.string.select_from_supplies, category.name)
        tvHeader.text = srrHeader
        return view
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart()")
        // Drops filter text left over when the screen is shown again, for example after returning
        // from the back stack.
        searchEditText!!.text.clear()
        taskSubCategory = ProductCategoryApi()
        progressManager!!.busy.show()
        // The children are fetched on every start, so returning here reloads them.
        taskSubCategory!!.getChildren(category.id, productCategoryRestListener)
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop()")
        // Each running request gets its own busy dismiss and cancel. Finished requests are left
        // alone.
        if (task != null && task!!.isExecuting) {
            progressManager!!.busy.dismiss()
            task!!.cancel()
        }
        if (taskSubCategory != null && taskSubCategory!!.isExecuting) {
            progressManager!!.busy.dismiss()
            taskSubCategory!!.cancel()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "onDestroyView()")
    }

    private fun addFilterHeader(inflater: LayoutInflater, view: View, hint: String) {
        Log.d(TAG, "addFilterHeader()")
        searchEditText = view.findViewById(R.id.etSearch)
        searchEditText!!.hint = hint
        searchEditText!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                processTextChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    /**
     * A new adapter is built on each change instead of updating the current one. An empty term
     * shows the full stored list.
     */
    private fun processTextChanged(searchTerm: String) {
        Log.d(TAG, "processTextChanged()")

        if (categories == null) return
        val cats = if (!TextUtils.isEmpty(searchTerm)) {
            filterCategories(categories!!, searchTerm)
        } else {
            categories!!
        }

        val supplySubCategoryAdapter = SupplySubCategoryAdapter(cats)
        // Same click handling as in productCategoryRestListener; both must change together.
        supplySubCategoryAdapter.setOnClickListener { cat: ProductCategory, view: View ->
            selectedSubCategory = cat
            fetchPartsList(cat)
        }

        recyclerView!!.adapter = supplySubCategoryAdapter
    }

    /**
     * Overwrites task, so only the latest product request is cancelled in onStop. A default
     * PageRequest is used.
     */
    internal fun fetchPartsList(category: ProductCategory) {
        Log.d(TAG, "fetchPartsList()")
        task = ProductCategoryApi()
        progressManager!!.busy.show()
        task!!.getProducts(category.id, PageRequest(), productsRestListener)
    }

    private val productCategoryRestListener = object : RestListener<RootProductCategories> {
        override fun onSuccess(task: Any, dataModel: RootProductCategories, result: Response<RootProductCategories>) {
            Log.d(TAG, "onSuccess() productCategoryRestListener")
            progressManager!!.busy.dismiss()
            // The unfiltered list is kept so later filtering always starts from the full set.
            categories =  dataModel
            val supplySubCategoryAdapter = SupplySubCategoryAdapter(dataModel)
            supplySubCategoryAdapter.setOnClickListener { cat: ProductCategory, view: View ->
                selectedSubCategory = cat
                fetchPartsList(cat)
            }

            recyclerView!!.adapter = supplySubCategoryAdapter
        }

        override fun onFailure(task: Any, errorCode: Int, errorMsg: String, result: Response<RootProductCategories>?) {
            Log.d(TAG, "onFailure() productCategoryRestListener")
            progressManager!!.busy.dismiss()
            // A failure leaves categories unchanged, so filtering keeps working on any earlier
            // result.
            Info.generalErrorWithMessage(activity, null, errorMsg)
        }
    }

    private val productsRestListener = object : RestListener<RootPartialProducts> {
        override fun onSuccess(task: Any, dataModel: RootPartialProducts, result: Response<RootPartialProducts>) {
            Log.d(TAG, "onSuccess() productsRestListener")
            progressManager!!.busy.dismiss()
            // The category comes from the field, not from the request, so it is whatever was
            // tapped last.
            launchSuppliesListViewFragment(selectedSubCategory, dataModel)
        }

        override fun onFailure(task: Any, errorCode: Int, errorMsg: String, result: Response<RootPartialProducts>?) {
            Log.d(TAG, "onFailure() productsRestListener")
            progressManager!!.busy.dismiss()
            Info.generalErrorWithMessage(activity, null, errorMsg)
        }
    }

    /**
     * "Category" matches FRAGMENT_ARG_CATEGORY, and "PartList" carries the products as JSON. A
     * null category is serialized as JSON null.
     */
    private fun launchSuppliesListViewFragment(cat: ProductCategory?, products: RootPartialProducts) {
        val frag = SuppliesListViewFragment()
        val fm = fragmentManager!!.beginTransaction()
        fm.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
        val args = Bundle()
        val gson = Gson()
        args.putString("PartList", gson.toJson(products))
        args.putString("Category", gson.toJson(cat))
        frag.arguments = args
        fm.replace(R.id.content_frame, frag)
        // Back navigation returns to this fragment, which runs onStart again.
        fm.addToBackStack(null)
        // Allows the commit after state is saved, at the cost that the transaction may be lost if
        // the activity is later restored.
        fm.commitAllowingStateLoss()
    }

}
