/*
 * onCreateView sets up the list and its swipe helper, then calls loadData. loadData fetches the
 * user's parts through UserApi and stores them in body and in DataStore. It then shows either the
 * empty message or a MyPartsAdapter over body. listItemClicked and removePartClicked look up rows
 * by position in that same body. A confirmed removal sends the delete request and then calls
 * loadData again. Every request shows the busy indicator, and each of its callbacks dismisses it.
 */
package com.belmetec.mobile.fragment.myparts

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.databinding.FragmentMyPartsBinding
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.alerts.ProgressMngr
import com.belmetec.mobile.framework.fragments.PartDetailsFragment
import com.belmetec.mobile.framework.shared.Enums
import com.belmetec.mobile.restful.RestHttpHelper
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.client.UserApi
import com.belmetec.mobile.restful.model.EmptyResponse
import com.belmetec.mobile.restful.model.MyParts
import retrofit2.Response

/**
 * Lists the parts the logged-in user saved to My Parts, fetched through UserApi. A row tap opens
 * the part's details; swiping a row away asks to remove that part from My Parts.
 */
class MyPartsFragment : Fragment() {

    private var _binding: FragmentMyPartsBinding? = null

    /**
     * Throws unless onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    /**
     * Set in onCreateView; the null-safe calls keep request callbacks from failing if it is
     * absent.
     */
    private var progressManager: ProgressMngr? = null
    /**
     * Forwarded to the details screen only when the arguments carried it.
     */
    private var navigationPath: Enums.NavigationEnum? = null
    /**
     * The last loaded list, replaced on each successful load. It is null before the first reply or
     * when the reply has no body.
     */
    private var body: MyParts? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if (it.containsKey("NavigationPath")) {
                // The enum arrives as JSON text and Gson parses it back into the enum value.
                navigationPath = Gson().fromJson(it.getString("NavigationPath"), Enums.NavigationEnum::class.java)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentMyPartsBinding.inflate(inflater, container, false)
        progressManager = ProgressMngr.getInstance(activity)

        binding.myPartsTitle.setText(R.string.my_parts_title)
        binding.myPartsNoItems.setText(R.string.my_parts_no_items)
        // Hidden until the request returns, so the empty message never flashes while loading.
        binding.myPartsNoItems.visibility = View.GONE

        val recyclerView = binding.myPartsRecyclerview
        // The application context is used so the layout manager holds no reference to the
        // activity.
        recyclerView.layoutManager = LinearLayoutManager(requireActivity().applicationContext)
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))
        // Swipes are handled by swipeToRemove.
        ItemTouchHelper(swipeToRemove).attachToRecyclerView(recyclerView)

        // Runs on every onCreateView, so returning from the details screen reloads from the
        // server.
        loadData()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun loadData() {
        progressManager?.busy?.show()
        // The user id chooses whose list is fetched.
        val userInfo = DataStore.getInstance(requireActivity().applicationContext).userInfo
        UserApi().getMyParts(userInfo.id, object : RestListener<MyParts> {
            override fun onSuccess(task: Any?, dataModel: MyParts?, result: Response<MyParts>?) {
                progressManager?.busy?.dismiss()
                // Taken from the raw response rather than dataModel. A null result gives a null
                // body and the empty message.
                body = result?.body()
                // The shared copy is what the part details screen checks for "already added".
                DataStore.getInstance(context).updateMyPartsList(body)
                // The view can be gone by the time the reply arrives.
                val currentBinding = _binding ?: return
                // Null and empty both count as no items.
                if (body.isNullOrEmpty()) {
                    currentBinding.myPartsNoItems.visibility = View.VISIBLE
                    currentBinding.myPartsRecyclerview.visibility = View.GONE
                } else {
                    currentBinding.myPartsNoItems.visibility = View.GONE
                    currentBinding.myPartsRecyclerview.visibility = View.VISIBLE
                    // A new adapter on each load. body is non-null here because the empty check
                    // failed.
                    currentBinding.myPartsRecyclerview.adapter =
                        MyPartsAdapter(this@MyPartsFragment, body!!, requireActivity().applicationContext)
                }
            }

            override fun onFailure(task: Any?, errorCode: Int, errorMsg: String?, result: Response<MyParts>?) {
                progressManager?.busy?.dismiss()
                // The fragment may be detached when the failure arrives.
                context?.let {
                    Toast.makeText(it, R.string.my_parts_failed_loading, Toast.LENGTH_LONG).show()
                }
                result?.let { RestHttpHelper.parseError(it) }
                // Logged under the name "GetMyParts".
                FirebaseService.sendNetworkErrorViaFirebase("GetMyParts", errorCode, errorMsg)
            }
        })
    }

    /**
     * position indexes into the body from the last successful load. Taps before anything has
     * loaded, or past its end, are ignored.
     */
    fun listItemClicked(position: Int) {
        // getOrNull yields null for negative or too-large positions, so those taps return early.
        val product = body?.getOrNull(position)?.product ?: return
        Log.d(TAG, "listItemClicked() ${product.sku}")

        val fragment = PartDetailsFragment()
        val bundle = Bundle()
        bundle.putString(PartDetailsFragment.FETCH_BY_SKU, Gson().toJson(product.productFetch))
        navigationPath?.let {
            bundle.putString(PartDetailsFragment.FRAGMENT_ARG_NAVIGATION_PATH, it.toString())
        }
        bundle.putString("fba_add_to_cart_path", FirebaseService.addToCartPaths.ATC_BY_MY_PARTS.toString())
        fragment.arguments = bundle

        // Back pops to this list, whose view is recreated and reloaded.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            .replace(R.id.content_frame, fragment, getString(R.string.part_details_fragment_tag))
            .addToBackStack(null)
            .commit()
    }

    /**
     * Drag flags of 0 turn off moving; rows can be swiped either way.
     */
    private val swipeToRemove = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                            target: RecyclerView.ViewHolder): Boolean = false

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // An unbound holder reports -1, which getOrNull turns into null, and the row is then
            // redrawn.
            removePartClicked(viewHolder.bindingAdapterPosition)
        }
    }

    /**
     * Asks before removing. Cancelling puts the swiped row back.
     */
    private fun removePartClicked(position: Int) {
        // Null when nothing has loaded, when the position is out of range, or when the product or
        // its sku is missing.
        val sku = body?.getOrNull(position)?.product?.sku
        if (sku == null) {
            // Redraws the row to undo the swipe when there is nothing to remove.
            _binding?.myPartsRecyclerview?.adapter?.notifyItemChanged(position)
            return
        }
        AlertDialog.Builder(requireActivity(), R.style.DialogAlertTheme).apply {
            setCancelable(true)
            setTitle(R.string.my_parts_remove_dialog_title)
            setMessage(getString(R.string.my_parts_remove_dialog_subtitle, sku))
            // Cancel does nothing itself; the dismiss listener restores the row.
            setNegativeButton(R.string.cancel) { _, _ -> }
            // The dismiss listener still runs after this button.
            setPositiveButton(R.string.remove) { _, _ -> removePart(sku) }
            setOnDismissListener {
                // The row stays swiped out until the list is redrawn: either put it back or let
                // the reload after a removal replace it.
                _binding?.myPartsRecyclerview?.adapter?.notifyItemChanged(position)
            }
        }.show()
    }

    private fun removePart(sku: String) {
        progressManager?.busy?.show()
        val userInfo = DataStore.getInstance(requireActivity().applicationContext).userInfo
        UserApi().deleteProductFromMyParts(userInfo.id, sku, object : RestListener<EmptyResponse> {
            override fun onSuccess(task: Any?, dataModel: EmptyResponse?, result: Response<EmptyResponse>?) {
                progressManager?.busy?.dismiss()
                Log.d(TAG, "Removed $sku from My Parts")
                // Reloading refreshes both this list and the shared copy.
                if (_binding != null) loadData()
            }

            override fun onFailure(task: Any?, errorCode: Int, errorMsg: String?, result: Response<EmptyResponse>?) {
                progressManager?.busy?.dismiss()
                // The dialog needs a live activity; with none, only the analytics event is sent.
                activity?.let {
                    AlertDialog.Builder(it, R.style.DialogAlertTheme)
                        .setCancelable(true)
                        .setTitle(R.string.alert_delete_request_failed_title)
                        .setMessage(R.string.my_parts_remove_failed)
                        .setPositiveButton(R.string.ok) { _, _ -> }
                        .show()
                }
                // Logged under the name "DeleteMyParts".
                FirebaseService.sendNetworkErrorViaFirebase("DeleteMyParts", errorCode, errorMsg)
            }
        })
    }

    companion object {
        const val TAG = "MyPartsFragment"
    }
}
