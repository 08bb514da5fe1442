/*
 * Lists the manufacturers for one shop category and, when one is tapped, opens a parts list for
 * that category and manufacturer. The category comes in as a serialized argument read in onAttach,
 * and onCreateView binds the views and gets the manufacturer data manager from ProductMngr.
 * onStart asks for the manufacturer list with this fragment as listener and registers a receiver
 * that repeats the request on a data reset; onStop undoes both. onCompletion keeps the list and
 * shows it, or alerts and pops the back stack when it is empty, and a tap writes the search into
 * DataStore.manModelSearch before swapping in a PartListViewFragment.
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
import android.widget.ListView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.adapters.OemSelectionAdapter
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.databinding.FragmentCategoriesListViewBinding
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.alerts.Info
import com.belmetec.mobile.framework.fragments.PartListViewFragment
import com.belmetec.mobile.framework.model.PartsDataHandler
import com.belmetec.mobile.framework.shared.Enums
import com.belmetec.mobile.productmanagers.ManufacturerDataManager
import com.belmetec.mobile.productmanagers.ProductMngr
import com.belmetec.mobile.restful.model.Manufacturer
import com.belmetec.mobile.restful.model.ShopCategory
import java.lang.ref.WeakReference

class OemSelectionFragment : BaseFragment(), ManufacturerDataManager.ManufacturerListener {

    private var _binding: FragmentCategoriesListViewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!

    private lateinit var listView: ListView
    private var currentCategory: ShopCategory? = null
    private var manufacturerDataManager: ManufacturerDataManager? = null
    /**
     * Must stay the same list handed to the adapter, since onListItemClick indexes it by the list
     * view's position; it is empty until onCompletion.
     */
    private var manufacturers: List<Manufacturer> = ArrayList()
    private var dataStore: DataStore? = null

    companion object {
        @JvmField
        val TAG: String = OemSelectionFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(selectedCategory: ShopCategory): OemSelectionFragment {
            return OemSelectionFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("arg_selected_category", selectedCategory)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without arguments currentCategory stays null, so the header is left blank and no
        // manufacturer request is made.
        arguments?.let { arguments ->
            currentCategory = arguments.getSerializable("arg_selected_category") as ShopCategory
        }
    }

    // Inflate the view for the fragment based on layout XML
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d(TAG, "onCreateView()")

        dataStore = DataStore.getInstance(context)

        _binding = FragmentCategoriesListViewBinding.inflate(inflater, container, false)

        val rootView = binding.root
        val headerSection = binding.viewHeaderSection
        listView = binding.listviewCategories

        currentCategory?.let {
            headerSection.headerSectionTitle.text = currentCategory?.name
            headerSection.headerSectionSubtitle.text = resources.getString(R.string.select_brand)
        }

        listView.setOnItemClickListener { parent, itemView, position, id ->
            onListItemClick(parent as ViewGroup, itemView, position, id)
        }

        // Assigned only here, yet dereferenced with !! in onStart and onStop, so those calls
        // depend on onCreateView having run first.
        manufacturerDataManager = ProductMngr.getInstance(
            WeakReference(
                activity!!
            )
        ).manufacturerApi

        return rootView
    }

    override fun onStart() {
        super.onStart()

        Log.d(TAG, "onStart()")

        currentCategory?.let {
            // Running the request in onStart fetches the list again each time the fragment
            // restarts, such as after returning from the parts list.
            manufacturerDataManager!!.getOemSelectionForCategory(it.id, this@OemSelectionFragment, false)
        }

        LocalBroadcastManager.getInstance(
            context!!
        ).registerReceiver(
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
        // Dropping the listener keeps late callbacks away from a stopped fragment, where
        // onCompletion would touch listView and requireContext.
        manufacturerDataManager!!.removeListener(this@OemSelectionFragment)
        LocalBroadcastManager.getInstance(context!!)
            .unregisterReceiver(dataResetReceiver)
    }

    override fun onDestroyView() {
        Log.d(TAG, "onDestroyView()")

        super.onDestroyView()
        _binding = null
    }

    private fun onListItemClick(parent: ViewGroup, view: View, position: Int, id: Long) {
        Log.d(TAG, "onListItemClick()")

        // Valid only while manufacturers holds the list the adapter was built from, so the
        // positions line up.
        val category = manufacturers[position]

        currentCategory?.let {
            fetchPartsList(it, category)
        }
    }

    private fun fetchPartsList(category: ShopCategory, manufacturer: Manufacturer) {
        Log.d(TAG, "launchPartsListFragment()")

        val plvFragment = PartListViewFragment()
        val transaction = parentFragmentManager.beginTransaction()

        // The four animations are, in order, enter, exit, pop enter and pop exit, so going back
        // slides the other way.
        transaction.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )

        val args = Bundle()
        // The navigation mode is passed as a JSON string of the enum value.
        args.putString("NavigationPath", Gson().toJson(Enums.PartsListMode.ProductCategory))
        args.putString("fba_add_to_cart_path", FirebaseService.addToCartPaths.ATC_BY_PRODUCT_CATEGORY.toString())
        args.putString("fba_selected_tax_category", category.id)

        PartsDataHandler.getInstance().partsTrackerResults.setPath(FirebaseService.EventKeys.SHOP_BY_PRODUCT_CATEGORY.toString())
        // The chosen category and manufacturer go into the static DataStore.manModelSearch rather
        // than the argument bundle.
        DataStore.manModelSearch.partCategoryId = category.id
        DataStore.manModelSearch.partCategoryName = category.name
        DataStore.manModelSearch.manufacturerName = manufacturer.name
        DataStore.manModelSearch.manufacturerId = manufacturer.id

        args.putString("SearchTerm3", "Manufactuer")

        // Append chain flag to search criteria
        if (dataStore?.isChainUser == true) {
            args.putString("SearchTerm2", "chain")
        }

        plvFragment.arguments = args
        transaction.replace(R.id.content_frame, plvFragment)
        transaction.addToBackStack(null)
        // Allowing state loss lets the swap go ahead after the activity has saved its state, at
        // the risk of the transaction being lost on restore.
        transaction.commitAllowingStateLoss()
    }

    override fun onError(err: Int, msg: String) {
        Log.d(TAG, "onError()")
        Info.generalErrorWithMessage(activity, null, msg)
        // Popping the back stack after the alert returns the user to the previous screen.
        parentFragmentManager.popBackStack()
    }

    override fun onCompletion(manufacturers: List<Manufacturer>) {
        Log.d(TAG, "onCompletion")

        if (manufacturers.isEmpty()) {
            // Chain users get a different message for an empty result.
            if (dataStore?.isChainUser == true){
                Info.generalErrorWithMessage(activity, "", getString(R.string.alert_no_parts_category_for_chain))
            } else {
                Info.generalErrorWithMessage(activity, "", getString(R.string.alert_no_parts_category))
            }
            parentFragmentManager.popBackStack()
        } else {
            this.manufacturers = manufacturers
            listView.adapter = OemSelectionAdapter(requireContext(), manufacturers)
        }
    }

    private val dataResetReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Both the filter and this check use the same action string, so other broadcasts are
            // ignored.
            if ("com.belmetec.mobile.DATA_RESET_INTENT_ACTION" == intent.action) {
                currentCategory?.let {
                    manufacturerDataManager?.getOemSelectionForCategory(it.id, this@OemSelectionFragment, false)
                }
            }
        }
    }
}
