/*
 * Shows the contents of one equipment list. The list's details arrive as JSON under the
 * "MyEquipmentListDetails" argument, loadData fetches its assets through UserApi, and the results
 * fill a RecyclerView through a MyEquipmentAdapter, or an empty-state message appears instead.
 * listItemClicked takes a row position: a write-in asset opens SearchResultsFragment at once,
 * while a catalog asset first fills the shared DataStore search objects, then getDocuments
 * requests model details and documentsRestListener opens SearchResultsFragment with them. The
 * fields body, model and listDetails carry state between these steps, so a click must set model
 * before the documents callback reads it. The floating button opens MyEquipmentWriteInFragment,
 * and the share button emails the list.
 */
package com.belmetec.mobile.fragment.myequipment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.forter.mobile.fortersdk.ForterSDK
import com.forter.mobile.fortersdk.models.TrackType
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.gson.Gson
import com.belmetec.mobile.MainActivity
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.email.EmailManager
import com.belmetec.mobile.fragment.chain.ChainModelsFragment
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.alerts.Info
import com.belmetec.mobile.framework.alerts.ProgressMngr
import com.belmetec.mobile.framework.fragments.SearchResultsFragment
import com.belmetec.mobile.framework.keyword_mngr.KeyWordMngr
import com.belmetec.mobile.framework.shared.Enums
import com.belmetec.mobile.restful.RestHttpHelper
import com.belmetec.mobile.restful.client.ManufacturersApi
import com.belmetec.mobile.restful.client.ModelsApi
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.client.UserApi
import com.belmetec.mobile.restful.model.EnfinityModelDetails
import com.belmetec.mobile.restful.model.Manufacturer
import com.belmetec.mobile.restful.model.Model
import com.belmetec.mobile.restful.model.MyEquipmentList
import com.belmetec.mobile.restful.model.RootAssets
import com.belmetec.mobile.webservices.models.MyEquipmentSearch

import retrofit2.Response

class MyEquipmentFragment : Fragment() {

    private lateinit var recyclerView: RecyclerView
    /**
     * Holds the ManufacturersApi created by the latest getDocuments call; each tap on a catalog
     * row replaces it.
     */
    private var docTask: ManufacturersApi? = null
    /**
     * Assets from the last successful load, indexed by row position; stays null until loadData
     * succeeds, and share and row taps read it.
     */
    private var body: RootAssets? = null
    private var progressManager: ProgressMngr? = null
    /**
     * Parsed in onCreateView; when null, loadData sends a null list id and the header labels stay
     * hidden. It is serialized again into every fragment opened from here.
     */
    private var listDetails: MyEquipmentList? = null
    /**
     * Set only by listItemClicked for catalog assets; documentsRestListener later reads model with
     * !!, so getDocuments must not run before these are assigned.
     */
    private var manufacturer: Manufacturer? = null
    private var model: Model? = null
    private lateinit var shareListButton: ImageView
    private lateinit var noItemsTextView: TextView
    private var titleTextView: TextView? = null
    private var defaultAndSharedLayout: LinearLayout? = null
    private var defaultLabel: TextView? = null
    private var sharedLabel: TextView? = null

    private lateinit var fab: ExtendedFloatingActionButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // Arguments are parsed before inflation so that setupListName and loadData below can
        // already see listDetails.
        arguments?.let {
            if (it.containsKey("MyEquipmentListDetails")){
                val jsonList = it.getString("MyEquipmentListDetails")
                listDetails = Gson().fromJson(jsonList, MyEquipmentList::class.java)
            }
        }

        var view: View? = inflater.inflate(R.layout.fragment_my_equipment, container, false)

