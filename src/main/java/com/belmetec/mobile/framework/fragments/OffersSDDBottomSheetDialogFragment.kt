package com.belmetec.mobile.framework.fragments

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belmetec.mobile.R
import com.belmetec.mobile.adapters.BottomSheetSDDOfferAdapter
import com.belmetec.mobile.databinding.BottomSheetSameDayDeliveryBinding
import com.belmetec.mobile.fragment.LandingFragment
import com.belmetec.mobile.fragment.LocationSelectFragment
import com.belmetec.mobile.framework.helpers.AppHelpers
import com.belmetec.mobile.framework.helpers.AppHelpers.LocationRangeEnum.HIGHEST_RANGE
import com.belmetec.mobile.framework.helpers.AppHelpers.LocationRangeEnum.LOWEST_RANGE
import com.belmetec.mobile.framework.helpers.AppHelpers.LocationRangeEnum.MIDDLE_RANGE
import com.belmetec.mobile.framework.model.Offers
import com.belmetec.mobile.framework.model.SDDOfferSelectedListener
import com.belmetec.mobile.restful.model.RootOffers

/**
 * Bottom sheet listing same day delivery offers for the user's location.
 */
class OffersSDDBottomSheetDialogFragment : BottomSheetDialogFragment() {
    lateinit var SDDSellerAdapter: BottomSheetSDDOfferAdapter
    private var _binding: BottomSheetSameDayDeliveryBinding? = null
    lateinit var mOfferSelectedListener: SDDOfferSelectedListener
    var mZip: String? = null
    var mTown: String? = null
    var mRange: String? = null

    /**
     * Non-null only after onCreateView has run; reading it earlier throws a NullPointerException.
     */
    private val binding get() = _binding!!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, or the theme is not applied.
        setStyle(STYLE_NORMAL, R.style.PDPDeliveryTypesBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = BottomSheetSameDayDeliveryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.tvPitZip.paintFlags = binding.tvPitZip.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.tvPitZip.text = mZip
        binding.tvPitTown.text = mTown
        // Both empty hides the whole location block. An empty town alone hides only the town. An
        // empty zip with a town present still shows both.
        if (mZip.isNullOrEmpty() && mTown.isNullOrEmpty()) binding.myLocationBlock.visibility = View.GONE
        else if (mTown.isNullOrEmpty()) binding.tvPitTown.visibility = View.GONE

        binding.closeButton.setOnClickListener { dismiss() }
        // The adapter is attached only if setOffers was called before the view was created.
        if (::SDDSellerAdapter.isInitialized) binding.lvPitOffers.adapter = SDDSellerAdapter

        binding.tvPitZip.setOnClickListener {
            launchLocationSelect()
        }
        // All three labels start in black. In the CA domain their text is then replaced with the
        // 40, 80 and 120 labels.
        binding.rangeLowest.setTextColor(ContextCompat.getColor(requireContext(), R.color.ptBlack))
        binding.rangeMiddle.setTextColor(ContextCompat.getColor(requireContext(), R.color.ptBlack))
        binding.rangeHighest.setTextColor(ContextCompat.getColor(requireContext(), R.color.ptBlack))
        if (AppHelpers.isCADomain(context)) {
            binding.rangeHighest.text = context?.getString(R.string.within120)
            binding.rangeMiddle.text = context?.getString(R.string.within80)
            binding.rangeLowest.text = context?.getString(R.string.within40)
        }

        // At most one option is checked. A stored value matching none of the three leaves all
        // unchecked.
        val currentRange = AppHelpers.getPartsInTownRangeEnum(activity)
        if (currentRange == HIGHEST_RANGE) {
            binding.rangeHighest.isChecked = true
        } else if (currentRange == MIDDLE_RANGE) {
            binding.rangeMiddle.isChecked = true
        } else if (currentRange == LOWEST_RANGE) {
            binding.rangeLowest.isChecked = true
        }

        // Each range option saves the choice first and then opens location select, which also
        // closes this sheet.
        binding.rangeLowest.setOnClickListener {
            AppHelpers.setPartsInTownRangeByEnum(activity, LOWEST_RANGE)
            launchLocationSelect()
        }
        binding.rangeMiddle.setOnClickListener {
            AppHelpers.setPartsInTownRangeByEnum(activity, MIDDLE_RANGE)
            launchLocationSelect()
        }
        binding.rangeHighest.setOnClickListener {
            AppHelpers.setPartsInTownRangeByEnum(activity, HIGHEST_RANGE)
            launchLocationSelect()
        }
    }

    /**
     * Sets all the offers data into this widget for rendering.
     *
     * @param activity reference to parent activity
     * @param offers RootOffers obj containing the offers
     * @param originallyChosenOffer Offers obj that was originally chosen by the user.
     */
    fun setOffers(activity: Activity, offers: RootOffers?, originallyChosenOffer: Offers?) {
        // Each call replaces the adapter. With null offers the new adapter is left without data.
        SDDSellerAdapter = BottomSheetSDDOfferAdapter(activity, R.layout.item_pickuplocationselect)
        if (offers != null) {
            SDDSellerAdapter.setData(this, offers, originallyChosenOffer)
        }
    }

    /**
     * Sets a listener so the widget reports offer selected
     * events via a callback.
     *
     * @param sddSelectListener SDDOfferSelectedListener
     */
    fun setSDDOfferSelectedListener(sddSelectListener: SDDOfferSelectedListener) {
        this.mOfferSelectedListener = sddSelectListener
    }

    /**
     * Notifies the listener that an offer was chosen.
     *
     * @param offerUserSelected the new user selected offer.
     * @param position the position of the new selection
     */
    fun listItemClicked(offerUserSelected: Offers, position: Int) {
        // Throws if setSDDOfferSelectedListener was not called first.
        mOfferSelectedListener.sameDayDeliveryOfferSelected(offerUserSelected)
        dismiss()
    }

    /**
     * Launches the location select fragment for the user.
     */
    fun launchLocationSelect() {
        Log.d(LandingFragment.TAG, "launchLocationSelect()")
        val fragment = LocationSelectFragment()
        val transaction: FragmentTransaction = parentFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out
        )
        // Swaps the screen in the parent's content_frame. The back stack entry lets Back return to
        // the previous screen.
        transaction.replace(R.id.content_frame, fragment, LocationSelectFragment.TAG)
        transaction.addToBackStack(null)
        transaction.commit()
        // The sheet closes right after queuing the transaction. commit() runs it later, not
        // immediately.
        dismiss()
    }

    /**
     * Stores the location shown in the sheet.
     *
     * @param zip String
     * @param town String
     * @param distance String
     */
    fun setLocation(zip: String?, town: String?, distance: String?) {
        // These values are read only in onActivityCreated, so call this before the sheet is shown.
        mZip = zip
        mTown = town
        mRange = distance
    }
}
