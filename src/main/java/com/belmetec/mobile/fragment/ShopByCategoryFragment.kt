/*
 * Shows the root shop categories as an expandable list and sends each tap to the next screen.
 * onStart asks the CategoriesDataManager for the root categories, passing this fragment as the
 * listener. onCategoryListCompletion then stores the list, builds the adapter and expands the
 * first group. An empty list or onError shows an alert and pops the back stack. onStop detaches
 * the listener and unregisters the data-reset receiver that onStart set up, so the two methods
 * must stay paired.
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
import android.widget.ExpandableListView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.adapters.ChooseCategoryExpandableAdapter
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.alerts.Info
import com.belmetec.mobile.framework.fragments.PartListViewFragment
import com.belmetec.mobile.framework.model.PartsDataHandler
import com.belmetec.mobile.framework.shared.Enums
import com.belmetec.mobile.productmanagers.CategoriesDataManager
import com.belmetec.mobile.productmanagers.ProductMngr
import com.belmetec.mobile.restful.model.ShopCategory
import java.lang.ref.WeakReference

class ShopByCategoryFragment : BaseFragment(), CategoriesDataManager.CategoryListener {
    private lateinit var expandableListView: ExpandableListView
    private var currentCategory: ShopCategory? = null
    private var categoriesDataManager: CategoriesDataManager? = null
    private var dataStore: DataStore? = null
    /**
     * Holds the list given to the adapter; both click handlers index into it by position, so it
     * must always match what the adapter shows. It stays empty until the first completion arrives.
     */
    private var categories: List<ShopCategory> = ArrayList()
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (arguments != null) {
            // Requires the arguments to carry a ShopCategory under ARG_SELECTED_CATEGORY, because
            // the cast is to a non-null type and throws if the value is missing or of another
            // type.
            currentCategory = arguments?.getSerializable(ARG_SELECTED_CATEGORY) as ShopCategory
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "onCreateView()")
        // Kept so the chain-user checks in fetchPartsList and onCategoryListCompletion can read
        // isChainUser later.
        dataStore = DataStore.getInstance(context)
        val view = inflater.inflate(R.layout.fragment_categories_expand_list_view, null)
        expandableListView =
            view.findViewById<View>(R.id.fragment_expandable_listview_category) as ExpandableListView
        expandableListView.visibility = View.VISIBLE
        // The handler always returns true, which marks the click as handled, so tapping a group
        // opens its subcategory screen instead of expanding or collapsing it.
        expandableListView.setOnGroupClickListener { parent, v, groupPosition, id -> onListGroupItemClick(parent, v, groupPosition, id) }
        expandableListView.setOnChildClickListener { parent, v, groupPosition, childPosition, id -> onListChildItemClick(parent as ViewGroup, v, groupPosition, childPosition, id) }
        // The not-null assertion on activity throws if the fragment is not attached, which holds
        // during onCreateView.
        categoriesDataManager =
            ProductMngr.getInstance(WeakReference(activity!!)).categoriesApi
        return view
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart()")
        categoriesDataManager!!.getRootCategories(this, false)
        // The action string must match the one checked in dataResetReceiver, or the broadcast is
        // delivered and then ignored.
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
        // getRootCategories in onStart.
        categoriesDataManager!!.removeListener(this)
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(dataResetReceiver)
    }

    override fun onDestroyView() {
        Log.d(TAG, "onDestroyView()")
        super.onDestroyView()
    }

    private fun onListGroupItemClick(
        parent: ExpandableListView,
        v: View,
        groupPosition: Int,
        id: Long
    ): Boolean {
        Log.d(TAG, "onListGroupItemClick()")
        // groupPosition indexes the same list that onCategoryListCompletion handed to the adapter.
        val category = categories[groupPosition]
        navigateToSubcategory(category)
        return true
    }

    private fun onListChildItemClick(
        parent: ViewGroup,
        v: View,
        groupPosition: Int,
        childPosition: Int,
        id: Long
    ): Boolean {
        Log.d(TAG, "onListChildItemClick()")
        // The child is looked up in the group's own subCategories. For example, group 1 and child
        // 2 select categories[1].subCategories[2].
        val category: ShopCategory = categories[groupPosition].subCategories[childPosition]
        // Checks run in a fixed order of precedence. A category with children and isOEMRestricted
        // both true goes to the subcategory screen, and only a leaf category can reach OEM
        // selection or the parts list.
        if (category.hasChildren) {
            navigateToSubcategory(category)
        } else if (category.isOEMRestricted) {
            navigateToOemSelection(category)
        } else {
            fetchPartsList(category)
        }
        return true
    }

    private fun navigateToSubcategory(categoryToNavigateTo: ShopCategory) {
        Log.d(TAG, "navigateToSubcategory()")
        replaceFragment(
            SubcategoriesFragment.newInstance(categoryToNavigateTo),
            SubcategoriesFragment.TAG
        )
    }

    private fun navigateToOemSelection(categoryForOemSelection: ShopCategory) {
        Log.d(TAG, "navigateToOemSelection()")
        replaceFragment(
            OemSelectionFragment.newInstance(categoryForOemSelection),
            OemSelectionFragment.Companion.TAG
        )
    }

    /**
     * Builds the arguments for PartListViewFragment and writes shared state before navigating. It
     * tags the analytics path in the PartsDataHandler singleton and records the category id and
     * name in the static DataStore.manModelSearch, which outlives this fragment.
     */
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
        // Only chain users get the extra SearchTerm2 value "chain"; otherwise the key is left out
        // of the bundle.
        if (dataStore != null && dataStore!!.isChainUser) {
            bundle.putString("SearchTerm2", "chain")
        }
        partsListViewFragment.arguments = bundle
        replaceFragment(partsListViewFragment)
    }

    override fun onError(err: Int, msg: String) {
        Log.d(TAG, "onError()")
        Info.generalErrorWithMessage(activity, null, msg)
        // After showing the message the fragment leaves its own screen, so a failed load never
        // leaves an empty list on display.
        parentFragmentManager.popBackStack()
    }

    override fun onCategoryListCompletion(categories: List<ShopCategory>) {
        Log.d(TAG, "onCompletion")
        // An empty result picks the alert text by chain-user status, then pops the back stack and
        // returns. The list and adapter are left as they were.
        if (categories.isEmpty()) {
            if (dataStore != null && dataStore!!.isChainUser) {
                Info.generalErrorWithMessage(
                    activity,
                    "",
                    getString(R.string.alert_no_parts_category_for_chain)
                )
            } else {
                Info.generalErrorWithMessage(
                    activity,
                    "",
                    getString(R.string.alert_no_parts_category)
                )
            }
            parentFragmentManager.popBackStack()
            return
        }
        // Stored before the adapter is set, so clicks index the same list the adapter displays.
        this.categories = categories
        expandableListView.setAdapter(ChooseCategoryExpandableAdapter(requireContext(), categories))
        // Group 0 always exists here, because the empty case returned above.
        expandableListView.expandGroup(0)
    }

    // Reloads the root categories when the app data is reset.
    private val dataResetReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reloads with the same argument as onStart.
            if ("com.belmetec.mobile.DATA_RESET_INTENT_ACTION" == intent.action) {
                categoriesDataManager?.getRootCategories(
                    this@ShopByCategoryFragment,
                    false
                )
            }
        }
    }

    companion object {
        @JvmField
        val TAG: String = ShopByCategoryFragment::class.java.simpleName
        /**
         * SubcategoriesFragment reads and writes the same key as a literal string, so both must
         * change together.
         */
        const val ARG_SELECTED_CATEGORY = "arg_selected_category"

        @JvmStatic
        fun newInstance(selectedCategory: ShopCategory): ShopByCategoryFragment {
            val fragment = ShopByCategoryFragment()
            val args = Bundle()
            args.putSerializable(ARG_SELECTED_CATEGORY, selectedCategory)
            fragment.arguments = args
            return fragment
        }
    }
}