        progressManager = ProgressMngr.getInstance(activity)
        noItemsTextView = view!!.findViewById(R.id.my_equipment_no_items)
        noItemsTextView.visibility = View.GONE
        recyclerView = view.findViewById(R.id.my_equipment_recyclerview)
        // activity!! requires the fragment to be attached, which holds while onCreateView runs.
        recyclerView.layoutManager = LinearLayoutManager(activity!!.applicationContext)
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))

        shareListButton = view.findViewById(R.id.imgShareList)
        shareListButton.setOnClickListener { shareListButtonClicked() }
        // Must run after the list details are parsed, because it decides label visibility from
        // them.
        setupListName(view)

        fab = view.findViewById(R.id.add_equipment_fab)
        DataStore.getInstance(activity?.applicationContext).tintFABResource(activity?.applicationContext, fab)
        fab.setOnClickListener { showWriteInForm() }

        // Runs on every view creation, so coming back from the back stack fetches the list again.
        loadData()
        return view
    }

    private fun setupListName(view: View) {
        titleTextView = view.findViewById(R.id.my_equipment_list_name)
        defaultAndSharedLayout = view.findViewById(R.id.my_equipment_list_default_and_shared_layout)
        defaultLabel = view.findViewById(R.id.my_equipment_list_default_label)
        sharedLabel = view.findViewById(R.id.my_equipment_list_shared_label)

        // Everything starts hidden, and the container is shown if either flag is set. For example,
        // defaultWishList true and shared false shows the container and the default label but
        // keeps the shared label hidden.
        defaultAndSharedLayout?.visibility = View.GONE
        defaultLabel?.visibility = View.GONE
        sharedLabel?.visibility = View.GONE

        listDetails?.let {
            val name = it.name
            name?.let { it ->
                titleTextView?.text = it
            }

            // Both flags must be present in the parsed JSON; a missing flag makes !! throw here.
            val defaultWishList = it.defaultWishList!!
            val shared = it.shared!!

            if (defaultWishList) {
                defaultLabel?.visibility = View.VISIBLE
                defaultAndSharedLayout?.visibility = View.VISIBLE
            }
            if (shared) {
                sharedLabel?.visibility = View.VISIBLE
                defaultAndSharedLayout?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows the busy dialog, then asks UserApi for the assets of the current user's list; both
     * callbacks dismiss the dialog.
     */
    fun loadData() {
        progressManager?.busy?.show()
        val dataStore = DataStore.getInstance(activity!!.applicationContext)
        val user = dataStore.userInfo

        val myApi = UserApi()
        // A null listDetails passes a null list id to the request.
        myApi.getMyEquipment(user.id, listDetails?.id, object : RestListener<RootAssets> {
            override fun onSuccess(task: Any?, dataModel: RootAssets?, result: Response<RootAssets>?) {
                try {
                    Log.d(MainActivity.TAG, "Success...")
                    progressManager?.busy?.dismiss()
                    body = result!!.body()
                    // An empty or null result shows the no-items text and hides both the list and
                    // the share button; otherwise the reverse, with a new adapter built from body.
                    if (body.isNullOrEmpty()){
                        noItemsTextView.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                        shareListButton.visibility = View.GONE
                    } else {
                        noItemsTextView.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE
                        shareListButton.visibility = View.VISIBLE

                        // The inner catch means an adapter failure only logs, leaving the views
                        // visible with no adapter set.
                        try {
                            val adapter = MyEquipmentAdapter(
                                    this@MyEquipmentFragment, body!!, activity!!.applicationContext)
                            recyclerView.adapter = adapter
                        } catch (ex: Exception) {
                            Log.d("RLA", "Exception requesting MyEquipment list")
                        }
                    }

                } catch (ex: Exception) {
                    Log.e("MyEquipmentFragment", "Exception: ${ex.localizedMessage}")
                    Log.e(MainActivity.TAG, "MainActivity died during pingDiscovery()")
                }
            }

            // context is null once the fragment is detached, so the toast is skipped then; the
            // error body is parsed only when a Response came back.
            override fun onFailure(task: Any?, errorCode: Int, errorMsg: String?, result: Response<RootAssets>?) {
                progressManager?.busy?.dismiss()
                context?.apply {
                    Toast.makeText(this, R.string.my_equipment_failed_loading_list_contents, Toast.LENGTH_LONG).show()
                }
                result?.apply {
                    RestHttpHelper.parseError(this)
                }
                FirebaseService.sendNetworkErrorViaFirebase(
                    "Failed attempting to load My Equipment list contents", errorCode, errorMsg)
            }
        })
    }

    /**
     * Records a share action with the tracking SDK, then emails the list only when list details
     * exist and contents have loaded.
     */
    private fun shareListButtonClicked() {
        ForterSDK.getInstance().trackAction(TrackType.SHARE)
        listDetails?.let { myList ->
            body?.let {
                EmailManager.shareListViaEmail(context, activity, myList)
            }
        }
    }

    /**
     * The request uses the model's own manufacturer id, not the manufacturer field; it needs model
     * to be set by listItemClicked.
     */
    private fun getDocuments() {
        Log.d(ChainModelsFragment.TAG, "getDocuments()")
        progressManager!!.busy.show()
        docTask = ManufacturersApi()
        docTask!!.getModelEnfinityDetails(model!!.manufacturer.id, model!!.id, documentsRestListener)
    }

    /**
     * Does nothing when body has not loaded. Write-in assets (isCustom) go straight to search
     * results, and catalog assets first go through the documents request.
     */
    fun listItemClicked(position: Int) {
        val item = body?.get(position)
        item?.let {

            if (it.isCustom) {
                Log.d("MyEquipmentFragment", "Write-in item tapped")
                // Write-in assets have no catalog model, so no documents request is made; the
                // asset itself is passed as JSON under "WriteInAsset" and titled with its custom
                // model text.
                val fragment = SearchResultsFragment()
                val fragmentManager = activity?.supportFragmentManager
                val fragmentTransaction = fragmentManager!!.beginTransaction()
                fragmentTransaction.setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right)
                val bundle = Bundle()
                val gson = Gson()
                bundle.putBoolean("ShowMyEquipmentControls", true)
                // The navigation path travels as a JSON-serialized enum, matching how the
                // documents path below passes it.
                bundle.putString("NavigationPath", gson.toJson(Enums.NavigationEnum.SearchByManModel))
                bundle.putString("Title", it.customModel)
                bundle.putString("WriteInAsset", gson.toJson(it))
                bundle.putString("MyEquipmentListDetails", gson.toJson(listDetails))

                // A fresh MyEquipmentSearch replaces the shared one, so fields left from an
                // earlier tap don't carry over; only the asset is set on this path.
                DataStore.myEquipmentSearch = MyEquipmentSearch()
                DataStore.myEquipmentSearch.asset = body?.get(position)
                fragment.arguments = bundle
                progressManager!!.busy.dismiss()
                fragmentTransaction.replace(R.id.content_frame, fragment)
                fragmentTransaction.addToBackStack(null)
                // commitAllowingStateLoss lets the replace go through even after the activity
                // state is saved, at the cost that the transaction may not survive a restore.
                fragmentTransaction.commitAllowingStateLoss()
            } else {
                manufacturer = body?.get(position)?.model?.manufacturer
                model = body?.get(position)?.model

                // Leaves without a request or spinner when the asset lacks a model or the model
                // lacks a manufacturer.
                if (model == null || manufacturer == null) {
                    return
                }

                // The same model and manufacturer go into both shared searches. partCategoryName
                // is cleared to the empty string so that no category from an earlier search
                // remains.
                DataStore.manModelSearch.modelName = model!!.name
                DataStore.manModelSearch.modelId = model!!.id
                DataStore.manModelSearch.partCategoryName = ""

                if (manufacturer != null) {
                    DataStore.manModelSearch.manufacturerName = manufacturer!!.name
                    DataStore.manModelSearch.manufacturerId = manufacturer!!.id
                } else {
                    DataStore.manModelSearch.manufacturerName = model!!.manufacturer.name
                    DataStore.manModelSearch.manufacturerId = model!!.manufacturer.id
                }

                // Like the write-in path, this starts a new shared search object rather than
                // changing the previous one.
                DataStore.myEquipmentSearch = MyEquipmentSearch()
                DataStore.myEquipmentSearch.modelName = model!!.name
                DataStore.myEquipmentSearch.modelId = model!!.id
                DataStore.myEquipmentSearch.partCategoryName = ""

                if (manufacturer != null) {
                    DataStore.myEquipmentSearch.manufacturerName = manufacturer!!.name
                    DataStore.myEquipmentSearch.manufacturerId = manufacturer!!.id
                } else {
                    DataStore.myEquipmentSearch.manufacturerName = model!!.manufacturer.name
                    DataStore.myEquipmentSearch.manufacturerId = model!!.manufacturer.id
                }

                // Serial number, notes, id and the asset itself go only to myEquipmentSearch, not
                // to manModelSearch.
                DataStore.myEquipmentSearch.serialNumber = body?.get(position)?.serialNumber
                DataStore.myEquipmentSearch.notes = body?.get(position)?.notes
                DataStore.myEquipmentSearch.id = body?.get(position)?.id
                DataStore.myEquipmentSearch.asset = body?.get(position)

                // The model is recorded as a search keyword before the documents request is sent.
                KeyWordMngr.getInstance(requireContext()).update(KeyWordMngr.SearchTerm(model!!))
                getDocuments()
            }
        }
    }

    /**
     * Callback for getDocuments. On success it opens SearchResultsFragment with the document
     * types, diagram count and parts flag from the response, plus the title and image of the model
     * chosen by the latest tap.
     */
    private var documentsRestListener: RestListener<EnfinityModelDetails> =
        object : RestListener<EnfinityModelDetails> {
            override fun onSuccess(task: Any, dataModel: EnfinityModelDetails, result: Response<EnfinityModelDetails>) {
                Log.d("MyEquipmentFragment", "onSuccess() documents")
                val fragment = SearchResultsFragment()
                val fragmentManager = activity?.supportFragmentManager
                val fragmentTransaction = fragmentManager!!.beginTransaction()
                fragmentTransaction.setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                val bundle = Bundle()
                val gson = Gson()
                bundle.putString("DocumentTypes", gson.toJson(dataModel.documents))
                bundle.putInt("InteractiveDiagrams", dataModel.interactiveDiagrams)
                bundle.putBoolean("ShowListOfParts", dataModel.isShowParts)
                bundle.putBoolean("ShowMyEquipmentControls", true)
                bundle.putString("NavigationPath", gson.toJson(Enums.NavigationEnum.SearchByManModel))
                // Reads the model field set by listItemClicked, which must still be non-null when
                // the response arrives.
                bundle.putString("Title", model!!.title)
                bundle.putString("ImageUrl", model!!.thumbnailImageURL)
                bundle.putString("MyEquipmentListDetails", gson.toJson(listDetails))
                fragment.arguments = bundle
                // Closes the busy dialog opened in getDocuments before the fragment swap.
                progressManager!!.busy.dismiss()
                fragmentTransaction.replace(R.id.content_frame, fragment)
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commitAllowingStateLoss()
            }

            // Dismisses the busy dialog, shows an error with the server message, and reports the
            // failure under the ModelsApi tag.
            override fun onFailure(
                task: Any,
                errorCode: Int,
                errorMsg: String,
                result: Response<EnfinityModelDetails>?
            ) {
                Log.d(ChainModelsFragment.TAG, "onFailure() documents")
                progressManager!!.busy.dismiss()
                Info.generalErrorWithMessage(activity, null, errorMsg)
                FirebaseService.sendNetworkErrorViaFirebase(ModelsApi.TAG, errorCode, errorMsg)
            }
        }

    /**
     * Unlike the search results transactions, this uses parentFragmentManager, tags the new
     * fragment, and calls commit(), which throws if called after the state is saved.
     */
    private fun showWriteInForm() {
        val fragment: Fragment = MyEquipmentWriteInFragment()
        val fragmentManager = parentFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        fragmentTransaction.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right)

        val bundle = Bundle()
        // The write-in form receives the same list details as JSON, so a null listDetails is
        // passed on as serialized null.
        bundle.putString("MyEquipmentListDetails", Gson().toJson(listDetails))

        fragment.arguments = bundle
        fragmentTransaction.replace(R.id.content_frame, fragment, "MyEquipmentWriteInFragment")
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * newInstance sets an empty arguments bundle, so onCreateView finds no
     * "MyEquipmentListDetails" key and listDetails stays null.
     */
    companion object {
        const val MY_EQUIPMENT_FRAGMENT_TAG = "MyEquipmentListFragmentTag"

        @JvmStatic
        fun newInstance(param1: String, param2: String): MyEquipmentFragment {
            val fragment = MyEquipmentFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
