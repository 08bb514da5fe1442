/*
 * Lists the subcategories of one category and sends taps on to the next screen, following the same
 * rules as the root category screen. onAttach seeds the categories list from the argument's
 * subCategories. If a category was passed, onStart asks the CategoriesDataManager for that
 * category's subcategories, and onCategoryListCompletion replaces the list and sets the adapter.
 * Tapping a row opens another SubcategoriesFragment, OEM selection, or a parts list. The view
 * binding lives from onCreateView to onDestroyView, and the listener and data-reset receiver are
 * set up in onStart and removed in onStop.
 */
package com.belmetec.mobile.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.adapters.SubcategoryAdapter
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.databinding.FragmentCategoriesListViewBinding
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.alerts.Info
import com.belmetec.mobile.framework.fragments.PartListViewFragment
import com.belmetec.mobile.framework.model.PartsDataHandler
import com.belmetec.mobile.framework.shared.Enums
import com.belmetec.mobile.productmanagers.CategoriesDataManager
import com.belmetec.mobile.productmanagers.ProductMngr
import com.belmetec.mobile.restful.model.ShopCategory
import java.lang.ref.WeakReference

class SubcategoriesFragment : BaseFragment(), CategoriesDataManager.CategoryListener {
    private lateinit var listView: ListView
    private var currentCategory: ShopCategory? = null
    private var categoriesDataManager: CategoriesDataManager? = null
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentCategoriesListViewBinding? = null
    private var dataStore: DataStore? = null
    private var categories: List<ShopCategory> = ArrayList()

