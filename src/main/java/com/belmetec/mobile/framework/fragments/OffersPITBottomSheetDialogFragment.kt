/*
 * Presents parts-in-town offers in a bottom sheet list, with the user's zip, the town and a
 * three-way search-range selector above it. A caller sets it up through setOffers, setListener and
 * setLocation before showing it, because onActivityCreated reads the adapter and the location
 * fields once and dismisses the sheet at once if no adapter was set. Picking an offer passes it to
 * the listener and closes the sheet. Tapping the zip or any range option swaps
 * LocationSelectFragment into the host's content frame and closes the sheet; a range option also
 * stores the chosen range first.
 */
package com.belmetec.mobile.framework.fragments

import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belmetec.mobile.R
import com.belmetec.mobile.adapters.BottomSheetPiTOfferAdapter
import com.belmetec.mobile.databinding.BottomSheetPartsInTownBinding
import com.belmetec.mobile.fragment.LandingFragment
import com.belmetec.mobile.fragment.LocationSelectFragment
import com.belmetec.mobile.framework.helpers.AppHelpers
import com.belmetec.mobile.framework.model.Offers
import com.belmetec.mobile.framework.model.PITOfferSelectedListener
import com.belmetec.mobile.restful.model.RootOffers

class OffersPITBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private var _binding: BottomSheetPartsInTownBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    /**
     * Filled by setLocation; mZip and mTown decide what the location header shows.
     */
    var mRange: String? = null
    var mZip: String? = null
    var mTown: String? = null
    lateinit var mPitSellerAdapter: BottomSheetPiTOfferAdapter
    lateinit var mOfferSelectedListener: PITOfferSelectedListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.PDPDeliveryTypesBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = BottomSheetPartsInTownBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Guards against the sheet being shown without a call to setOffers, which would leave the
        // list with no adapter.
        if (!::mPitSellerAdapter.isInitialized) {
            dismiss()
            return
        }
        binding.lvPitOffers.adapter = mPitSellerAdapter
        binding.tvPitZip.paintFlags = binding.tvPitZip.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        binding.tvPitZip.text = mZip
        binding.tvPitTown.text = mTown

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        // When both are empty, the whole location block is hidden; when only the town is empty,
        // just the town is hidden. For example, zip "10001" with a null town shows the underlined
        // zip alone.
        if (mZip.isNullOrEmpty() && mTown.isNullOrEmpty()) {
            binding.myLocationBlock.visibility = View.GONE
        } else if (mTown.isNullOrEmpty()) {
            binding.tvPitTown.visibility = View.GONE
        }

        binding.tvPitZip.setOnClickListener {
            launchLocationSelect()
        }

        // All three options are reset to the same color before the stored range decides which one
        // is checked.
        binding.rangeLowest.setTextColor(ContextCompat.getColor(requireContext(), R.color.ptBlack))
        binding.rangeMiddle.setTextColor(ContextCompat.getColor(requireContext(), R.color.ptBlack))
        binding.rangeHighest.setTextColor(ContextCompat.getColor(requireContext(), R.color.ptBlack))

        // On the CA domain the layout's labels are replaced by the within40, within80 and
        // within120 strings; other domains keep the layout text.
        if (AppHelpers.isCADomain(context)) {
            binding.rangeHighest.text = context?.getString(R.string.within120)
            binding.rangeMiddle.text = context?.getString(R.string.within80)
            binding.rangeLowest.text = context?.getString(R.string.within40)
        }

        // A stored range that matches none of the three enum values leaves every option unchecked.
        val currentRange = AppHelpers.getPartsInTownRangeEnum(activity)
        if (currentRange == AppHelpers.LocationRangeEnum.HIGHEST_RANGE) {
            binding.rangeHighest.isChecked = true
        } else if (currentRange == AppHelpers.LocationRangeEnum.MIDDLE_RANGE) {
            binding.rangeMiddle.isChecked = true
        } else if (currentRange == AppHelpers.LocationRangeEnum.LOWEST_RANGE) {
            binding.rangeLowest.isChecked = true
        }

        // Each option saves its range through AppHelpers before leaving for location selection, so
        // the choice is kept even though the sheet closes.
        binding.rangeLowest.setOnClickListener {
            AppHelpers.setPartsInTownRangeByEnum(activity, AppHelpers.LocationRangeEnum.LOWEST_RANGE)
            launchLocationSelect()
        }

        binding.rangeMiddle.setOnClickListener {
            AppHelpers.setPartsInTownRangeByEnum(activity, AppHelpers.LocationRangeEnum.MIDDLE_RANGE)
            launchLocationSelect()
        }

        binding.rangeHighest.setOnClickListener {
            AppHelpers.setPartsInTownRangeByEnum(activity, AppHelpers.LocationRangeEnum.HIGHEST_RANGE)
            launchLocationSelect()
        }
    }

    /**
     * Builds a new adapter on every call. With null offers the adapter stays empty but still
     * counts as set for the onActivityCreated guard.
     */
    fun setOffers(activity: Activity, offers: RootOffers?, originallyChosenOffer: Offers?) {
        mPitSellerAdapter = BottomSheetPiTOfferAdapter(activity, R.layout.item_pickuplocationselect)
        if (offers != null) {
            mPitSellerAdapter.setData(this, offers, originallyChosenOffer)
        }
    }

    fun setListener(listener: PITOfferSelectedListener) {
        mOfferSelectedListener = listener
    }

    /**
     * Requires setListener to have run; otherwise the lateinit read throws before the sheet is
     * dismissed.
     */
    fun listItemClicked(offerUserSelected: Offers, position: Int) {
        mOfferSelectedListener.pitOfferSelected(offerUserSelected)
        dismiss()
    }

    /**
     * Replaces content_frame through the parent fragment manager and adds the change to the back
     * stack, so Back returns to the previous screen; the sheet is then dismissed.
     */
    fun launchLocationSelect() {
        Log.d(LandingFragment.TAG, "launchLocationSelect()")
        val fragment = LocationSelectFragment()
        val transaction = parentFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out)
        transaction.replace(R.id.content_frame, fragment, LocationSelectFragment.TAG)
        transaction.addToBackStack(null)
        transaction.commit()
        dismiss()
    }

    /**
     * Only stores the values, which are applied the next time onActivityCreated runs, so call it
     * before showing the sheet.
     */
    fun setLocation(zip: String?, town: String?, distance: String?) {
        mZip = zip
        mTown = town
        mRange = distance
    }
}