    // This property is only valid once onCreateView has run.
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (arguments != null) {
            // The safe cast yields null for a missing or wrong-type argument instead of throwing.
            // This includes the null stored by newInstance when it is called without a category.
            val category = arguments?.getSerializable("arg_selected_category") as? ShopCategory
            currentCategory = category
            if (category != null) {
                // Seeds the list from the argument; onCategoryListCompletion later replaces it
                // with the fetched list.
                categories = category.subCategories
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "onCreateView()")
        dataStore = DataStore.getInstance(context)
        // Passing the container with attachToParent false gives the root correct layout params,
        // while the fragment manager still attaches the view itself.
        _binding = FragmentCategoriesListViewBinding.inflate(inflater, container, false)
        val root = binding.root
        val viewheader = binding.viewHeaderSection
        listView = binding.listviewCategories
        // Without a category the header title keeps whatever the layout defines.
        if (currentCategory != null) viewheader.headerSectionTitle.text = currentCategory?.name
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                onListItemClick(
                    parent as ViewGroup,
                    view,
                    position,
                    id
                )
            }
        categoriesDataManager =
            ProductMngr.getInstance(WeakReference(activity!!)).categoriesApi
        return root
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart()")
        // The local copy allows a smart cast, which the mutable property does not permit, so
        // currentCategory.id can be read without an assertion.
        val currentCategory = this.currentCategory
        if (currentCategory != null) {
            // The adapter is not set here; rows appear only once onCategoryListCompletion runs.
            categoriesDataManager!!.getSubCategories(currentCategory.id, this, false)
        } else if (categories.isNotEmpty()) {
            listView.adapter = SubcategoryAdapter(requireContext(), categories)
        }
        LocalBroadcastManager.getInstance(context!!).registerReceiver(
            dataResetReceiver,
            IntentFilter("com.belmetec.mobile.DATA_RESET_INTENT_ACTION")
        )
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume()")
    }

    override fun onStop() {
        Log.d(TAG, "onStop()")
        super.onStop()
        // Detaches this fragment from the manager, the counterpart of passing this into
        // getSubCategories in onStart.
        categoriesDataManager!!.removeListener(this)
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(dataResetReceiver)
    }

    override fun onDestroyView() {
        Log.d(TAG, "onDestroyView()")
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held. Any later access through
        // binding throws.
        _binding = null
    }

    private fun onListItemClick(parent: ViewGroup, view: View, position: Int, id: Long) {
        Log.d(TAG, "onListItemClick()")
        // position indexes the same list most recently handed to SubcategoryAdapter.
        val category = categories[position]
        // Same precedence as the root screen: a category that has children is drilled into even if
        // it is OEM-restricted.
        if (category.hasChildren) {
            navigateToSubcategory(category)
        } else if (category.isOEMRestricted) {
            navigateToOemSelection(category)
        } else {
            fetchPartsList(category)
        }
    }

    private fun navigateToSubcategory(category: ShopCategory) {
        Log.d(TAG, "navigateToSubCategory()")
        // Pushes a new instance of this same class, so each level of the category tree gets its
        // own back-stack entry, all under the same TAG.
        replaceFragment(newInstance(category), TAG)
    }

    private fun navigateToOemSelection(categoryForOemSelection: ShopCategory) {
        Log.d(TAG, "navigateToOemSelection()")
        replaceFragment(
            OemSelectionFragment.newInstance(categoryForOemSelection),
            OemSelectionFragment.Companion.TAG
        )
    }

    private fun fetchPartsList(category: ShopCategory) {
        Log.d(TAG, "launchPartsListFragment()")
        val partsListViewFragment = PartListViewFragment()
        val bundle = Bundle()
        bundle.putString(
            "NavigationPath",
            Gson().toJson(Enums.PartsListMode.ProductCategory)
        )
        bundle.putString(
            "fba_add_to_cart_path",
            FirebaseService.addToCartPaths.ATC_BY_PRODUCT_CATEGORY.toString()
        )
        bundle.putString("fba_selected_tax_category", category.id)
        val partsDataHandler = PartsDataHandler.getInstance()
        partsDataHandler.partsTrackerResults.path =
            FirebaseService.EventKeys.SHOP_BY_PRODUCT_CATEGORY.toString()
        DataStore.manModelSearch.partCategoryId = category.id
        DataStore.manModelSearch.partCategoryName = category.name
        // Unlike the dataStore field checked in onCategoryListCompletion, this looks up the
        // DataStore instance again on every call.
        if (DataStore.getInstance(context).isChainUser) {
            bundle.putString("SearchTerm2", "chain")
        }
        partsListViewFragment.arguments = bundle
        replaceFragment(partsListViewFragment)
    }

    override fun onError(err: Int, msg: String) {
        Log.d(TAG, "onError()")
        Info.generalErrorWithMessage(activity, null, msg)
        parentFragmentManager.popBackStack()
    }

    override fun onCategoryListCompletion(categories: List<ShopCategory>) {
        Log.d(TAG, "onCompletion")
        // An empty result shows an alert chosen by chain-user status, then pops this screen and
        // returns without touching the list.
        if (categories.isEmpty()) {
            if (dataStore != null && dataStore!!.isChainUser) {
                Info.generalErrorWithMessage(
                    activity, "",
                    getString(R.string.alert_no_parts_category_for_chain)
                )
            } else {
                Info.generalErrorWithMessage(
                    activity, "",
                    getString(R.string.alert_no_parts_category)
                )
            }
            parentFragmentManager.popBackStack()
            return
        }
        this.categories = categories
        // The adapter gets the same list just stored, so click positions line up with the rows
        // shown.
        listView.adapter = SubcategoryAdapter(requireContext(), categories)
    }

    // Reloads the subcategories of the current category when the app data is reset.
    private val dataResetReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.belmetec.mobile.DATA_RESET_INTENT_ACTION" == intent.action) {
                // Without a category there is nothing to reload, so a reset broadcast is ignored.
                val category = currentCategory
                if (category != null) {
                    categoriesDataManager?.getSubCategories(
                        category.id,
                        this@SubcategoriesFragment,
                        false
                    )
                }
            }
        }
    }

    companion object {
        @JvmField
        val TAG: String = SubcategoriesFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(selectedCategory: ShopCategory? = null): SubcategoriesFragment {
            val fragment = SubcategoriesFragment()
            val args = Bundle()
            args.putSerializable("arg_selected_category", selectedCategory)
            fragment.arguments = args
            return fragment
        }
    }
}
